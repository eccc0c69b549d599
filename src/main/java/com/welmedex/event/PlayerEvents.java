/*
 * Forge event handlers drive a player progression system kept in the IPlayerData capability, which
 * tracks race, RC cells, points, reputation, stats, kagune and quinque state and an active
 * mission. Kills of welmedex entities add rewards to the capability. Those rewards can trigger the
 * random awakening and the Touka V2 and Kuzen Kakuja upgrades, and a once-per-second server tick
 * checks the two upgrades again. Player melee attacks are replaced by damage computed from the
 * capability, and damage taken is scaled down by defense. The join, login, clone and
 * dimension-change handlers restore or reset the data, strip three quinque items, push the data to
 * the client through ModNetwork and rebuild attribute modifiers through reapplyAttributes.
 */
package com.welmedex.event;

import com.welmedex.capability.IPlayerData;
import com.welmedex.capability.PlayerDataCapability;
import com.welmedex.capability.PlayerDataProvider;
import com.welmedex.enums.KaguneType;
import com.welmedex.enums.QuinqueType;
import com.welmedex.enums.Race;
import com.welmedex.item.ModItems;
import com.welmedex.mission.ActiveMission;
import com.welmedex.network.ModNetwork;
import com.welmedex.network.PacketSyncQuinqueState;
import com.welmedex.network.PacketTriggerAwakening;
import com.welmedex.network.PacketTriggerToukaV2;
import com.welmedex.screen.RaceSelectScreen;

import java.util.Random;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.NonNullList;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * The handlers are instance methods, so an instance has to be registered on the event bus. That
 * instance also owns tickCounter.
 */
public class PlayerEvents {

    /**
     * These fixed UUIDs name attribute modifiers. reapplyAttributes removes each one by UUID
     * before adding a fresh one, so repeated calls replace the bonus instead of stacking it. This
     * class only removes UUID_KAGUNE and UUID_QUINQUE and never adds them.
     */
    public static final UUID UUID_STR = UUID.fromString("a1b2c3d4-0001-0000-0000-000000000001");
    public static final UUID UUID_DEF = UUID.fromString("a1b2c3d4-0002-0000-0000-000000000002");
    public static final UUID UUID_HP  = UUID.fromString("a1b2c3d4-0003-0000-0000-000000000003");
    public static final UUID UUID_SPD = UUID.fromString("a1b2c3d4-0004-0000-0000-000000000004");
    public static final UUID UUID_KAGUNE = UUID.fromString("a1b2c3d4-0005-0000-0000-000000000005");
    public static final UUID UUID_QUINQUE = UUID.fromString("a1b2c3d4-0006-0000-0000-000000000006");

    /**
     * Multiplier on kagune level when a ghoul attacks with the kagune active, with a floor of 6.
     * Level 3 gives 4.5, which is raised to 6. Level 10 gives 15.
     */
    public static final double MULT_KAGUNE_V1 = 1.5;
    /**
     * Multiplier on quinque level, added to the selected quinque's damage bonus. Quinque level 5
     * adds 3.0.
     */
    public static final double MULT_QUINQUE          = 0.6;

    /**
     * The pool that checkAwakening draws from, with each of the nine types equally likely.
     * TOUKA_V2 and KUZEN_KAKUJA are left out of the pool. This class sets those two only in
     * checkToukaV2 and checkKuzenKakuja.
     */
    static final KaguneType[] TIPOS_KAGUNE = {
        KaguneType.KEN, KaguneType.TOUKA, KaguneType.ETO,
        KaguneType.KUZEN, KaguneType.TSUKIYAMA, KaguneType.NISHIO,
        KaguneType.NORO, KaguneType.TAKIZAWA, KaguneType.TATARA
    };

    /**
     * Counts END-phase server ticks so that the progression checks below run only on every 20th
     * tick.
     */
    private int tickCounter = 0;
    
    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // ServerTickEvent fires once for START and once for END. Filtering to END counts each tick
        // once.
        if (event.phase != TickEvent.Phase.END) return;
        
        tickCounter++;
        // Passes one tick in twenty, which is once per second at 20 ticks per second. This catches
        // players whose RC crossed a threshold without a kill, for example when it was set by
        // other code.
        if (tickCounter % 20 != 0) return;

