package com.welmedex.event;

import com.welmedex.capability.IPlayerData;
import com.welmedex.capability.PlayerDataCapability;
import com.welmedex.enums.KaguneType;
import com.welmedex.enums.Race;
import com.welmedex.network.ModNetwork;

import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Lida com a Fúria da Kakuja:
 *
 *  1. Quando o jogador ghoul com RC >= 160k ativa o kagune pela primeira
 *     vez sem ter dominado a Kakuja, a fúria começa automaticamente.
 *
 *  2. Durante a fúria (2 minutos = 2400 ticks):
 *     - A Kakuja persegue e ataca entidades próximas automaticamente.
 *
 *  3. Se o jogador morrer durante a fúria: perde 30% das células RC e
 *     a fúria É CANCELADA. Ele deve acumular 160k RC novamente e ativar
 *     o kagune para começar uma nova fúria do zero.
 *
 *  4. Se o jogador sobreviver os 2 minutos: a Kakuja é DOMINADA.
 *
 *  5. Após dominada: o jogador pode ativar/desativar a Kakuja.
 *     Não pode ter kagune ativo ao mesmo tempo.
 */
public class KakujaRageHandler {

    public static final int RAGE_DURATION_TICKS = 2400; // 2 minutos

    // UUID do jogador → ticks restantes de fúria (-1 = inativo)
    public static final Map<UUID, Integer> rageTicksLeft = new HashMap<>();

    // Jogadores que já dominaram a Kakuja
    public static final Set<UUID> dominated = new HashSet<>();

