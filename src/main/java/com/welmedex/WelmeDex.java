/*
 * Bootstraps the mod. The constructor attaches the deferred entity and item registries and the
 * setup listeners to the mod event bus, then registers handler instances on the Forge game bus.
 * The mod bus later calls back into the private methods. Common setup registers the player
 * capability and networking, and lifts the upper bound of two attributes by reflection. The other
 * callbacks bind renderers, a model layer and boss attribute sets to the registered entity types.
 * The constructor has to run first, because those callbacks read entity types through ModEntities
 * suppliers that resolve only after the deferred registry has been attached.
 */
package com.welmedex;

import com.welmedex.capability.PlayerDataCapability;
import com.welmedex.entity.ModEntities;
import com.welmedex.entity.NishikiBoss;
import com.welmedex.entity.ToukaBoss;
import com.welmedex.entity.YamadaBoss;
import com.welmedex.entity.render.AogiriEliteRenderer;
import com.welmedex.entity.render.AogiriSoldadoRenderer;
import com.welmedex.entity.render.CcgEspecialAssociadoRenderer;
import com.welmedex.entity.render.CcgEspecialRenderer;
import com.welmedex.entity.render.CcgPrimeiraClasseRenderer;
import com.welmedex.entity.render.CcgRank1Renderer;
import com.welmedex.entity.render.CcgRank2Renderer;
import com.welmedex.entity.render.CcgRank3Renderer;
import com.welmedex.entity.render.CcgRenderer;
import com.welmedex.entity.render.EtoRenderer;
import com.welmedex.entity.render.GhoulForteRenderer;
import com.welmedex.entity.render.GhoulMedioRenderer;
import com.welmedex.entity.render.GhoulRuaRenderer;
import com.welmedex.entity.render.HumanRenderer;
import com.welmedex.entity.render.NishikiBossRenderer;
import com.welmedex.entity.render.ToukaBossRenderer;
import com.welmedex.entity.render.YamadaBossRenderer;
import com.welmedex.entity.render.YoshimuraRenderer;
import com.welmedex.entity.render.YoshiuRenderer;
import com.welmedex.event.AwakeningOverlay;
import com.welmedex.event.GhoulFoodHandler;
import com.welmedex.event.GhoulRegenHandler;
import com.welmedex.event.HealthHudRenderer;
import com.welmedex.event.KakujaOverlay;
import com.welmedex.event.KakujaRageHandler;
import com.welmedex.event.KeyEvents;
import com.welmedex.event.MainMenuOverlay;
import com.welmedex.event.NpcNameRenderer;
import com.welmedex.event.PlayerEvents;
import com.welmedex.event.RenderEvents;
import com.welmedex.event.TokyoScreenOverlay;
import com.welmedex.event.ToukaV2Overlay;
import com.welmedex.hud.MissionHudOverlay;
import com.welmedex.item.ModItems;
import com.welmedex.network.ModNetwork;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("welmedex")
public class WelmeDex {

    public static final String MOD_ID = "welmedex";
    /**
     * Single logger for the whole mod, through which each setup step reports success or failure.
     */
    public static final Logger LOGGER = LogManager.getLogger();

