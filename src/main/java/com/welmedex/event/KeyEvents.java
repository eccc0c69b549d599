/*
 * Handles the mod's keys on the client. onRegisterKeys creates and registers four key mappings,
 * and onClientTick reads them once at the end of each client tick, along with the raw state of the
 * H and 2 keys. It toggles the status screen, the ghoul kagune and kakuja, and the CCG quinque,
 * and sends toggle packets through ModNetwork. The flow is gated in order: no mc.f_91074_ or an
 * open mc.f_91080_, then rage, then blocking overlays, and finally an awakening that is waiting
 * for R. The KEY_ fields are null until onRegisterKeys has run, so registration must come before
 * the first tick that gets past the early returns.
 */
package com.welmedex.event;

import com.mojang.blaze3d.platform.InputConstants;
import com.welmedex.capability.IPlayerData;
import com.welmedex.capability.PlayerDataCapability;
import com.welmedex.enums.Faction;
import com.welmedex.enums.KaguneType;
import com.welmedex.enums.QuinqueType;
import com.welmedex.enums.Race;
import com.welmedex.network.ModNetwork;
import com.welmedex.network.PacketQuinqueToggle;
import com.welmedex.network.PacketSetJaDespertou;
import com.welmedex.screen.StatusScreen;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Keeps all input state in static fields so it survives between ticks, while the handler methods
 * are instance methods.
 */
public class KeyEvents {

    /**
     * These stay null until onRegisterKeys assigns them, and onClientTick dereferences them
     * without checking.
     */
    public static KeyMapping KEY_KAGUNE;
    public static KeyMapping KEY_STATUS;
    public static KeyMapping KEY_QUINQUE;
    public static KeyMapping KEY_KAKUJA;

    /**
     * NONE means nothing is selected, and guardarOuEquipar only reports that case. trocarV2 can
     * overwrite the selection with YUKIMURA or YUKIMURA_V2.
     */
    public static QuinqueType quinqueSelecionada = QuinqueType.NONE;
    /**
     * Set to true whenever this class sends an equip PacketQuinqueToggle for any quinque type, and
     * cleared when it sends the store packet.
     */
    public static boolean doujimaEquipada        = false;
    /** true = Kagune está em Touka V2 */
    public static boolean kaguneEstaEmV2         = false;
    /** true = Kuzen Kakuja ativa */
    public static boolean kakujaAtiva            = false;

    /** true = em fúria — bloqueia todos os inputs */
    public static boolean emFuria = false;

    // H para guardar, H+2 para trocar V1/V2
    private static boolean hAnterior = false;
    /**
     * Set on the tick H goes down and cleared on release or by any blocking state, so a release
     * only counts after a press this class saw.
     */
    private static boolean hSegurando = false;
    /**
     * Makes H+2 act once per hold of H and stops the release of H from also storing or equipping.
     */
    private static boolean trocouV2   = false;
    /**
     * Holds the inventory field f_35977_ captured when H went down, and -1 means nothing is saved.
     */
    private static int slotSalvo      = -1;

