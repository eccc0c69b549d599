/*
 * Drives the mod's client HUD and entity rendering by posting the same Forge render events the
 * game posts, then checks the strings recorded by GuiGraphics.drawn() and the items recorded by
 * ItemRenderer.rendered(). Each test starts from a freshly logged-in ghoul whose client data the
 * HUD reads. frame() plays one GUI frame and reports which vanilla overlays a handler cancelled,
 * render() draws one entity through its dispatcher renderer, and play() strings frames together
 * while optionally ticking the game. The overlays and the key and render flags are static, so
 * reset() must run around every test or a running overlay leaks into the next one.
 */
package com.welmedex;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.welmedex.capability.IPlayerData;
import com.welmedex.entity.ModEntities;
import com.welmedex.enums.Faction;
import com.welmedex.enums.KaguneType;
import com.welmedex.enums.MissionType;
import com.welmedex.enums.QuinqueType;
import com.welmedex.enums.Race;
import com.welmedex.event.AwakeningOverlay;
import com.welmedex.event.KakujaOverlay;
import com.welmedex.event.KeyEvents;
import com.welmedex.event.RenderEvents;
import com.welmedex.event.ToukaV2Overlay;
import com.welmedex.item.ModItems;
import com.welmedex.network.ModNetwork;
import com.welmedex.network.PacketAcceptMission;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.CustomizeGuiOverlayEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job 21: HUD panels, name labels and player rendering, through the render events the game posts. */
class HudTest {

    /**
     * Ignores the render type asked for and always returns the same builder from the Tesselator,
     * so any renderer can draw into it.
     */
    private static final MultiBufferSource BUFFER = type -> Tesselator.m_85913_().m_85915_();
    private final Minecraft mc = Minecraft.m_91087_();
    /**
     * Client copy of the player's data; changing it here changes what the next frame draws, with
     * no server round trip.
     */
    private IPlayerData data;
    /**
     * Server-side player, needed where the server must act, such as accepting a mission.
     */
    private ServerPlayer sp;

    @BeforeEach
    void ghoulPlayer() {
        sp = TestGame.login();
        // Clears static overlay and flag state left by whatever ran before, so the race set below
        // starts from a blank client.
        reset();
        data = TestGame.clientData();
        // Ghoul is the default; tests needing a human or a faction set them themselves.
        data.setRace(Race.GHOUL);
    }

    @AfterEach
    void reset() {
        // Each line puts back one piece of static state; skipping one leaves an overlay or flag
        // running into later tests.
        AwakeningOverlay.encerrar();
        ToukaV2Overlay.encerrar();
        KakujaOverlay.resetarKakujaTotal();
        KeyEvents.kaguneEstaEmV2 = false;
        KeyEvents.quinqueSelecionada = QuinqueType.NONE;
        RenderEvents.kaguneAtivaLocal = RenderEvents.temDoujima = RenderEvents.doujimaAtiva = false;
        // The option flag the mission test sets to hide the GUI; cleared so later frames draw
        // again.
        mc.f_91066_.f_92062_ = false;
    }