        // There is no server outside a running game, so the sweep is skipped.
        MinecraftServer server = net.minecraftforge.server.ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        
        // Visits each ServerPlayer from server.m_6846_().m_11314_(). Players without the
        // capability are passed over by ifPresent.
        for (ServerPlayer sp : server.m_6846_().m_11314_()) {
            sp.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(data -> {
                checkToukaV2(data, sp);
                checkKuzenKakuja(data, sp);
            });
        }
    }

    // ── ATTACH CAPS ─────────────────────────────────────────────
    @SubscribeEvent
    public void onAttachCapabilities(net.minecraftforge.event.AttachCapabilitiesEvent<?> event) {
        // AttachCapabilitiesEvent fires for every kind of attachable object. Only players get the
        // player_data provider.
        if (!(event.getObject() instanceof net.minecraft.world.entity.player.Player player)) return;
        // Skips attaching when the player already exposes the capability, so the
        // welmedex:player_data key is never added twice.
        if (!player.getCapability(PlayerDataCapability.CAPABILITY).isPresent()) {
            event.addCapability(
                new net.minecraft.resources.ResourceLocation("welmedex", "player_data"),
                new PlayerDataProvider()
            );
        }
    }

    // ── ATAQUE ──────────────────────────────────────────────────
    @SubscribeEvent
    public void onAttack(AttackEntityEvent event) {
        // Only server-side players are handled. On the client the attack event is left to vanilla
        // handling.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (player.m_9236_().m_5776_()) return;
        if (!(event.getTarget() instanceof LivingEntity target)) return;

        // The vanilla attack is cancelled only inside ifPresent. Players without the capability
        // keep the normal attack, and all others get only the damage applied below.
        player.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(data -> {
            event.setCanceled(true);

            float dano;
            // The kagune branch needs both GHOUL race and an active kagune. Every other case,
            // including an inactive kagune, falls through to the quinque or bare-hand path.
            if (data.getRace() == Race.GHOUL && data.isKaguneActive()) {
                // Kagune ativa
                double mult = (data.getKaguneType() == KaguneType.KUZEN_KAKUJA) ? 2.2 : MULT_KAGUNE_V1;
                dano = Math.max(6.0F, (float) (data.getKaguneLevel() * mult));
            } else {
                // Quinque ou mão nua
                boolean temQuinque = player.m_150109_().f_35974_.stream()
                    .anyMatch(s ->
                        s.m_41720_() == ModItems.TSUNAGI.get() ||
                        s.m_41720_() == ModItems.YUKIMURA.get() ||
                        s.m_41720_() == ModItems.YUKIMURA_V2.get() ||
                        s.m_41720_() == ModItems.DOUJIMA.get() ||
                        s.m_41720_() == ModItems.DEMON_YAMADA.get()
                    );
                if (temQuinque) {
                    // Having a quinque item is not enough on its own. A null or NONE selection
                    // falls back to the bare-hand formula.
                    QuinqueType q = data.getQuinqueSelecionada();
                    dano = (q != null && q != QuinqueType.NONE)
                        ? (float)(q.getDanoBonus() + data.getQuinqueLevel() * MULT_QUINQUE)
                        : 2.0F + data.getStrength() * 0.5F;
                } else {
                    // Bare-hand damage is 2 plus half of strength. Strength 10 gives 7.0.
                    dano = 2.0F + data.getStrength() * 0.5F;
                }
            }
            // Applies dano through target.m_6469_ with a source built from
            // player.m_269291_().m_269075_(player). m_147240_ then gets 0.4 and the sine and
            // negative cosine of player.m_146908_() converted to radians.
            target.m_6469_(player.m_269291_().m_269075_(player), dano);
            target.m_147240_(0.4F,
                Math.sin(Math.toRadians(player.m_146908_())),
               -Math.cos(Math.toRadians(player.m_146908_())));
            player.m_36334_();
            // Spawns three particles at the target's x and z, at m_20186_() plus half of
            // m_20206_(), with 0.1 spread and speed.
            player.m_284548_().m_8767_(ParticleTypes.f_123798_,
                target.m_20185_(), target.m_20186_() + target.m_20206_() / 2,
                target.m_20189_(), 3, 0.1, 0.1, 0.1, 0.1);
        });
    }

    // ── DEFESA ──────────────────────────────────────────────────
    @SubscribeEvent
    public void onPlayerHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        player.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(data -> {
            // Zero or negative defense leaves the damage untouched.
            if (data.getDefense() <= 0) return;
            // Each defense point removes 0.5 percent of damage, capped at 90 percent, which is
            // reached at 180 defense. With defense 40 the reduction is 0.20, so 10 damage becomes
            // 8.
            float reducao = Math.min(data.getDefense() * 0.005F, 0.90F);
            event.setAmount(event.getAmount() * (1.0F - reducao));
        });
    }

    // ── JOIN (quando entra no mundo) ────────────────────────────
    @SubscribeEvent
    public void onJoinWorld(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof net.minecraft.world.entity.player.Player player)) return;
        // On the server side the joining player's capability is sent so the client copy matches.
        // The return keeps the client-only branch below from running.
        if (!event.getLevel().m_5776_() && player instanceof ServerPlayer sp) {
            // Server: sincroniza capability para o cliente
            sp.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(data -> {
                ModNetwork.syncToClient(sp, data);
            });
            return;
        }
        // On the client a new thread waits about two seconds and then queues the race check with
        // Minecraft.m_91087_().execute. The screen is therefore opened from that queued task
        // rather than from the sleeping thread.
        if (event.getLevel().m_5776_()) {
            new Thread(() -> {
                // An interrupted sleep is ignored, and the queued check still runs.
                try { Thread.sleep(2000); } catch (Exception ignored) {}
                Minecraft.m_91087_().execute(() -> {
                    // Gives up if f_91074_ is null or f_91080_ is already set. RaceSelectScreen is
                    // opened only when the race is still NONE.
                    if (Minecraft.m_91087_().f_91074_ == null) return;
                    if (Minecraft.m_91087_().f_91080_ != null) return;
                    Minecraft.m_91087_().f_91074_.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(d -> {
                        if (d.getRace() == Race.NONE) {
                            Minecraft.m_91087_().m_91152_(new RaceSelectScreen());
                        }
                    });
                });
            }).start();
        }
    }

    // ── MORTE DE CRIATURAS ──────────────────────────────────────
    @SubscribeEvent
    public void onKill(LivingDeathEvent event) {
        // Only kills whose source's m_7639_() is a ServerPlayer give rewards. Other deaths are
        // ignored.
        if (!(event.getSource().m_7639_() instanceof ServerPlayer killer)) return;
        killer.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(data -> {
            String entityId = event.getEntity().m_6095_().m_20675_();
            // Only ids with the "entity.welmedex." prefix count. The prefix is stripped, so
            // "entity.welmedex.ghoul_forte" becomes "ghoul_forte".
            if (!entityId.startsWith("entity.welmedex.")) return;
            String path = entityId.replace("entity.welmedex.", "");

            // ── HUMANO ────────────────────────────────────────────────
            if (path.equals("human")) {
                event.getEntity().m_19983_(
                    new ItemStack(ModItems.CARNE_HUMANA.get(), 1));
                if (data.getRace() == Race.GHOUL) {
                    data.addRcCells(15);
                    data.addPoints(2);
                    checkAwakening(data, killer);
                    killer.m_213846_(Component
                        .m_237113_("§8+§c15 RC  §8| +§a2 Pontos"));
                }
                if (data.getRace() == Race.HUMAN) {
                    data.addRcCells(15);
                    data.addPoints(2);
                    killer.m_213846_(Component
                        .m_237113_("§8+§c15 RC  §8| +§a2 Pontos"));
                }
            }

            // ── GHOUL RUA ─────────────────────────────────────────────
            if (path.contains("ghoul_rua")) {
                data.addRcCells(30); data.addPoints(10);
                checkAwakening(data, killer);
                killer.m_213846_(Component
                    .m_237113_("§8+§c30 RC  §8| +§a10 Pontos"));
            }

            // ── GHOUL MEDIO ───────────────────────────────────────────
            if (path.contains("ghoul_medio")) {
                data.addRcCells(60); data.addPoints(25);
                checkAwakening(data, killer);
                killer.m_213846_(Component
                    .m_237113_("§8+§c60 RC  §8| +§a25 Pontos"));
            }

            // ── GHOUL FORTE ───────────────────────────────────────────
            if (path.contains("ghoul_forte")) {
                data.addRcCells(120); data.addPoints(60);
                checkAwakening(data, killer);
                killer.m_213846_(Component
                    .m_237113_("§8+§c120 RC  §8| +§a60 Pontos"));
            }

            // ── AOGIRI SOLDADO ────────────────────────────────────────
            if (path.contains("aogiri_soldado")) {
                data.addRcCells(150); data.addPoints(80);
                checkAwakening(data, killer);
                killer.m_213846_(Component
                    .m_237113_("§8+§c150 RC  §8| +§a80 Pontos"));
            }

            // ── AOGIRI ELITE ──────────────────────────────────────────
            if (path.contains("aogiri_elite")) {
                data.addRcCells(300); data.addPoints(150);
                checkAwakening(data, killer);
                killer.m_213846_(Component
                    .m_237113_("§8+§c300 RC  §8| +§a150 Pontos"));
            }

            // ── CCG RANK 3 ────────────────────────────────────────────
            if (path.contains("ccg_rank3")) {
                // CCG kills give points and reputation but no RC, so there is no awakening check.
                data.addPoints(10); data.addReputation(5);
                killer.m_213846_(Component
                    .m_237113_("§8+§a10 Pontos §8| +§d5 Reputação"));
            }

            // ── CCG RANK 2 ────────────────────────────────────────────
            if (path.contains("ccg_rank2")) {
                data.addPoints(25); data.addReputation(10);
                killer.m_213846_(Component
                    .m_237113_("§8+§a25 Pontos §8| +§d10 Reputação"));
            }

            // ── CCG RANK 1 ────────────────────────────────────────────
            if (path.contains("ccg_rank1")) {
                data.addPoints(60); data.addReputation(20);
                killer.m_213846_(Component
                    .m_237113_("§8+§a60 Pontos §8| +§d20 Reputação"));
            }

            // ── CCG PRIMEIRA CLASSE ───────────────────────────────────
            if (path.contains("ccg_primeira_classe")) {
                data.addPoints(80); data.addReputation(40);
                killer.m_213846_(Component
                    .m_237113_("§8+§a80 Pontos §8| +§d40 Reputação"));
            }

            // ── CCG ESPECIAL ASSOCIADO ────────────────────────────────
            if (path.contains("ccg_especial_associado")) {
                // The else-if keeps "ccg_especial_associado", which also contains "ccg_especial",
                // from collecting both rewards. It gets 150 points and 80 reputation, not an extra
                // 300 and 150.
                data.addPoints(150); data.addReputation(80);
                killer.m_213846_(Component
                    .m_237113_("§8+§a150 Pontos §8| +§d80 Reputação"));
            } else if (path.contains("ccg_especial")) {
                // ── CCG ESPECIAL ──────────────────────────────────────
                data.addPoints(300); data.addReputation(150);
                killer.m_213846_(Component
                    .m_237113_("§8+§a300 Pontos §8| +§d150 Reputação"));
            }

            // ── BOSSES ────────────────────────────────────────────────
            if (path.contains("nishiki_boss")) {
                // Bosses give all three currencies and then run checkAwakening.
                data.addRcCells(1200); data.addPoints(1000); data.addReputation(1500);
                checkAwakening(data, killer);
                killer.m_213846_(Component
                    .m_237113_("§8+§c1200 RC  §8| +§a1000 Pontos §8| +§d1500 Reputação"));
            }
            if (path.contains("yamada_boss")) {
                data.addRcCells(2000); data.addPoints(1000); data.addReputation(1500);
                checkAwakening(data, killer);
                killer.m_213846_(Component
                    .m_237113_("§8+§c2000 RC  §8| +§a1000 Pontos §8| +§d1500 Reputação"));
            }
            if (path.contains("touka_boss")) {
                data.addRcCells(3000); data.addPoints(3000); data.addReputation(3000);
                checkAwakening(data, killer);
                killer.m_213846_(Component
                    .m_237113_("§8+§c3000 RC  §8| +§a3000 Pontos §8| +§d3000 Reputação"));
            }

            // ── MISSÃO — verificar se este kill completa a missão ativa
            processMissionKill(killer, data, path);

            // Sincroniza com o cliente
            ModNetwork.syncToClient(killer, data);
        });
    }

    // ── PROGRESSO DE MISSÃO ──────────────────────────────────────
    private void processMissionKill(ServerPlayer player, IPlayerData data, String path) {
        // With no active mission the kill counts toward nothing.
        if (!data.hasMission()) return;
        ActiveMission mission = data.getActiveMission();
        // mission.onKill(path) reports whether this kill finished the mission. The local reference
        // keeps type.displayName and type.repReward readable after the mission is cleared below.
        boolean completed = mission.onKill(path);
        if (completed) {
            data.addReputation(mission.type.repReward);
            // Clearing the mission means it cannot pay its reward twice. The sync here is sent
            // before onKill sends its own.
            data.setActiveMission(null);
            player.m_213846_(Component
                .m_237113_("§a§l✦ MISSÃO CONCLUÍDA: §f" + mission.type.displayName));
            player.m_213846_(Component
                .m_237113_("§6+" + mission.type.repReward + " Reputação§7 adicionada!"));
            ModNetwork.syncToClient(player, data);
        }
    }

    /**
     * Awakening needs a GHOUL with at least 4000 RC who has neither awakened nor been marked
     * pending. Setting both flags means it fires once. The sync goes out before
     * PacketTriggerAwakening, so the client has the new type when the trigger arrives.
     */
    private void checkAwakening(IPlayerData data, ServerPlayer killer) {
        // ── DESPERTAR A PARTIR DE 4000 RC ─────────────────────
        if (data.getRace() == Race.GHOUL && data.getRcCells() >= 4000
                && !data.jaDespertou() && !data.isAwakeningPending()) {
            // A new Random draws one of the nine types with equal chance.
            KaguneType sorteada = TIPOS_KAGUNE[new Random().nextInt(TIPOS_KAGUNE.length)];
            data.setKaguneType(sorteada);
            data.setAwakeningPending(true);
            data.setJaDespertou(true);
            ModNetwork.syncToClient(killer, data);
            ModNetwork.sendToClient(killer, new PacketTriggerAwakening());
        }
        // The upgrade checks run after the draw. If the draw is TOUKA and RC already meets
        // KaguneType.RC_TOUKA_V2, the upgrade happens in the same call.
        checkToukaV2(data, killer);
        checkKuzenKakuja(data, killer);
    }

    // Touka v2 — desbloqueada ao atingir 12000 RC
    private void checkToukaV2(IPlayerData data, ServerPlayer sp) {
        // Changing the type to TOUKA_V2 makes the TOUKA check fail afterwards. The once-per-second
        // tick therefore sends the unlock packet and message only once.
        if (data.getRace() != Race.GHOUL) return;
        if (data.getKaguneType() != KaguneType.TOUKA) return;
        if (!data.jaDespertou()) return;
        // ── TOUKA V2 AOS 12000 RC ─────────────────
        if (data.getRcCells() < KaguneType.RC_TOUKA_V2) return;

        data.setKaguneType(KaguneType.TOUKA_V2);
        ModNetwork.syncToClient(sp, data);
        ModNetwork.sendToClient(sp, new PacketTriggerToukaV2());
        sp.m_213846_(Component
            .m_237113_("§e§l✦ TOUKA V2 DESBLOQUEADA!"));
    }

    // Kuzen Kakuja — rage mode ao atingir 160000 RC
    private void checkKuzenKakuja(IPlayerData data, ServerPlayer sp) {
        if (data.getRace() != Race.GHOUL) return;
        if (data.getKaguneType() != KaguneType.KUZEN) return;
        if (!data.jaDespertou()) return;
        // ── KUZEN KAKUJA EM 160000 RC ─────────
        if (data.getRcCells() < KaguneType.RC_KUZEN_KAKUJA) return;
        // Players whose UUID from m_20148_() is in KakujaRageHandler.dominated are skipped.
        // Everyone else flips to KUZEN_KAKUJA, which stops repeats, and has the kagune forced
        // active before KakujaRageHandler.startRage is called.
        if (KakujaRageHandler.dominated.contains(sp.m_20148_())) return;

        data.setKaguneType(KaguneType.KUZEN_KAKUJA);
        data.setKaguneActive(true);
        ModNetwork.syncToClient(sp, data);
        KakujaRageHandler.startRage(sp);
        sp.m_213846_(Component
            .m_237113_("§4§l喰 §cA Kakuja desperta... §4§lVOCÊ PERDEU O CONTROLE §4§l喰"));
    }

    // ── DROPS DE QUINQUES ────────────────────────────────────────
    @SubscribeEvent
    public void onPlayerDrop(LivingDropsEvent event) {
        // Only player deaths are filtered. DOUJIMA, YUKIMURA and YUKIMURA_V2 are removed from the
        // drops, while TSUNAGI and DEMON_YAMADA are not removed here.
        if (!(event.getEntity() instanceof ServerPlayer)) return;
        event.getDrops().removeIf(item ->
            item.m_32055_().m_41720_() == ModItems.DOUJIMA.get() ||
            item.m_32055_().m_41720_() == ModItems.YUKIMURA.get() ||
            item.m_32055_().m_41720_() == ModItems.YUKIMURA_V2.get()
        );
    }

    // ── CLONE ────────────────────────────────────────────────────
    @SubscribeEvent
    public void onPlayerClone(net.minecraftforge.event.entity.player.PlayerEvent.Clone event) {
        // Every clone carries the data over by hand, the return from the End as well as a death,
        // since the capability system copies nothing.
        net.minecraft.world.entity.player.Player original = event.getOriginal();
        net.minecraft.world.entity.player.Player newPlayer = event.getEntity();
        // The old player's capabilities are invalidated when it is removed, so they must be revived
        // before reading, and invalidated again afterwards at the end.
        original.reviveCaps();
        original.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(oldData -> {
            newPlayer.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(newData -> {
                newData.setRace(oldData.getRace());
                newData.setFaction(oldData.getFaction());
                newData.setRcCells(oldData.getRcCells());
                // Unlike the other flags, kagune and kakuja activity always start off on the new
                // player.
                newData.setKaguneActive(false);
                newData.setKakujaAtiva(false);
                newData.setKakujaDominated(oldData.isKakujaDominated());
                newData.setAwakeningPending(oldData.isAwakeningPending());
                newData.setJaDespertou(oldData.jaDespertou());
                newData.setKaguneType(oldData.getKaguneType());
                // Every quinque is removed before the old set is added, so the new player's set
                // matches the old one exactly.
                for (QuinqueType q : QuinqueType.values()) newData.removeQuinque(q);
                for (QuinqueType q : oldData.getQuinques()) newData.addQuinque(q);
                newData.setQuinqueSelecionada(oldData.getQuinqueSelecionada());
                // Points are moved by spending all current points and then adding the old total.
                // With 5 new and 30 old, the balance goes 5, then 0, then 30.
                newData.spendPoints(newData.getPoints());
                newData.addPoints(oldData.getPoints());
                // The stats use add with the difference. Old reputation 12 against new 0 adds 12,
                // and a lower old value adds a negative amount.
                newData.addReputation(oldData.getReputation() - newData.getReputation());
                newData.addStrength(oldData.getStrength() - newData.getStrength());
                newData.addDefense(oldData.getDefense() - newData.getDefense());
                newData.addSpeed(oldData.getSpeed() - newData.getSpeed());
                newData.addMaxHealth(oldData.getMaxHealth() - newData.getMaxHealth());
                newData.addKaguneLevel(oldData.getKaguneLevel() - newData.getKaguneLevel());
                newData.addQuinqueLevel(oldData.getQuinqueLevel() - newData.getQuinqueLevel());
                newData.setActiveMission(oldData.getActiveMission());
            });
        });
        original.invalidateCaps();

        // For server players, the inventory cleanup and reapplyAttributes are queued through
        // sp.m_20194_().execute rather than run inside the event. Attributes are rebuilt on every
        // clone, whether or not it was a death.
        if (newPlayer instanceof ServerPlayer sp) {
            sp.m_20194_().execute(() -> {
                newPlayer.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(data -> {
                    NonNullList<ItemStack> items = sp.m_150109_().f_35974_;
                    for (int i = 0; i < items.size(); i++) {
                        Item it = items.get(i).m_41720_();
                        if (event.isWasDeath() && (it == ModItems.DOUJIMA.get() ||
                            it == ModItems.YUKIMURA.get() ||
                            it == ModItems.YUKIMURA_V2.get())) {
                            // Only after a death, and only main-inventory slots are cleared of
                            // these three quinque items; TSUNAGI and DEMON_YAMADA are kept.
                            items.set(i, ItemStack.f_41583_);
                        }
                    }
                    reapplyAttributes(sp, data);
                });
            });
        }
    }

    // ── DIMENSÃO ─────────────────────────────────────────────────
    @SubscribeEvent
    public void onDimensionChange(
            net.minecraftforge.event.entity.player.PlayerEvent.PlayerChangedDimensionEvent event) {
        // A dimension change resends the data and rebuilds the attribute modifiers.
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;
        sp.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(data -> {
            ModNetwork.syncToClient(sp, data);
            reapplyAttributes(sp, data);
        });
    }

    // ── LOGIN ────────────────────────────────────────────────────
    @SubscribeEvent
    public void onPlayerLogin(net.minecraftforge.event.entity.player.PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;
        sp.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(data -> {
            // Kagune and kakuja activity never survive a login.
            data.setKaguneActive(false);
            data.setKakujaAtiva(false);
            // A pending awakening is dropped when RC is below the 4000 threshold.
            if (data.isAwakeningPending() && data.getRcCells() < 4000) {
                data.setAwakeningPending(false);
            }
            // A ghoul who already has a type and at least 4000 RC is marked awakened. This keeps
            // checkAwakening from drawing a new type over the existing one.
            if (data.getRace() == Race.GHOUL && data.getKaguneType() != null
                    && data.getKaguneType() != KaguneType.NONE
                    && data.getRcCells() >= 4000
                    && !data.jaDespertou()) {
                data.setJaDespertou(true);
            }
            // ── REMOVE QUINQUES DO INVENTÁRIO NO LOGIN ──────
            NonNullList<ItemStack> items = sp.m_150109_().f_35974_;
            for (int i = 0; i < items.size(); i++) {
                Item it = items.get(i).m_41720_();
                if (it == ModItems.DOUJIMA.get() ||
                    it == ModItems.YUKIMURA.get() ||
                    it == ModItems.YUKIMURA_V2.get()) {
                    items.set(i, ItemStack.f_41583_);
                }
            }
            // The quinque state packet is sent before the full data sync. Attributes and the
            // upgrade checks follow, so a player who crossed a threshold while offline is upgraded
            // on login.
            ModNetwork.sendToClient(sp, new PacketSyncQuinqueState(false, true));
            ModNetwork.syncToClient(sp, data);
            reapplyAttributes(sp, data);
            checkToukaV2(data, sp);
            checkKuzenKakuja(data, sp);
        });
    }

    /**
     * Rebuilds the modifiers from scratch, so calling it again gives the same result. The strength
     * attribute loses three modifiers and gets none back here. Non-positive stats leave their
     * attribute without a modifier.
     */
    public static void reapplyAttributes(ServerPlayer sp, IPlayerData data) {
        var attrStr  = sp.m_21051_(Attributes.f_22281_);
        var attrDef  = sp.m_21051_(Attributes.f_22284_);
        var attrHp   = sp.m_21051_(Attributes.f_22276_);
        var attrSpd  = sp.m_21051_(Attributes.f_22279_);
        if (attrStr != null) {
            attrStr.m_22120_(UUID_STR);
            attrStr.m_22120_(UUID_KAGUNE);
            attrStr.m_22120_(UUID_QUINQUE);
        }
        if (attrDef != null) attrDef.m_22120_(UUID_DEF);
        if (attrHp  != null) attrHp.m_22120_(UUID_HP);
        if (attrSpd != null) attrSpd.m_22120_(UUID_SPD);
        // Defense adds half a point per stat point. Defense 10 gives plus 5.0.
        if (data.getDefense() > 0 && attrDef != null)
            attrDef.m_22125_(new AttributeModifier(UUID_DEF,
                "welmedex_defense", data.getDefense() * 0.5,
                AttributeModifier.Operation.ADDITION));
        // Max health adds 2 per stat point, so 5 gives plus 10.0. Afterwards a value from
        // m_21223_() above m_21233_() is set down to m_21233_().
        if (data.getMaxHealth() > 0 && attrHp != null) {
            attrHp.m_22125_(new AttributeModifier(UUID_HP,
                "welmedex_health", data.getMaxHealth() * 2.0,
                AttributeModifier.Operation.ADDITION));
            if (sp.m_21223_() > sp.m_21233_()) sp.m_21153_(sp.m_21233_());
        }
        // Speed adds 0.01 per stat point. Speed 3 gives plus 0.03.
        if (data.getSpeed() > 0 && attrSpd != null)
            attrSpd.m_22125_(new AttributeModifier(UUID_SPD,
                "welmedex_speed", data.getSpeed() * 0.01,
                AttributeModifier.Operation.ADDITION));
    }
}