    /**
     * Defaults are the GLFW key codes 82, 77, 72 and 75, which are R, M, H and K, all under one
     * controls category.
     */
    public void onRegisterKeys(RegisterKeyMappingsEvent event) {
        // Teclas padrão: R, M, H, K
        KEY_KAGUNE = new KeyMapping(
            "key.welmedex.kagune", InputConstants.Type.KEYSYM,
            82, "key.categories.welmedex"
        );
        KEY_STATUS = new KeyMapping(
            "key.welmedex.status", InputConstants.Type.KEYSYM,
            77, "key.categories.welmedex"
        );
        KEY_QUINQUE = new KeyMapping(
            "key.welmedex.quinque", InputConstants.Type.KEYSYM,
            72, "key.categories.welmedex"
        );
        KEY_KAKUJA = new KeyMapping(
            "key.welmedex.kakuja", InputConstants.Type.KEYSYM,
            75, "key.categories.welmedex"
        );

        event.register(KEY_KAGUNE);
        event.register(KEY_STATUS);
        event.register(KEY_QUINQUE);
        event.register(KEY_KAKUJA);
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // Runs only in the END phase, so the logic runs once per tick and not twice.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        // With no mc.f_91074_ or with mc.f_91080_ open, this resets the H tracking so a release
        // that happens while a screen is open cannot later trigger an equip.
        if (mc.f_91074_ == null || mc.f_91080_ != null) {
            hSegurando = false;
            hAnterior  = false;
            trocouV2   = false;
            slotSalvo  = -1;
            return;
        }

        // Atualiza os overlays e sincroniza o estado de fúria
        AwakeningOverlay.tick();
        ToukaV2Overlay.tick();
        // Rage is worked out again each tick from KakujaOverlay.rageTicksLeft rather than stored
        // on its own, so it ends the same tick the counter reaches zero.
        emFuria = KakujaOverlay.rageTicksLeft > 0;

        // Em fúria — todo input bloqueado, consome cliques pendentes
        if (emFuria) {
            // Draining every queued click means presses made during rage do not all fire at once
            // when it ends.
            while (KEY_KAGUNE.m_90859_())  {}
            while (KEY_STATUS.m_90859_())  {}
            while (KEY_QUINQUE.m_90859_()) {}
            while (KEY_KAKUJA.m_90859_())  {}
            hSegurando = false; hAnterior = false; slotSalvo = -1;
            return;
        }

        // Overlays de Awakening/Touka V2 bloqueiam o input, exceto quando o Awakening espera R
        boolean kakujaOverlayAtivo  = KakujaOverlay.isOverlayAtivo();
        boolean estaEmDominadaIdle  = KakujaOverlay.isDominadaIdle();
        boolean dominadaAguardandoK = estaEmDominadaIdle;
        // True while the kakuja overlay is animating, meaning it is active but the kakuja is not
        // yet on and not idle after being dominated. The K branch ignores presses in this state.
        boolean animacaoRolando     = kakujaOverlayAtivo && !KakujaOverlay.kakujaAtiva && !estaEmDominadaIdle;
        boolean esperandoAwakening  = AwakeningOverlay.ativo && AwakeningOverlay.esperandoR;

        // Awakening and Touka V2 overlays drop all input, unless the awakening is waiting for R,
        // which falls through to the next block.
        if (((AwakeningOverlay.bloqueiaInput() || ToukaV2Overlay.bloqueiaInput()) && !esperandoAwakening)) {
            while (KEY_KAGUNE.m_90859_())  {}
            while (KEY_STATUS.m_90859_())  {}
            while (KEY_QUINQUE.m_90859_()) {}
            while (KEY_KAKUJA.m_90859_())  {}
            hSegurando = false;
            hAnterior  = false;
            slotSalvo  = -1;
            return;
        }

        // Durante Awakening esperando R — consome TODOS os outros cliques (exceto R que usamos abaixo)
        if (esperandoAwakening) {
            // KEY_KAGUNE is left out here on purpose, so its queued clicks reach the R loop inside
            // the capability block.
            while (KEY_STATUS.m_90859_())  {}
            while (KEY_QUINQUE.m_90859_()) {}
            while (KEY_KAKUJA.m_90859_())  {}
            hSegurando = false;
            hAnterior  = false;
            slotSalvo  = -1;
            // Não dá return — deixa o bloco capability rodar para checar R, mais abaixo
        }

        // If the capability is absent, nothing is consumed this tick, so clicks stay queued until
        // it is present.
        mc.f_91074_.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(data -> {

            // STATUS
            while (KEY_STATUS.m_90859_()) {
                // Each queued M click is consumed, but the screen opens only when no awakening is
                // active.
                if (!AwakeningOverlay.ativo) mc.m_91152_(new StatusScreen());
            }

            // KAGUNE + KAKUJA
            if (data.getRace() == Race.GHOUL) {
                // Tecla 2 pressionada
                boolean tecla2K     = mc.m_91268_() != null
                    && InputConstants.m_84830_(mc.m_91268_().m_85439_(),
                        50);
                // Only the TOUKA_V2 kagune type allows the 2+R switch, and only KUZEN_KAKUJA
                // allows K.
                boolean v2Desbloqueada = data.getKaguneType() == KaguneType.TOUKA_V2;
                boolean temKakuja      = data.getKaguneType() == KaguneType.KUZEN_KAKUJA;

                // ── Tecla K — controla Kakuja ──────────────────────
                if (KEY_KAKUJA.m_90859_()) {
                    // K is read with an if rather than a while, so at most one K click is handled
                    // per tick and any extra clicks wait for later ticks.
                    if (!temKakuja) {
                        mc.f_91074_.m_213846_(Component.m_237113_("§8[ §cKakuja não desbloqueada §8]"));
                    // Ignora K enquanto a animação da Kakuja está rolando
                    } else if (animacaoRolando) {
                        // ignora — animação em andamento
                    } else if (KakujaOverlay.kakujaAtiva) {
                        // Kakuja ativa → recolhe
                        kakujaAtiva = false;
                        // Recalls the kakuja on the overlay locally and tells the server with a
                        // toggle packet that carries no state.
                        KakujaOverlay.desativarKakuja();
                        ModNetwork.sendKakujaToggle();
                        mc.f_91074_.m_213846_(Component.m_237113_("§8◀ §7Kakuja §8recolhida"));
                    } else if (dominadaAguardandoK) {
                        // Primeira ativação após dominar — ativa o overlay
                        KakujaOverlay.ativarKakuja();
                        // An active kagune is forced off, locally and on the server, before the
                        // kakuja toggle, so both are never shown together.
                        if (data.isKaguneActive()) {
                            data.setKaguneActive(false);
                            RenderEvents.kaguneAtivaLocal = false;
                            ModNetwork.sendKaguneToggle(false);
                        }
                        ModNetwork.sendKakujaToggle();
                    } else if (KakujaOverlay.dominou) {
                        // Outras ativações (após primeira dominância)
                        if (data.isKaguneActive()) {
                            data.setKaguneActive(false);
                            RenderEvents.kaguneAtivaLocal = false;
                            ModNetwork.sendKaguneToggle(false);
                        }
                        ModNetwork.sendKakujaToggle();
                    } else {
                        mc.f_91074_.m_213846_(Component.m_237113_("§8[ §cDomina a Kakuja primeiro §8]"));
                    }
                }

                // ── Tecla R — controla Kagune ─────────────────────
                while (KEY_KAGUNE.m_90859_()) {

                    // Bloquear R durante Kakuja ativa
                    if (kakujaOverlayAtivo || dominadaAguardandoK) {
                        mc.f_91074_.m_213846_(
                            Component.m_237113_("§8[ §cKakuja ativa — kagune bloqueada §8]"));
                        // The break leaves any remaining R clicks queued, so they produce this
                        // message again on later ticks while the kakuja is active.
                        break;
                    }

                    // Durante Awakening esperando R → ativar Kagune
                    if (AwakeningOverlay.ativo && AwakeningOverlay.esperandoR) {
                        // Completes the awakening: the kagune is activated, the pending flag is
                        // cleared, and the awakened flag is set locally and sent to the server
                        // through PacketSetJaDespertou before the overlay is closed.
                        data.setKaguneActive(true);
                        data.setAwakeningPending(false);
                        data.setJaDespertou(true);
                        RenderEvents.kaguneAtivaLocal = true;
                        kaguneEstaEmV2 = false;
                        ModNetwork.sendKaguneToggle(true);
                        ModNetwork.sendToServer(new PacketSetJaDespertou());
                        AwakeningOverlay.encerrar();
                        mc.f_91074_.m_213846_(Component.m_237113_("§4§l✦ KAGUNE DESPERTA ✦"));
                        break;
                    }

                    // Ao usar R, limpa a flag local da Kakuja
                    if (temKakuja && kakujaAtiva) {
                        // Only the local flag is cleared, and the state of KakujaOverlay is left
                        // as it is.
                        kakujaAtiva = false;
                        // sem chamar desativarKakuja()
                    }

                    // Example: with TOUKA_V2 and 2 held, the first R turns on V2 and sets
                    // kaguneEstaEmV2. A second R only sets it back to false and prints the V1
                    // message, with no packet sent.
                    if (tecla2K && v2Desbloqueada) {
                        // Se já está em V2, troca de volta para V1
                        if (kaguneEstaEmV2) {
                            kaguneEstaEmV2 = false;
                            mc.f_91074_.m_213846_(Component.m_237113_(
                                "§c▶ §4§lTouka V1 §8— §7segure 2 e aperte R §8para V2"));
                        } else {
                            // If the kagune is already on, an off toggle is sent first so the
                            // server sees it switch off and then on again into V2.
                            if (data.isKaguneActive()) ModNetwork.sendKaguneToggle(false);
                            data.setKaguneActive(true);
                            RenderEvents.kaguneAtivaLocal = true;
                            kaguneEstaEmV2 = true;
                            ModNetwork.sendKaguneToggle(true);
                            mc.f_91074_.m_213846_(Component.m_237113_("§e▶ §6§lTouka V2 §eativada"));
                        }
                        break;
                    } else if (data.isKaguneActive()) {
                        data.setKaguneActive(false);
                        RenderEvents.kaguneAtivaLocal = false;
                        kaguneEstaEmV2 = false;
                        ModNetwork.sendKaguneToggle(false);
                        mc.f_91074_.m_213846_(Component.m_237113_("§8◀ §7Kagune §8recolhida"));
                        break;
                    } else if (data.jaDespertou()) {
                        data.setKaguneActive(true);
                        RenderEvents.kaguneAtivaLocal = true;
                        kaguneEstaEmV2 = false;
                        ModNetwork.sendKaguneToggle(true);
                        mc.f_91074_.m_213846_(v2Desbloqueada
                            ? Component.m_237113_("§c▶ §4§lTouka V1 §8— §7segure 2 e aperte R §8para V2")
                            : Component.m_237113_("§c▶ §4§lKagune §cativada"));
                        break;
                    } else {
                        // There is no break here, so the loop goes on draining the queued R clicks
                        // and repeats this message for each one. The 4.000 in the message is fixed
                        // text, not a value read from data.
                        mc.f_91074_.m_213846_(Component.m_237113_(
                            "§8[ §cRC Insuficiente §8] §7" + data.getRcCells() + " §8/ §c" + "4.000"));
                    }
                }
            } else {
                // Non-ghouls have their R and K clicks thrown away so they do not pile up.
                while (KEY_KAGUNE.m_90859_())  {}
                while (KEY_KAKUJA.m_90859_())  {}
            }

            // QUINQUE — só CCG
            if (data.getFaction() != Faction.CCG) {
                // This return leaves only the lambda. trocouV2 and slotSalvo are not reset here,
                // but the next press of H resets them.
                hSegurando = false; hAnterior = false;
                while (KEY_QUINQUE.m_90859_()) {}
                return;
            }

            // Teclas H e 2 pressionadas
            boolean hAtual  = mc.m_91268_() != null && InputConstants.m_84830_(
                mc.m_91268_().m_85439_(), 72);
            // H and 2 are read from the raw window key state using codes 72 and 50, so rebinding
            // KEY_QUINQUE does not change this logic.
            boolean tecla2  = mc.m_91268_() != null && InputConstants.m_84830_(
                mc.m_91268_().m_85439_(), 50);

            // Soltou H sem trocar → guarda ou equipa
            if (!hAtual && hAnterior && hSegurando) {
                // Detects the release of H: it is up this tick, was down last tick, and the press
                // was tracked.
                hSegurando = false;
                // If H+2 already switched versions during this hold, releasing H does nothing
                // more.
                if (!trocouV2) {
                    // H solto direto → guarda ou equipa a quinque selecionada
                    guardarOuEquipar(mc, data);
                }
                trocouV2 = false;
                slotSalvo = -1;
            }

            // Apertou H → segura
            if (hAtual && !hAnterior) {
                // Detects the press of H and saves the current f_35977_ so a switch during the
                // hold can restore it.
                hSegurando = true;
                trocouV2   = false;
                slotSalvo  = mc.f_91074_.m_150109_().f_35977_;
            }

            // H + 2 → troca V1↔V2 (uma vez por pressão de H)
            if (hSegurando && hAtual) {
                // Example: hold H and press 2, and trocarV2 runs once. Keeping 2 held or pressing
                // it again does nothing until H is released and pressed again.
                if (tecla2 && !trocouV2) {
                    trocouV2 = true;
                    trocarV2(mc, data);
                    // Pressing 2 can move the hotbar selection, so the saved value is written back
                    // right after the swap.
                    if (slotSalvo >= 0) mc.f_91074_.m_150109_().f_35977_ = slotSalvo;
                }
            }

            // The value is written back on every tick H stays held after a swap, which undoes any
            // later change from 2.
            if (hSegurando && trocouV2 && slotSalvo >= 0) {
                mc.f_91074_.m_150109_().f_35977_ = slotSalvo;
            }

            // Updated last, so next tick's edge checks compare against this tick's H state.
            hAnterior = hAtual;
            // KEY_QUINQUE clicks are thrown away because H is handled through raw polling above.
            while (KEY_QUINQUE.m_90859_()) {}
        });
    }