    /** One HUD frame as Forge's GUI draws it: Pre per overlay, the overlay and Post unless cancelled. */
    private Set<VanillaGuiOverlay> frame() {
        // Clearing first makes drawn() hold only this frame's strings afterwards.
        GuiGraphics.clearDrawn();
        GuiGraphics g = new GuiGraphics();
        Set<VanillaGuiOverlay> hidden = EnumSet.noneOf(VanillaGuiOverlay.class);
        for (VanillaGuiOverlay o : VanillaGuiOverlay.values()) {
            // post returns true when a handler cancelled Pre; that overlay counts as hidden and
            // its Post is skipped. In the first test only PLAYER_HEALTH ends up here, because the
            // mod's panel takes the place of the hearts.
            if (MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(mc.m_91268_(), g, 0f, o.type()))) hidden.add(o);
            else MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(mc.m_91268_(), g, 0f, o.type()));
        }
        return hidden;
    }

    /**
     * Only x varies, so tests move the entity nearer or farther by x alone: 5 against 25 for
     * labels, 127 against 130 for the boss panel.
     */
    private <T extends Entity> T spawn(EntityType<T> type, double x) {
        T e = type.m_20615_(mc.f_91073_);
        e.m_6034_(x, 0, 0);
        mc.f_91073_.m_7967_(e);
        return e;
    }

    /** Renders an entity the way the level renderer does: its renderer from the dispatcher. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private PoseStack render(Entity e) {
        // Both recorders are cleared so the lists read afterwards belong to this one render.
        GuiGraphics.clearDrawn();
        ItemRenderer.clearRendered();
        PoseStack pose = new PoseStack();
        // The raw renderer type lets render take any Entity without a generic capture; this is
        // what the unchecked and rawtypes warnings cover.
        EntityRenderer r = mc.m_91290_().m_114382_(e);
        r.m_7392_(e, 0f, 0f, pose, BUFFER, 0xF000F0);
        // The pose is returned so callers can check the transforms a renderer applied, such as the
        // 1.35 scale.
        return pose;
    }

    private static List<Item> rendered() {
        // Recorded stacks are mapped to their items so assertions compare item identity only.
        return ItemRenderer.rendered().stream().map(ItemStack::m_41720_).toList();
    }

    @Test
    void hudReplacesHeartsAndBossBarAndLabelsMobs() {
        // At 10 blocks the boss is within panel range, so its name, rank and phase are drawn
        // beside the player's race and health.
        spawn(ModEntities.TOUKA_BOSS.get(), 10);
        Set<VanillaGuiOverlay> hidden = frame();
        List<String> drawn = GuiGraphics.drawn();
        assertEquals(Set.of(VanillaGuiOverlay.PLAYER_HEALTH), hidden);
        assertTrue(drawn.containsAll(List.of("§4§lGHOUL", "§f20 §8/ §720", "§5§l[ Rank SS ]",
                "§f§lTouka Kirishima", "§8§l◆ FASE 1 ◆")), drawn.toString());
        BossEvent bar = new ServerBossEvent(Component.m_237113_("Touka"), BossEvent.BossBarColor.RED, BossEvent.BossBarOverlay.PROGRESS);
        // A true result means the handler cancelled the vanilla boss bar.
        assertTrue(MinecraftForge.EVENT_BUS.post(new CustomizeGuiOverlayEvent.BossEventProgress(mc.m_91268_(), new GuiGraphics(), 0f, bar, 0, 12, 19)));

        Entity boss = spawn(ModEntities.TOUKA_BOSS.get(), 5);
        RenderNameTagEvent tag = new RenderNameTagEvent(boss, boss.m_5446_(), mc.m_91290_().m_114382_(boss), new PoseStack(), BUFFER, 0, 0f);
        MinecraftForge.EVENT_BUS.post(tag);
        // DENY suppresses the vanilla nameplate; the mod draws its own label while the entity
        // renders instead.
        assertEquals(Event.Result.DENY, tag.getResult());
        assertTrue(render(boss).m_85851_());
        assertTrue(GuiGraphics.drawn().contains("§l✦ BOSS ✦"));

        render(spawn(ModEntities.CCG_RANK3.get(), 5));
        // A rank 3 investigator's label comes out as three strings in this order.
        assertEquals(List.of("Investigador", "Investigador", "§8Rank 3"), GuiGraphics.drawn());
        render(spawn(ModEntities.ETO.get(), 5));
        assertEquals(List.of("✦  Aogiri Tree  ✦", "Eto"), GuiGraphics.drawn());
        render(spawn(ModEntities.CCG_RANK3.get(), 25));
        // Same entity type as before, moved from 5 to 25 blocks, so only distance removes the
        // label.
        assertEquals(List.of(), GuiGraphics.drawn(), "beyond 20 blocks no label");
    }

    @Test
    void playerPanelShowsFactionRankAndHidesUnderOverlays() {
        // A CCG human's panel shows the rank with the prefix asserted below.
        data.setRace(Race.HUMAN);
        data.setFaction(Faction.CCG);
        frame();
        assertTrue(GuiGraphics.drawn().contains("§9§l" + data.getRank()), GuiGraphics.drawn().toString());

        AwakeningOverlay.iniciar();
        // While awakening runs the food bar is cancelled and the player panel is not drawn; the
        // overlay's own phase text is.
        assertTrue(frame().contains(VanillaGuiOverlay.FOOD_LEVEL));
        assertFalse(GuiGraphics.drawn().contains("§9§l" + data.getRank()));
        assertTrue(GuiGraphics.drawn().contains("FASE 1"));
        AwakeningOverlay.encerrar();

        KakujaOverlay.iniciarDespertar();
        spawn(ModEntities.YAMADA_BOSS.get(), 10);
        // After 1200 frames of the Kakuja awakening neither the boss name nor the rank has been
        // drawn in the latest frame.
        for (int i = 0; i < 1200; i++) frame();
        assertFalse(GuiGraphics.drawn().stream().anyMatch(s -> s.contains("Yamada") || s.contains(data.getRank())));
        KakujaOverlay.resetarKakujaTotal();
        // With the Kakuja state reset the boss panel is drawn again.
        frame();
        assertTrue(GuiGraphics.drawn().contains("§f§lYamada"));
    }

    /** Frames (and client ticks) until the overlay ends or n pass; every string drawn meanwhile. */
    private Set<String> play(int n, boolean tick) {
        // A set is needed because frame() clears drawn() each time; strings from all frames are
        // gathered here.
        Set<String> seen = new java.util.HashSet<>();
        for (int i = 0; i < n; i++) {
            // Ticking before framing lets tick-driven overlays advance; the Kakuja overlay
            // advances per frame, so its callers pass false.
            if (tick) TestGame.tick(1);
            frame();
            seen.addAll(GuiGraphics.drawn());
        }
        return seen;
    }

    @Test
    void overlaysDrawEveryPhase() {
        mc.m_91152_(null);
        AwakeningOverlay.iniciar();
        // 230 ticked frames are enough to pass through all four awakening phases.
        assertTrue(play(230, true).containsAll(List.of("FASE 1", "FASE 2", "FASE 3", "FASE 4")));
        AwakeningOverlay.encerrar();

        data.setKaguneType(KaguneType.TOUKA);
        ToukaV2Overlay.iniciar();
        // 760 ticked frames run the whole Touka V2 sequence, which has ended afterwards.
        Set<String> v2 = play(760, true);
        assertTrue(v2.containsAll(List.of("§8algo está queimando por dentro...", "§e§lsão duas.", "§e§l✶  TOUKA  V2  ✶")), v2.toString());
        assertFalse(ToukaV2Overlay.ativo);

        KakujaOverlay.iniciarDespertar();
        // The uncontrolled-rage text appears within 400 frames; then domination, the K prompt and
        // activation each get their own run.
        assertTrue(play(400, false).contains("RC:CRÍTICO  —  KAKUJA DESCONTROLADA"));
        KakujaOverlay.setDominou();
        assertTrue(play(100, false).contains("pressione  [ K ]  para ativar"));
        KakujaOverlay.ativarKakuja();
        assertTrue(play(130, false).contains("✦  KAKUJA ATIVA  ✦"));
        assertTrue(KakujaOverlay.kakujaAtiva);
    }

    @Test
    void bossPanelOnlyWithin128Blocks() {
        // 127 blocks is just inside the 128-block panel range.
        spawn(ModEntities.NISHIKI_BOSS.get(), 127);
        frame();
        assertTrue(GuiGraphics.drawn().contains("§f§lNishiki Nishio"));
        // A fresh login brings new client data, so the race has to be set again before the next
        // frame.
        TestGame.login();
        TestGame.clientData().setRace(Race.GHOUL);
        spawn(ModEntities.NISHIKI_BOSS.get(), 130);
        frame();
        // The player's own panel still draws while the boss at 130 blocks is left out.
        assertTrue(GuiGraphics.drawn().contains("§4§lGHOUL"));
        assertFalse(GuiGraphics.drawn().contains("§f§lNishiki Nishio"));
    }

    @Test
    void missionPanelOnlyWhileAMissionRuns() {
        frame();
        // With no mission the mission header must be absent.
        assertFalse(GuiGraphics.drawn().contains("§7/ / §4MISSÃO §7ATIVA"));
        // The server copy needs the race too, since the accept packet is handled on the server.
        TestGame.data(sp).setRace(Race.GHOUL);
        ModNetwork.CHANNEL.sendToServer(new PacketAcceptMission(MissionType.GHOUL_B));
        frame();
        List<String> drawn = GuiGraphics.drawn();
        // A new GHOUL_B mission shows zero progress on both counters and 0%.
        assertTrue(drawn.containsAll(List.of("§7/ / §4MISSÃO §7ATIVA", "§lB", "§fELIMINAÇÃO", "§70/8  |  0/3", "0%")), drawn.toString());
        // The description line is cut and ends with an ellipsis when too long.
        assertTrue(drawn.stream().anyMatch(s -> s.startsWith("§7›  §7Mate") && s.endsWith("…")), "long description cut");
        // Hiding the GUI also hides the mission panel.
        mc.f_91066_.f_92062_ = true;
        frame();
        assertFalse(GuiGraphics.drawn().contains("§fELIMINAÇÃO"), "hidden with the GUI");
    }

    @Test
    void quinqueInHandAndKaguneOnPlayer() {
        data.setRace(Race.HUMAN);
        data.setFaction(Faction.CCG);
        // Doujima owned and active with Yukimura selected makes the hand event cancelled and the
        // quinque item drawn instead.
        RenderEvents.temDoujima = true;
        RenderEvents.doujimaAtiva = true;
        KeyEvents.quinqueSelecionada = QuinqueType.YUKIMURA;
        ItemRenderer.clearRendered();
        RenderHandEvent hand = new RenderHandEvent(InteractionHand.MAIN_HAND, new PoseStack(), BUFFER, 0, 0f, 0f, 0f, 0f, ItemStack.f_41583_);
        assertTrue(MinecraftForge.EVENT_BUS.post(hand));
        assertEquals(List.of(ModItems.YUKIMURA.get()), rendered());
        RenderEvents.doujimaAtiva = false;
        // With Doujima off the same hand event is no longer cancelled.
        assertFalse(MinecraftForge.EVENT_BUS.post(new RenderHandEvent(InteractionHand.MAIN_HAND, new PoseStack(), BUFFER, 0, 0f, 0f, 0f, 0f, ItemStack.f_41583_)));

        data.setRace(Race.GHOUL);
        data.setKaguneType(KaguneType.TOUKA);
        data.setJaDespertou(true);
        // An awakened Touka ghoul with the kagune put away draws no kagune item.
        render(mc.f_91074_);
        assertEquals(List.of(), rendered(), "kagune put away");
        RenderEvents.kaguneAtivaLocal = true;
        render(mc.f_91074_);
        assertEquals(List.of(ModItems.KAGUNE_TOUKA.get()), rendered());
        // The V2 key flag swaps the Touka model for its V2 model.
        KeyEvents.kaguneEstaEmV2 = true;
        render(mc.f_91074_);
        assertEquals(List.of(ModItems.KAGUNE_TOUKAV2.get()), rendered());

        data.setKaguneType(KaguneType.KUZEN_KAKUJA);
        RenderEvents.kaguneAtivaLocal = false;
        // The local kagune flag is off, yet an active Kakuja still draws both Kakuja items on the
        // player.
        KakujaOverlay.kakujaAtiva = true;
        PoseStack pose = render(mc.f_91074_);
        assertEquals(List.of(ModItems.KAGUNE_KUZEN_KAKUJA.get(), ModItems.KAGUNE_KUZEN_KAKUJA2.get()), rendered());
        assertEquals(1.35f, pose.m_85850_().m_252922_().m00(), 1e-5, "player drawn bigger while the Kakuja is active");
    }
}