    /**
     * Runs once when the mod is loaded; everything here only subscribes or registers, and the real
     * work happens later in the callbacks.
     */
    public WelmeDex() {
        // The mod bus carries registry and lifecycle events, while game-time events go to
        // MinecraftForge.EVENT_BUS below.
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Entidades
        ModEntities.ENTITY_TYPES.register(modEventBus);

        // Itens
        ModItems.ITEMS.register(modEventBus);

        // Eventos de mod
        modEventBus.addListener(this::commonSetup);
        // Each method reference fires only when the mod bus posts its own event type, so the order
        // of these lines does not decide the order in which they run.
        modEventBus.addListener(this::clientSetup);
        modEventBus.addListener(this::onRegisterRenderers);
        modEventBus.addListener(this::onEntityAttributes);
        modEventBus.addListener(this::onRegisterLayerDefinitions);

        // Teclas: registro no barramento do mod e eventos de jogo no Forge
        KeyEvents keyEvents = new KeyEvents();
        // The same KeyEvents object is also registered on the Forge bus below, so any state it
        // keeps is shared between key registration and its game-event handlers.
        modEventBus.addListener(keyEvents::onRegisterKeys);

        // EVENTOS DE JOGO - Forge
        MinecraftForge.EVENT_BUS.register(keyEvents);
        // register(instance) subscribes the object's non-static @SubscribeEvent methods, and each
        // handler class here gets exactly one instance.
        MinecraftForge.EVENT_BUS.register(new PlayerEvents());
        MinecraftForge.EVENT_BUS.register(new RenderEvents());
        MinecraftForge.EVENT_BUS.register(new NpcNameRenderer());
        MinecraftForge.EVENT_BUS.register(new HealthHudRenderer());

        // Handlers - Regeneração, Alimentação, Comandos e overlays
        MinecraftForge.EVENT_BUS.register(new GhoulRegenHandler());
        MinecraftForge.EVENT_BUS.register(new GhoulFoodHandler());
        MinecraftForge.EVENT_BUS.register(new ModCommands());
		MinecraftForge.EVENT_BUS.register(new MainMenuOverlay());
		MinecraftForge.EVENT_BUS.register(new AwakeningOverlay());
		MinecraftForge.EVENT_BUS.register(new ToukaV2Overlay());
		MinecraftForge.EVENT_BUS.register(new MissionHudOverlay());
		MinecraftForge.EVENT_BUS.register(new TokyoScreenOverlay());
		MinecraftForge.EVENT_BUS.register(new KakujaOverlay());
		MinecraftForge.EVENT_BUS.register(new KakujaRageHandler());
    }

    /**
     * Capability and network registration run directly in this callback, while the attribute edits
     * are queued.
     */
    private void commonSetup(FMLCommonSetupEvent event) {
        PlayerDataCapability.register();
        ModNetwork.register();
        // enqueueWork defers the lambda to the main thread after the parallel setup phase, so both
        // attribute edits run one after another and not alongside other mods' setup.
        event.enqueueWork(() -> {
            // The string argument is only the label used in the log messages.
            removeAttrLimit(Attributes.f_22276_, "MAX_HEALTH");
            removeAttrLimit(Attributes.f_22284_, "ARMOR");
        });
        LOGGER.info("WelmeDex: common setup OK");
    }

    /**
     * Overwrites the private maxValue of a RangedAttribute by reflection, setting it to
     * Double.MAX_VALUE. The field is looked up by its runtime name, f_22308_. Any failure is logged
     * and swallowed, so setup continues and the old cap stays in place.
     */
    private void removeAttrLimit(net.minecraft.world.entity.ai.attributes.Attribute attr, String nome) {
        // If attr is not a RangedAttribute, the cast throws, and that lands in the catch below
        // just like a missing field would.
        try {
            net.minecraft.world.entity.ai.attributes.RangedAttribute ranged =
                (net.minecraft.world.entity.ai.attributes.RangedAttribute) attr;
            // The lookup is on RangedAttribute itself because getDeclaredField searches neither
            // superclasses nor subclasses.
            java.lang.reflect.Field maxValue =
                net.minecraft.world.entity.ai.attributes.RangedAttribute.class
                    .getDeclaredField("f_22308_");
            // Required because the field is private; without it, set throws
            // IllegalAccessException.
            maxValue.setAccessible(true);
            maxValue.set(ranged, Double.MAX_VALUE);
            LOGGER.info("WelmeDex: limite de " + nome + " removido!");
        } catch (Exception e) {
            // Only the exception message is logged, not the stack trace.
            LOGGER.error("WelmeDex: falhou ao remover limite de " + nome + ": " + e.getMessage());
        }
    }

    /**
     * Only logs; no client-side work is done here.
     */
    private void clientSetup(FMLClientSetupEvent event) {
        LOGGER.info("WelmeDex: client setup OK");
    }

    /**
     * Binds KuzenKaguneModel.LAYER to its createLayer factory, so that any renderer baking that
     * layer location can find it.
     */
    private void onRegisterLayerDefinitions(
            net.minecraftforge.client.event.EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(
            com.welmedex.entity.model.KuzenKaguneModel.LAYER,
            com.welmedex.entity.model.KuzenKaguneModel::createLayer
        );
    }

    /**
     * Only the three boss types get attribute sets here; each entry pairs the registered type with
     * the result of calling m_22265_ on the boss's createAttributes() value.
     */
    private void onEntityAttributes(EntityAttributeCreationEvent event) {
        event.put(ModEntities.TOUKA_BOSS.get(), ToukaBoss.createAttributes().m_22265_());
        event.put(ModEntities.NISHIKI_BOSS.get(), NishikiBoss.createAttributes().m_22265_());
        event.put(ModEntities.YAMADA_BOSS.get(), YamadaBoss.createAttributes().m_22265_());
    }