    /**
     * Runs on the release of H when no swap happened. It stores the quinque if one is equipped, or
     * else reports no selection, points to H+2 for V2, or equips the selected quinque.
     */
    private void guardarOuEquipar(Minecraft mc, IPlayerData data) {
        if (data.getQuinques().isEmpty()) {
            mc.f_91074_.m_213846_(Component.m_237113_(
                "§8[ §cSem Quinque §8] §7Fale com o §bDr. Yoshiu §7para forjar uma."));
            return;
        }
        // Storing needs both the equipped flag and a selection. Any equipped type can be stored,
        // including V2.
        if (doujimaEquipada && quinqueSelecionada != QuinqueType.NONE) {
            // Guarda — permite desequipar de qualquer tipo
            QuinqueType guardada = quinqueSelecionada;
            doujimaEquipada = false;
            ModNetwork.sendToServer(new PacketQuinqueToggle(false, guardada));
            mc.f_91074_.m_213846_(Component.m_237113_(
                "§8◀ §7" + guardada.getNome() + " §8guardada"));
            // Ao guardar V2, restaura seleção para V1
            if (guardada == QuinqueType.YUKIMURA_V2 && data.hasQuinque(QuinqueType.YUKIMURA)) {
                // After V2 is stored, the selection falls back to V1 if the player has it, so the
                // next H equips V1.
                quinqueSelecionada = QuinqueType.YUKIMURA;
                mc.f_91074_.m_213846_(Component.m_237113_(
                    "§8Seleção voltou para §bYukimura V1§8. Pressione §bH §8para equipar."));
            }
        } else if (quinqueSelecionada == QuinqueType.NONE) {
            // Nothing is equipped and nothing is selected, so the player is told to choose one.
            mc.f_91074_.m_213846_(Component.m_237113_(
                "§8[ §cNenhuma quinque selecionada §8] §7Abra o §bLaboratório §7e selecione uma."));
        } else if (quinqueSelecionada == QuinqueType.YUKIMURA_V2) {
            // V2 selecionada mas não equipada — sugere o atalho correto
            mc.f_91074_.m_213846_(Component.m_237113_(
                "§8[ §7Segure §bH §7e pressione §b2 §7para equipar a §bYukimura V2 §8]"));
        } else {
            // Qualquer quinque selecionada, incluindo YUKIMURA → equipa imediatamente
            doujimaEquipada = true;
            // Equips any selected type except YUKIMURA_V2, which is only equipped through
            // trocarV2.
            ModNetwork.sendToServer(new PacketQuinqueToggle(true, quinqueSelecionada));
            mc.f_91074_.m_213846_(Component.m_237113_(
                "§b⚔ §3" + quinqueSelecionada.getNome() + " §bequipada"));
        }
    }