    // ── Contagem regressiva no servidor ──────────────────────────────────────

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer sp)) return;

        UUID id = sp.m_20148_();

        // ── Fúria em andamento ───────────────────────────────────────────
        if (isRaging(id)) return; // lógica de ataque é tratada pelo onServerTick abaixo

        // ── Verifica se deve iniciar fúria ───────────────────────────────
        sp.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(cap -> {
            // Precisa ser ghoul com kagune
            if (cap.getRace() != Race.GHOUL) return;
            if (cap.getKaguneType() == KaguneType.NONE) return;
            // Precisa ter 160k RC
            if (cap.getRcCells() < KaguneType.RC_KUZEN_KAKUJA) return;
            // Ainda não foi dominada
            if (dominated.contains(id)) return;
            // Kagune ativo e Kakuja ainda não ativa
            if (cap.isKaguneActive() && !cap.isKakujaAtiva()) {
                // startRage sets kagune-active to false. After this call the condition above no
                // longer holds on later ticks.
                startRage(sp);
            }
        });
    }

    // ── Inicia a fúria ───────────────────────────────────────────────────────

    public static void startRage(ServerPlayer player) {
        UUID id = player.m_20148_();
        // This guard keeps a second call from resetting a rage that is already running back to
        // 2400.
        if (isRaging(id)) return;
        if (dominated.contains(id)) {
            // Já dominou — só ativa a Kakuja, sem fúria
            player.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(cap -> {
                cap.setKakujaAtiva(true);
                cap.setKaguneActive(false);
                aplicarAtributosKakuja(player, cap);
                player.m_21195_(MobEffects.f_19596_);
                // A dominated Kakuja is switched on without a countdown and with amplifier 1, the
                // same as in toggleKakuja.
                player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, Integer.MAX_VALUE, 1, false, false));
                ModNetwork.syncToClient(player, cap);
            });
            ModNetwork.sendKakujaActivate(player);
            return;
        }

        // The countdown is stored before the capability is read. isRaging is true even if the
        // capability is absent.
        rageTicksLeft.put(id, RAGE_DURATION_TICKS);

        player.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(cap -> {
            cap.setKaguneActive(false); // kagune normal não pode estar ativo
            cap.setKakujaAtiva(true);   // kakuja fica ativa durante a fúria

            // Aplica atributos da Kakuja
            aplicarAtributosKakuja(player, cap);

            // Velocidade constante durante a fúria
            player.m_21195_(MobEffects.f_19596_);
            // Amplifier 3 here is higher than the 1 used when a dominated Kakuja is switched on.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, Integer.MAX_VALUE, 3, false, false));

            ModNetwork.syncToClient(player, cap);
        });

        // Sincroniza estado visual no cliente
        ModNetwork.sendKakujaRageStart(player);

        player.m_213846_(Component.m_237113_(
                "§4§l⚠ §cA Kakuja está te consumindo... §4§l⚠"));
        player.m_213846_(Component.m_237113_(
                "§8Sobreviva §f2 minutos §8para dominá-la."));
    }

    // ── Toggle da Kakuja após dominada ──────────────────────────────────────

    /**
     * Alterna a Kakuja depois de ter sido dominada.
     * Só pode haver um kagune ativo por vez.
     */
    public static void toggleKakuja(ServerPlayer player) {
        UUID id = player.m_20148_();
        if (!dominated.contains(id)) return;

        player.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(cap -> {
            if (cap.isKakujaAtiva()) {
                // Desativa Kakuja
                cap.setKakujaAtiva(false);
                cap.setKaguneActive(false);
                removerAtributosKakuja(player, cap);
                player.m_21195_(MobEffects.f_19596_); // remove efeito de velocidade
                ModNetwork.syncToClient(player, cap);
                ModNetwork.sendKakujaDeactivate(player);
                player.m_213846_(Component.m_237113_("§8Kakuja recolhida."));
            } else {
                // Ativa Kakuja (desativa kagune normal se estiver ativo)
                cap.setKakujaAtiva(true);
                cap.setKaguneActive(false);
                aplicarAtributosKakuja(player, cap);
                player.m_21195_(MobEffects.f_19596_);
                player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, Integer.MAX_VALUE, 1, false, false));
                ModNetwork.syncToClient(player, cap);
                ModNetwork.sendKakujaActivate(player);
                player.m_213846_(Component.m_237113_("§4Kakuja ativada."));
            }
        });
    }

    // ── Aplica atributos da Kakuja ───────────────────────────────────────────

    private static void aplicarAtributosKakuja(ServerPlayer sp, IPlayerData cap) {
        AttributeInstance attrStr = sp.m_21051_(Attributes.f_22281_);
        if (attrStr == null) return;

        // The strength, kagune and quinque modifiers are removed first, so the Kakuja modifier
        // never stacks with them. It reuses the kagune modifier UUID.
        attrStr.m_22120_(PlayerEvents.UUID_STR);
        attrStr.m_22120_(PlayerEvents.UUID_KAGUNE);
        attrStr.m_22120_(PlayerEvents.UUID_QUINQUE);

        // Example: kagune level 10 adds 22.0. Level 0 or below adds no modifier, so the base value
        // stays.
        double dano = cap.getKaguneLevel() * 2.2; // escala com nível do kagune
        if (dano > 0) {
            attrStr.m_22125_(new AttributeModifier(
                    PlayerEvents.UUID_KAGUNE, "welmedex_kakuja",
                    dano, AttributeModifier.Operation.ADDITION));
        }
    }

    static void removerAtributosKakuja(ServerPlayer sp, IPlayerData cap) {
        AttributeInstance attrStr = sp.m_21051_(Attributes.f_22281_);
        if (attrStr == null) return;
        attrStr.m_22120_(PlayerEvents.UUID_KAGUNE);
        attrStr.m_22120_(PlayerEvents.UUID_QUINQUE);
        // This restores the plain strength modifier at half the strength value, for example
        // strength 20 adds 10.0. When strength is 0, the modifier stays removed.
        if (cap.getStrength() > 0)
            attrStr.m_22125_(new AttributeModifier(PlayerEvents.UUID_STR,
                    "welmedex_strength", cap.getStrength() * 0.5,
                    AttributeModifier.Operation.ADDITION));
    }

    // ── Utilidades ───────────────────────────────────────────────────────────

    public static boolean isRaging(UUID id) {
        // A player with no entry maps to -1. A player whose entry is at 0 also counts as not
        // raging.
        return rageTicksLeft.getOrDefault(id, -1) > 0;
    }

    public static boolean hasDominated(UUID id) {
        return dominated.contains(id);
    }

    /**
     * Reseta o estado da Kakuja de um jogador.
     */
    public static void onRaceReset(ServerPlayer sp) {
        UUID id = sp.m_20148_();
        dominated.remove(id);
        rageTicksLeft.remove(id);
        sp.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(cap -> {
            cap.setKakujaAtiva(false);
            cap.setKakujaDominated(false);
            cap.setKaguneActive(false);
            removerAtributosKakuja(sp, cap);
            sp.m_21195_(MobEffects.f_19596_);
            ModNetwork.syncToClient(sp, cap);
        });
        ModNetwork.sendKakujaRageEnd(sp);
    }

    // ── TICK GLOBAL (servidor) ─────────────────────────────────────────────
    // Intervalo é um ServerTickEvent — itera sobre todos os jogadores em fúria.

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Iterator<Map.Entry<UUID, Integer>> it = rageTicksLeft.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, Integer> entry = it.next();
            UUID id = entry.getKey();
            int ticks = entry.getValue();

            // The entry holds the count from before this tick's decrement, so a rage that starts
            // at 2400 is seen as 2400, 2399, ... 1. A value of 0 or less is dropped without
            // running any behaviour.
            if (ticks <= 0) { it.remove(); continue; }
            entry.setValue(ticks - 1);

            // The countdown is decremented before the player lookup. A player who is not found
            // still loses ticks, and can reach 0 and be dropped without onDominated running.
            var server = ServerLifecycleHooks.getCurrentServer();
            if (server == null) continue;
            ServerPlayer sp = server.m_6846_().m_11259_(id);
            if (sp == null) continue;

            tickRageBehavior(sp, ticks);

            // Sincroniza HUD a cada 5 ticks
            if (ticks % 5 == 0) ModNetwork.sendKakujaRageSync(sp, ticks);

            // Dominada ao zerar
            if (ticks == 1) {
                it.remove();
                onDominated(sp);
            }
        }
    }

    // ── Quando a fúria termina com sucesso ──────────────────────────────────

    private void onDominated(ServerPlayer sp) {
        UUID id = sp.m_20148_();
        dominated.add(id);
        sp.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(cap -> {
            // Kakuja-active is set to false and its attack bonus gives way to strength again, so
            // after dominating, the player has to switch it on again with toggleKakuja.
            cap.setKakujaDominated(true);
            cap.setKakujaAtiva(false);
            removerAtributosKakuja(sp, cap);
            sp.m_21195_(MobEffects.f_19596_);
            ModNetwork.syncToClient(sp, cap);
        });
        ModNetwork.sendKakujaDominated(sp);
        sp.m_213846_(Component.m_237113_(
                "§4§l✦ §cVOCÊ DOMINOU A KAKUJA §4§l✦"));
        sp.m_213846_(Component.m_237113_(
                "§8Agora você pode ativá-la e desativá-la com §fK§8."));
    }

    // ── Comportamento de ataque durante a fúria ──────────────────────────────

    private void tickRageBehavior(ServerPlayer sp, int ticksLeft) {
        // Acting only on multiples of 10 gives 240 actions over a full 2400-tick rage. Cases 0 and
        // 1 each come up about one time in four, and an attack about half the time.
        if (ticksLeft % 10 != 0) return; // age a cada 10 ticks (0.5s)

        Random rand = new Random();
        int ação = rand.nextInt(4);

        switch (ação) {
            case 0 -> {
                if (sp.m_20096_()) {
                    sp.m_20334_(sp.m_20184_().f_82479_,
                            0.5 + rand.nextDouble() * 0.4, sp.m_20184_().f_82481_);
                    sp.f_19864_ = true;
                }
            }
            case 1 -> {
                double angle = rand.nextDouble() * Math.PI * 2;
                float speed = 0.4f + rand.nextFloat() * 0.5f;
                sp.m_20334_(Math.cos(angle) * speed, sp.m_20184_().f_82480_, Math.sin(angle) * speed);
                sp.f_19864_ = true;
            }
            case 2, 3 -> {
                List<LivingEntity> nearby = sp.m_9236_().m_6443_(
                        LivingEntity.class,
                        new AABB(sp.m_20185_() - 6, sp.m_20186_() - 2, sp.m_20189_() - 6,
                                sp.m_20185_() + 6, sp.m_20186_() + 2, sp.m_20189_() + 6),
                        e -> e != sp && e.m_6084_()
                );
                if (nearby.isEmpty()) return;
                // Entities are sorted by squared distance from the player, so index 0 is the
                // nearest living entity in the 12x4x12 box.
                nearby.sort(Comparator.comparingDouble(e -> e.m_20275_(sp.m_20185_(), sp.m_20186_(), sp.m_20189_())));
                LivingEntity target = nearby.get(0);

                float dano = sp.getCapability(PlayerDataCapability.CAPABILITY)
                        .map(cap -> {
                            // Mínimo 8, escala com nível
                            return (float) Math.max(8.0f, cap.getKaguneLevel() * 2.2);
                        }).orElse(8.0f);

                target.m_6469_(sp.m_269291_().m_269075_(sp), dano);
                sp.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());

                double dx = target.m_20185_() - sp.m_20185_();
                double dz = target.m_20189_() - sp.m_20189_();
                double dist = Math.sqrt(dx * dx + dz * dz);
                // Below 0.1 blocks of horizontal distance, dividing by dist would give a huge or
                // undefined direction, so no push is applied. Otherwise the horizontal speed is
                // 0.5 toward the target, and the vertical speed is kept.
                if (dist > 0.1) {
                    sp.m_20334_(dx / dist * 0.5, sp.m_20184_().f_82480_, dz / dist * 0.5);
                    sp.f_19864_ = true;
                }
            }
        }
    }

    // ── Morte durante a fúria ────────────────────────────────────────────────

    @SubscribeEvent
    public void onPlayerDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;
        UUID id = sp.m_20148_();

        // ── Morreu durante a fúria ───────────────────────────────────────
        if (isRaging(id)) {
            sp.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(cap -> {
                // Perde 30% das células RC
                int perda = (int)(cap.getRcCells() * 0.30);
                cap.setRcCells(Math.max(0, cap.getRcCells() - perda));

                // Kakuja desativada — não dominada
                cap.setKakujaAtiva(false);
                cap.setKaguneActive(false);
                removerAtributosKakuja(sp, cap);
                sp.m_21195_(MobEffects.f_19596_);
                ModNetwork.syncToClient(sp, cap);
            });
            // Zeroing the entry means the server tick will not carry this rage on to dominated;
            // the tick drops it. It is not removed here, since a rage attack in that tick's loop
            // over the map can be what killed this player.
            rageTicksLeft.put(id, 0);
            ModNetwork.sendKakujaRageEnd(sp);

            sp.m_213846_(Component.m_237113_(
                    "§4§lKakuja perdida! §cVocê perdeu 30% das suas células RC."));
            sp.m_213846_(Component.m_237113_(
                    "§8Acumule §f160.000 RC §8e ative o kagune novamente para despertar."));
            return;
        }

        // ── Morreu após dominar a Kakuja ─────────────────────────────────
        // Desativa a Kakuja, mas a dominância permanece.
        if (dominated.contains(id)) {
            sp.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(cap -> {
                if (!cap.isKakujaAtiva()) return;
                cap.setKakujaAtiva(false);
                cap.setKaguneActive(false);
                removerAtributosKakuja(sp, cap);
                sp.m_21195_(MobEffects.f_19596_);
                ModNetwork.syncToClient(sp, cap);
            });
            ModNetwork.sendKakujaDeactivateOnDeath(sp);
        }
    }

    // ── Clone (chamado após morte + respawn) ────────────────────────────────
    //
    // Garante que o UUID na lista `dominated` seja migrado do
    // corpo antigo para o novo, e que rageTicksLeft seja limpo.
    // Aqui apenas cuidamos da estrutura de dados estática (set/map).

    @SubscribeEvent
    public void onPlayerClone(PlayerEvent.Clone event) {
        // Only clones caused by death are handled. Other clones keep the sets as they are.
        if (!event.isWasDeath()) return;
        UUID oldId = event.getOriginal().m_20148_();
        UUID newId = event.getEntity().m_20148_();
        // Migra o UUID na lista de dominadas: se estava dominada antes, está agora
        if (dominated.contains(oldId)) {
            // The old UUID is not removed from the set here.
            dominated.add(newId);
        }
        // Limpa fúria pendente — morrer cancela a fúria (já tratado no onDeath)
        rageTicksLeft.remove(oldId);
    }

    // ── Login ────────────────────────────────────────────────────────────────

    @SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;
        sp.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(cap -> {
            // Only the dominated state is rebuilt from the capability. The rage countdown exists
            // only in memory, so a rage is never restored at login.
            if (!cap.isKakujaDominated()) return;

            // Restaura dominância no Set estático
            dominated.add(sp.m_20148_());

            // Aplica atributos com atraso de 60 ticks
            sp.m_20194_().execute(() -> {
                // This runs 60 ticks after the current tick count. It uses the capability captured
                // at login.
                sp.m_20194_().m_6937_(new TickTask(
                        sp.m_20194_().m_129921_() + 60, () -> {
                    // If this check fails, the task does nothing, so no attributes or client
                    // packets are sent.
                    if (!sp.m_6084_()) return;
                    if (cap.isKakujaAtiva()) {
                        aplicarAtributosKakuja(sp, cap);
                        sp.m_21195_(MobEffects.f_19596_);
                        sp.m_7292_(new MobEffectInstance(MobEffects.f_19596_, Integer.MAX_VALUE, 1, false, false));
                        ModNetwork.sendKakujaActivate(sp);
                    } else {
                        ModNetwork.sendKakujaRestore(sp);
                    }
                }));
            });
        });
    }
}