    /**
     * Each registry entry is resolved with get() and paired with a renderer constructor; several
     * entity types share one renderer class, e.g. all four GHOUL_RUA variants use
     * GhoulRuaRenderer.
     */
    private void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.HUMAN.get(), HumanRenderer::new);
        event.registerEntityRenderer(ModEntities.ETO.get(), EtoRenderer::new);
        event.registerEntityRenderer(ModEntities.CCG_AGENT.get(), CcgRenderer::new);
        event.registerEntityRenderer(ModEntities.YOSHIMURA.get(), YoshimuraRenderer::new);
        event.registerEntityRenderer(ModEntities.YOSHIU.get(), YoshiuRenderer::new);

        event.registerEntityRenderer(ModEntities.GHOUL_RUA_RINKAKU.get(),    GhoulRuaRenderer::new);
        event.registerEntityRenderer(ModEntities.GHOUL_RUA_KOUKAKU.get(),    GhoulRuaRenderer::new);
        event.registerEntityRenderer(ModEntities.GHOUL_RUA_UKAKU.get(),      GhoulRuaRenderer::new);
        event.registerEntityRenderer(ModEntities.GHOUL_RUA_BIKAKU.get(),     GhoulRuaRenderer::new);
        event.registerEntityRenderer(ModEntities.GHOUL_MEDIO_RINKAKU.get(),  GhoulMedioRenderer::new);
        event.registerEntityRenderer(ModEntities.GHOUL_MEDIO_KOUKAKU.get(),  GhoulMedioRenderer::new);
        event.registerEntityRenderer(ModEntities.GHOUL_MEDIO_UKAKU.get(),    GhoulMedioRenderer::new);
        event.registerEntityRenderer(ModEntities.GHOUL_MEDIO_BIKAKU.get(),   GhoulMedioRenderer::new);
        event.registerEntityRenderer(ModEntities.GHOUL_FORTE_KOUKAKU.get(),  GhoulForteRenderer::new);

        // ══ AOGIRI ═══════════════════════════════════════════════════════════
        event.registerEntityRenderer(ModEntities.AOGIRI_SOLDADO_RINKAKU.get(), AogiriSoldadoRenderer::new);
        event.registerEntityRenderer(ModEntities.AOGIRI_SOLDADO_UKAKU.get(),   AogiriSoldadoRenderer::new);
        event.registerEntityRenderer(ModEntities.AOGIRI_SOLDADO_BIKAKU.get(),  AogiriSoldadoRenderer::new);
        event.registerEntityRenderer(ModEntities.AOGIRI_ELITE_KOUKAKU.get(),   AogiriEliteRenderer::new);
        event.registerEntityRenderer(ModEntities.AOGIRI_ELITE_RINKAKU.get(),   AogiriEliteRenderer::new);
        event.registerEntityRenderer(ModEntities.AOGIRI_ELITE_UKAKU.get(),     AogiriEliteRenderer::new);

        // ══ CCG — renderers específicos por patente ═══════════════════════════
        event.registerEntityRenderer(ModEntities.CCG_RANK3.get(),               CcgRank3Renderer::new);
        event.registerEntityRenderer(ModEntities.CCG_RANK2.get(),               CcgRank2Renderer::new);
        event.registerEntityRenderer(ModEntities.CCG_RANK1.get(),               CcgRank1Renderer::new);
        event.registerEntityRenderer(ModEntities.CCG_PRIMEIRA_CLASSE.get(),     CcgPrimeiraClasseRenderer::new);
        event.registerEntityRenderer(ModEntities.CCG_ESPECIAL_ASSOCIADO.get(),  CcgEspecialAssociadoRenderer::new);
        event.registerEntityRenderer(ModEntities.CCG_ESPECIAL.get(),            CcgEspecialRenderer::new);

        // ══ BOSSES ═══════════════════════════════════════════════════════════
        event.registerEntityRenderer(ModEntities.TOUKA_BOSS.get(),   ToukaBossRenderer::new);
        event.registerEntityRenderer(ModEntities.NISHIKI_BOSS.get(), NishikiBossRenderer::new);
        event.registerEntityRenderer(ModEntities.YAMADA_BOSS.get(),  YamadaBossRenderer::new);
    }
}