    /**
     * Switches Yukimura between V1 and V2, or equips V2 directly. It needs a Yukimura selection
     * and both versions forged.
     */
    private void trocarV2(Minecraft mc, IPlayerData data) {
        boolean temV1 = data.hasQuinque(QuinqueType.YUKIMURA);
        boolean temV2 = data.hasQuinque(QuinqueType.YUKIMURA_V2);

        // Só funciona com Yukimura selecionada e com V1 e V2 forjadas
        if ((quinqueSelecionada != QuinqueType.YUKIMURA && quinqueSelecionada != QuinqueType.YUKIMURA_V2)) {
            // With a non-Yukimura selection it only warns if something is equipped, and otherwise
            // returns silently.
            if (doujimaEquipada) {
                mc.f_91074_.m_213846_(Component.m_237113_("§8[ §7H + 2 §7só funciona com §bYukimura §8]"));
            }
            return;
        }
        // V2 is checked before V1, so a player with neither sees the missing V2 message.
        if (!temV2) {
            mc.f_91074_.m_213846_(Component.m_237113_("§8[ §cSem Yukimura V2 §8]"));
            return;
        }
        if (!temV1) {
            mc.f_91074_.m_213846_(Component.m_237113_("§8[ §cPrecisa da V1 §8]"));
            return;
        }

        // The old version's unequip packet is sent before the new one's equip packet, so the
        // server receives them in that order.
        if (doujimaEquipada && quinqueSelecionada == QuinqueType.YUKIMURA_V2) {
            // V2 → V1
            ModNetwork.sendToServer(new PacketQuinqueToggle(false, QuinqueType.YUKIMURA_V2));
            quinqueSelecionada = QuinqueType.YUKIMURA;
            doujimaEquipada = true;
            ModNetwork.sendToServer(new PacketQuinqueToggle(true, QuinqueType.YUKIMURA));
            mc.f_91074_.m_213846_(Component.m_237113_("§b⚔ §7Trocou para §bYukimura V1"));
        } else if (doujimaEquipada && quinqueSelecionada == QuinqueType.YUKIMURA) {
            // V1 equipada → troca para V2
            ModNetwork.sendToServer(new PacketQuinqueToggle(false, QuinqueType.YUKIMURA));
            quinqueSelecionada = QuinqueType.YUKIMURA_V2;
            doujimaEquipada = true;
            ModNetwork.sendToServer(new PacketQuinqueToggle(true, QuinqueType.YUKIMURA_V2));
            mc.f_91074_.m_213846_(Component.m_237113_("§e⚔ §lYukimura V2 §eequipada"));
        } else {
            // Nada equipado → equipa V2 diretamente
            quinqueSelecionada = QuinqueType.YUKIMURA_V2;
            // Reached when nothing is equipped, even with V1 selected, so H+2 always equips V2
            // here.
            doujimaEquipada = true;
            ModNetwork.sendToServer(new PacketQuinqueToggle(true, QuinqueType.YUKIMURA_V2));
            mc.f_91074_.m_213846_(Component.m_237113_("§e⚔ §lYukimura V2 §eequipada"));
        }
    }
}
