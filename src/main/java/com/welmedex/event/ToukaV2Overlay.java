/*
 * Plays a five-phase full-screen animation on the client and holds the local player still while it
 * runs. All state is in static fields: iniciar starts phase 1, tick advances the phase counter,
 * and encerrar returns everything to idle. The player-tick handler and the overlay handler only
 * read that state. The overlay draws whichever phase is current, with progress taken from the tick
 * counter. The phases last 70, 140, 145, 165 and 230 calls of tick, so a full run takes 750 calls
 * unless it is stopped early.
 */
package com.welmedex.event;

import com.welmedex.capability.PlayerDataCapability;
import com.welmedex.enums.KaguneType;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * The two handlers are instance methods, so an instance must be registered on the Forge event bus
 * for them to fire. tick is static and not a subscriber, so it advances only when other code calls
 * it.
 */
public class ToukaV2Overlay {

    /**
     * Every handler and tick return early while this is false. encerrar clears it, so clearing it
     * stops drawing, player freezing and input blocking together.
     */
    public static boolean ativo = false;
    /**
     * Zero means idle and 1 to 5 name the phases. The renderer compares for exact values, so any
     * other number draws nothing.
     */
    public static int fase = 0;
    /**
     * Counts tick calls within the current phase and goes back to 0 at each transition. Every
     * phase therefore measures its fades and delays from its own start.
     */
    public static int ticks = 0;
    public static boolean esperandoR2 = false;

    /**
     * Pixel offsets used only by the phase 2 drawing. shakeTick is reset by iniciar but not by
     * encerrar.
     */
    private static int shakeX = 0, shakeY = 0, shakeTick = 0;

    /**
     * Each row holds a tick threshold as a string and a line with formatting codes. A line shows
     * in phase 3 once ticks passes its threshold. The thresholds are parsed on every frame, so
     * they must stay plain integers. The row index sets the vertical slot, and the last two rows
     * get the highlighted style.
     */
    private static final String[][] FALAS = {
        {"5",   "§7as asas estão crescendo..."},
        {"22",  "§8por que está doendo assim?"},
        {"38",  "§7não consigo... parar..."},
        {"52",  "§4eu ouço algo gritando"},
        {"65",  "§8é minha própria voz."},
        {"78",  "§6as células RC estão transbordando"},
        {"90",  "§e12.000."},
        {"100", "§6§l12.000 / 12.000"},
        {"112", "§7isso não é mais uma asa."},
        {"122", "§e§lsão duas."},
    };

    /**
     * Each constant is how many tick calls its phase lasts, not an absolute time.
     */
    private static final int FIM_FASE1 = 70;
    private static final int FIM_FASE2 = 140;
    private static final int FIM_FASE3 = 145;
    private static final int FIM_FASE4 = 165;
    private static final int FIM_FASE5 = 230;

    /**
     * Calling this while already active restarts from phase 1 with fresh counters.
     */
    public static void iniciar() {
        ativo = true; fase = 1; ticks = 0;
        esperandoR2 = false; shakeX = 0; shakeY = 0; shakeTick = 0;
    }

    public static void encerrar() {
        ativo = false; fase = 0; ticks = 0;
        esperandoR2 = false; shakeX = 0; shakeY = 0;
    }

    /**
     * bloqueiaInput reports the same flag, so input unblocks as soon as encerrar runs, whether the
     * run finished, the kagune was lost or evolution was confirmed.
     */
    public static void confirmarEvolucao() { encerrar(); }
    public static boolean bloqueiaInput()  { return ativo; }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (!ativo) return;
        // Acting only in the START phase applies the freeze before the player's own movement
        // update for that tick.
        if (event.phase != TickEvent.Phase.START) return;
        Minecraft mc = Minecraft.m_91087_();
        // Other players in the client world pass through untouched; only the local player is
        // frozen.
        if (mc.f_91074_ == null || event.player != mc.f_91074_) return;
        // Congela totalmente o jogador durante a animação
        mc.f_91074_.m_20334_(0.0, mc.f_91074_.m_20184_().f_82480_, 0.0);
        // These seven key mappings are set to not pressed on every tick while active. A key
        // pressed again during the animation is therefore released on the next tick.
        mc.f_91066_.f_92085_.m_7249_(false);
        mc.f_91066_.f_92087_.m_7249_(false);
        mc.f_91066_.f_92086_.m_7249_(false);
        mc.f_91066_.f_92088_.m_7249_(false);
        mc.f_91066_.f_92089_.m_7249_(false);
        mc.f_91066_.f_92096_.m_7249_(false);
        mc.f_91066_.f_92095_.m_7249_(false);
    }

    public static void tick() {
        if (!ativo) return;
        Minecraft mc = Minecraft.m_91087_();
        // Cancela automaticamente se Kagune for perdido durante a animação
        if (mc.f_91074_ != null) {
            // If the player has no such capability, ifPresent does nothing and the animation
            // carries on.
            mc.f_91074_.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(d -> {
                if (d.getKaguneType() == KaguneType.NONE) encerrar();
            });
        }
        // Checked again because the capability callback above may have called encerrar.
        if (!ativo) return;
        ticks++;
        if (fase == 2) {
            shakeTick++;
            // Shake offsets change every third tick of phase 2. shakeX falls in -3..2 and shakeY
            // in -2..1, because the truncated random values are 0..5 and 0..3 before the shift.
            if (shakeTick % 3 == 0) { shakeX = (int)(Math.random()*6)-3; shakeY = (int)(Math.random()*4)-2; }
        } else { shakeX = 0; shakeY = 0; }
        // Each transition sets ticks to 0, and every limit is above 0, so at most one transition
        // happens per call. Example: the call that brings phase 1 to 70 switches to phase 2 with
        // ticks 0, and the next call makes it 1.
        if (fase == 1 && ticks >= FIM_FASE1) { fase = 2; ticks = 0; }
        if (fase == 2 && ticks >= FIM_FASE2) { fase = 3; ticks = 0; }
        if (fase == 3 && ticks >= FIM_FASE3) { fase = 4; ticks = 0; }
        if (fase == 4 && ticks >= FIM_FASE4) { fase = 5; ticks = 0; esperandoR2 = false; }
        // Phase 5 ends the whole animation instead of moving on, once 230 ticks have passed.
        if (fase == 5 && ticks >= FIM_FASE5) encerrar();
    }

    @SubscribeEvent
    public void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        // Drawing once, after the hotbar layer, puts the overlay above the hotbar and keeps it
        // from being drawn again for every other overlay.
        if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) return;
        if (!ativo) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        GuiGraphics g = event.getGuiGraphics();
        int sw = mc.m_91268_().m_85445_();
        int sh = mc.m_91268_().m_85446_();
        int cx = sw / 2, cy = sh / 2;

        // The pulses depend only on ticks, which changes in tick and not per frame, so they step
        // at tick rate and restart with each phase. pulse ranges 0.2 to 1.0, pulse2 0.4 to 1.0 and
        // pulse3 0 to 1.
        float pulse   = (float)(Math.sin(ticks * 0.14) * 0.4 + 0.6);
        float pulse2  = (float)(Math.sin(ticks * 0.09 + 1) * 0.3 + 0.7);
        float pulse3  = (float)(Math.sin(ticks * 0.20) * 0.5 + 0.5);

        // ══════════════════════════════════════════════════════════════
        // FASE 1 — TRANSFORMAÇÃO INICIAL
        // Escurecimento gradual + vinheta âmbar que fecha de todos os lados
        // ══════════════════════════════════════════════════════════════
        if (fase == 1) {
            // ticks never reaches 70 here because tick moves on at 70, so prog runs from 0 to
            // 69/70.
            float prog = (float) ticks / FIM_FASE1;
            float eased = prog * prog; // acelera no final
            // Squaring delays the darkening. At ticks 35 prog is 0.5 and eased 0.25, giving
            // bgAlpha 42, vSize 13 and vAlpha 40.
            int bgAlpha = (int)(eased * 170);
            g.m_280509_(0, 0, sw, sh, bgAlpha << 24);

            // Vinheta âmbar se fechando
            int vSize = (int)(eased * 55);
            int vAlpha = (int)(eased * 160);
            if (vSize > 0) {
                // Top, bottom, left and right bands overlap at the corners, so the corners come
                // out darker.
                g.m_280509_(0,       0,        sw,    vSize,      vAlpha << 24 | 0x443300);
                g.m_280509_(0,       sh-vSize, sw,    sh,         vAlpha << 24 | 0x443300);
                g.m_280509_(0,       0,        vSize, sh,         vAlpha << 24 | 0x443300);
                g.m_280509_(sw-vSize,0,        sw,    sh,         vAlpha << 24 | 0x443300);
            }

            // Linhas âmbar no topo e na base da tela
            if (prog > 0.5f) {
                // Rises from 0 at the halfway point to nearly 200 at the end of the phase.
                int lAlpha = (int)((prog-0.5f)*2*200);
                g.m_280509_(0, 0, sw, 2, lAlpha << 24 | 0xBB8800);
                g.m_280509_(0, sh-2, sw, sh, lAlpha << 24 | 0xBB8800);
            }

            // Texto "algo está queimando por dentro..." — aparece no final
            if (prog > 0.72f) {
                // Reaches about 130 just before the phase ends.
                int tAlpha = (int)((prog - 0.72f) / 0.28f * 130);
                String txt = "algo está queimando por dentro...";
                g.m_280488_(mc.f_91062_, "§8" + txt, cx - mc.f_91062_.m_92895_(txt) / 2, cy + 32, (tAlpha << 24) | 0x332200);
            }
        }

        // ══════════════════════════════════════════════════════════════
        // FASE 2 — PICO CAÓTICO (140 ticks)
        // Shake intenso, vinheta âmbar dominante,
        // fragmentos de RC cells piscando, scanlines emergindo
        // ══════════════════════════════════════════════════════════════
        if (fase == 2) {
            float prog = (float) ticks / FIM_FASE2;

            // Fundo escuro pulsante
            int bgAlpha = (int)(170 + pulse3 * 30);
            // bgAlpha stays between 170 and 200 because pulse3 is between 0 and 1.
            g.m_280509_(0, 0, sw, sh, (Math.min(bgAlpha, 255)) << 24 | 0x020100);

            // Vinheta intensa âmbar nos quatro lados
            int vAlpha = (int)(pulse2 * 200);
            // The bands breathe between 53 and 65 pixels, with alpha from 80 to 200.
            int vSize = 50 + (int)(pulse * 15);
            g.m_280509_(0,       0,        sw,    vSize,     vAlpha << 24 | 0x664400);
            g.m_280509_(0,       sh-vSize, sw,    sh,        vAlpha << 24 | 0x664400);
            g.m_280509_(0,       0,        vSize, sh,        vAlpha << 24 | 0x664400);
            g.m_280509_(sw-vSize,0,        sw,    sh,        vAlpha << 24 | 0x664400);

            // Scanlines âmbar emergindo — a tela começa a "quebrar"
            int numLinhas = 6 + (int)(prog * 8);
            // The line count grows with progress, from 6 at the start to 13 near the end of the
            // phase.
            for (int i = 0; i < numLinhas; i++) {
                int lineY = (int)(((ticks * (3 + i) * 2.3f) + (i * (sh / numLinhas))) % sh);
                int lineAlpha = 40 + (int)(pulse3 * 80);
                int lineColor = i % 3 == 0 ? 0xBB8800 : (i % 3 == 1 ? 0x996600 : 0x553300);
                g.m_280509_(shakeX, lineY + shakeY, sw + shakeX, lineY + 1 + shakeY, lineAlpha << 24 | lineColor);
            }

            // Linhas verticais — como rachaduras aparecendo na tela
            for (int i = 0; i < 3; i++) {
                // The three cracks scroll right at 7, 10 and 13 pixels per tick, start a quarter
                // of the width apart and wrap at the screen width.
                int lx = (ticks * (7 + i * 3) + i * sw / 4) % sw;
                g.m_280509_(lx + shakeX, 0, lx + 2 + shakeX, sh, 0x22FFCC00);
            }

            // Fragmentos de RC cells piscando
            if (ticks > 20) {
                // Fragments start fading in after 20 ticks, gaining 8 alpha per tick up to 200.
                int fragAlpha = Math.min((ticks - 20) * 8, 200);
                String[] frags = {"RC: ████", "12.▓▓▓", "████ cells", "transbord▓▓▓"};
                for (int i = 0; i < frags.length; i++) {
                    int fx = cx - 60 + (int)(Math.sin(ticks * 0.3 + i * 1.4) * 18) + shakeX;
                    int fy = cy - 20 + i * 11 + shakeY;
                    // Each later fragment trails by 30 alpha. At ticks 25 fragment 0 has alpha 40,
                    // fragment 1 has 10, and fragments 2 and 3 are skipped.
                    int fa = Math.max(0, fragAlpha - i * 30);
                    if (fa > 0) g.m_280488_(mc.f_91062_, "§6" + frags[i], fx, fy, (fa << 24) | 0xBB8800);
                }
            }

            // Texto "por que não para..." — desespero interno
            if (ticks > 60) {
                int tAlpha = Math.min((ticks - 60) * 7, 180);
                String txt = "por que não para... por que não para...";
                int tx = cx - mc.f_91062_.m_92895_(txt) / 2 + shakeX;
                // A darker copy one pixel to the left acts as a shadow under the second draw.
                g.m_280488_(mc.f_91062_, "§7" + txt, tx - 1, cy + 25 + shakeY, (tAlpha << 24) | 0x110800);
                g.m_280488_(mc.f_91062_, "§8" + txt, tx,     cy + 25 + shakeY, (tAlpha << 24) | 0x443300);
            }

            // Linhas de topo/base âmbar pulsando
            int lineAlpha = (int)(pulse * 160);
            // Horizontal rules above and below the centre, 320 pixels wide.
            g.m_280509_(cx - 160, cy - 45, cx + 160, cy - 44, lineAlpha << 24 | 0xAA7700);
            g.m_280509_(cx - 160, cy + 35, cx + 160, cy + 36, lineAlpha << 24 | 0xAA7700);
        }

        // ══════════════════════════════════════════════════════════════
        // FASE 3 — FALAS INTERNAS (145 ticks)
        // Fundo escuro fixo
        // Moldura âmbar pulsante testemunha a luta interna
        // ══════════════════════════════════════════════════════════════
        if (fase == 3) {
            // Fundo quase preto
            g.m_280509_(0, 0, sw, sh, 0xEE000000);

            // Moldura âmbar pulsante — a luta em curso
            int vAlpha = (int)(pulse2 * 80);
            // A fixed 30-pixel frame whose alpha follows pulse2, between 32 and 80.
            g.m_280509_(0,     0,    sw,    30, vAlpha<<24 | 0x331A00);
            g.m_280509_(0,     sh-30,sw,    sh, vAlpha<<24 | 0x331A00);
            g.m_280509_(0,     0,    30,   sh,  vAlpha<<24 | 0x331A00);
            g.m_280509_(sw-30, 0,    sw,   sh,  vAlpha<<24 | 0x331A00);

            // Linhas âmbar expandindo do centro
            if (ticks > 3) {
                int lAlpha = Math.min((ticks-3)*8, 180);
                // The rules grow 3.5 pixels per side each tick up to 150. lw reaches 140 at ticks
                // 43, when the diamonds appear at the rule ends.
                int lw = Math.min((int)((ticks-3)*3.5f), 150);
                g.m_280509_(cx-lw, cy-42, cx+lw, cy-41, lAlpha<<24 | 0x996600);
                g.m_280509_(cx-lw, cy+32, cx+lw, cy+33, lAlpha<<24 | 0x996600);
                if (lw >= 140) {
                    g.m_280488_(mc.f_91062_, "§6◆", cx-lw-6, cy-47, lAlpha<<24 | 0xAA7700);
                    g.m_280488_(mc.f_91062_, "§6◆", cx+lw-2, cy-47, lAlpha<<24 | 0xAA7700);
                }
            }

            // Textos das falas conforme aparecem
            int baseY = cy - 38;
            for (int i = 0; i < FALAS.length; i++) {
                // Row i sits at cy-38+10*i, so the ten rows reach down to cy+52.
                int aparece = Integer.parseInt(FALAS[i][0]);
                String texto = FALAS[i][1];
                if (ticks > aparece) {
                    // Alpha grows 9 per tick from the tick after the line appears, capped at 220;
                    // at 0 the text would be drawn opaque.
                    int fa = Math.min((ticks-aparece)*9, 220);
                    // The last two rows get a dark copy one pixel left plus a brighter top copy 20
                    // alpha stronger, capped at 255.
                    if (i >= FALAS.length-2) {
                        // Últimas falas da Touka — em âmbar, com sombra
                        g.m_280488_(mc.f_91062_, texto, cx-mc.f_91062_.m_92895_(texto)/2-1, baseY+i*10, (fa<<24)|0x221100);
                        g.m_280488_(mc.f_91062_, texto, cx-mc.f_91062_.m_92895_(texto)/2,   baseY+i*10, (Math.min(fa+20,255)<<24)|0xCC8800);
                    } else {
                        g.m_280488_(mc.f_91062_, texto, cx-mc.f_91062_.m_92895_(texto)/2, baseY+i*10, (fa<<24)|0x666666);
                    }
                }
            }
        }

        // ══════════════════════════════════════════════════════════════
        // FASE 4 — CLÍMAX (165 ticks)
        // 0-35%: flash branco intenso
        // 35-55%: segura em branco — momento de impacto
        // 55-100%: fade lento
        // ══════════════════════════════════════════════════════════════
        if (fase == 4) {
            float prog = (float) ticks / FIM_FASE4;
            int alpha, color;

            // With 165 ticks, the flash ramps up until tick 57, holds full white from 58 to 90,
            // then fades.
            if (prog < 0.35f) {
                float t = prog / 0.35f;
                alpha = (int)(t * 255);
                color = 0xFFFFFF;
            } else if (prog < 0.55f) {
                alpha = 255; color = 0xFFFFFF;
            } else {
                float t = (prog - 0.55f) / 0.45f;
                alpha = (int)((1.0f - t) * 255);
                // Enquanto some, a cor passa do branco para âmbar
                int r = 255, gr = (int)(255 - t*100), b = (int)(255 - t*255);
                // At ticks 123, t is about 0.434, giving alpha 144, green 211 and blue 144. By the
                // end the fill approaches 0xFF9B00.
                color = (r << 16) | (Math.max(0,gr) << 8) | Math.max(0,b);
            }

            if (alpha > 0) g.m_280509_(0, 0, sw, sh, (alpha << 24) | color);

            // Texto "TOUKA" durante o branco
            if (prog > 0.40f && prog < 0.65f) {
                // The sine rises and falls once across prog 0.40 to 0.65, peaking at 180 halfway
                // through.
                int ta = (int)(Math.sin((prog-0.40f)/0.25f * Math.PI) * 180);
                String flash = "TOUKA";
                g.m_280488_(mc.f_91062_, "§f§l" + flash, (cx - mc.f_91062_.m_92895_("§f§l"+flash)/2), cy-5, (ta<<24)|0x000000);
            }
        }

        // ══════════════════════════════════════════════════════════════
        // FASE 5 — CLARIDADE V2 (230 ticks)
        // Fundo escuro clareando progressivamente
        // ══════════════════════════════════════════════════════════════
        if (fase == 5) {
            float prog = (float) ticks / FIM_FASE5;

            // The dark fill reaches zero once prog passes 1/1.3, about tick 177, and is skipped
            // from then on.
            int bgAlpha = (int)(Math.max(0, 1.0f - prog * 1.3f) * 180);
            if (bgAlpha > 0) g.m_280509_(0, 0, sw, sh, (bgAlpha << 24) | 0x000000);

            // Vinheta âmbar dissipando
            int vAlpha = (int)(Math.max(0, 1.0f - prog * 1.5f) * 140);
            // The amber bands fade faster and are gone from about tick 154.
            if (vAlpha > 0) {
                g.m_280509_(0,     0,    sw,    40, vAlpha<<24 | 0x553300);
                g.m_280509_(0,     sh-40,sw,    sh, vAlpha<<24 | 0x553300);
                g.m_280509_(0,     0,    40,   sh,  vAlpha<<24 | 0x553300);
                g.m_280509_(sw-40, 0,    sw,   sh,  vAlpha<<24 | 0x553300);
            }

            // Moldura dourada com losangos nos cantos
            if (ticks > 5) {
                // The frame and diamonds fade in from tick 5, gaining 10 alpha per tick. The side
                // edges are capped lower, at 140.
                int pAlpha = Math.min((ticks-5)*10, 200);
                g.m_280509_(cx-145, cy-48, cx+145, cy-47, pAlpha<<24 | 0xBB8800);
                g.m_280509_(cx-145, cy+38, cx+145, cy+39, pAlpha<<24 | 0xBB8800);
                g.m_280509_(cx-145, cy-48, cx-144, cy+39, Math.min(pAlpha,140)<<24 | 0xBB8800);
                g.m_280509_(cx+144, cy-48, cx+145, cy+39, Math.min(pAlpha,140)<<24 | 0xBB8800);
                g.m_280488_(mc.f_91062_, "§6◆", cx-153, cy-53, (pAlpha<<24)|0xCC8800);
                g.m_280488_(mc.f_91062_, "§6◆", cx+143, cy-53, (pAlpha<<24)|0xCC8800);
                g.m_280488_(mc.f_91062_, "§6◆", cx-153, cy+33, (pAlpha<<24)|0xCC8800);
                g.m_280488_(mc.f_91062_, "§6◆", cx+143, cy+33, (pAlpha<<24)|0xCC8800);
            }

            // Título "TOUKA V2"
            if (ticks > 10) {
                int tAlpha = Math.min((ticks-10)*12, 255);
                // pulse never drops below 0.2, so pulseGlow runs from 12 to 60 and the white glow
                // layer is always drawn.
                int pulseGlow = (int)(pulse * 60);
                String titulo = "✶  TOUKA  V2  ✶";
                // Sombra âmbar escura
                g.m_280488_(mc.f_91062_, "§l" + titulo, cx-mc.f_91062_.m_92895_("§l"+titulo)/2-2, cy-38, (Math.min(tAlpha,180)<<24)|0x110800);
                // The layers go dark shadow two pixels left, amber one pixel left, then gold
                // centred, which gives a stacked outline.
                g.m_280488_(mc.f_91062_, "§6§l" + titulo, cx-mc.f_91062_.m_92895_("§6§l"+titulo)/2-1, cy-38, (Math.min(tAlpha,200)<<24)|0x553300);
                // Dourado
                g.m_280488_(mc.f_91062_, "§e§l" + titulo, cx-mc.f_91062_.m_92895_("§e§l"+titulo)/2,   cy-38, (tAlpha<<24)|0xFFCC00);
                // Brilho branco pulsante
                if (pulseGlow > 5) {
                    g.m_280488_(mc.f_91062_, "§f§l"+titulo, cx-mc.f_91062_.m_92895_("§f§l"+titulo)/2, cy-38, (pulseGlow<<24)|0xFFFFFF);
                }
            }

            // Subtexto
            if (ticks > 22) {
                // The subtitle, divider, stats, type line and final quote appear in turn after
                // ticks 22, 30, 35, 48 and 62. Each ramps at its own rate to its own cap.
                int sAlpha = Math.min((ticks-22)*9, 200);
                String sub = "suas asas finalmente são iguais";
                g.m_280488_(mc.f_91062_, "§7" + sub, cx-mc.f_91062_.m_92895_(sub)/2, cy-22, (sAlpha<<24)|0x666655);
            }

            // Divisor dourado
            if (ticks > 30) {
                int lAlpha = Math.min((ticks-30)*7, 160);
                g.m_280509_(cx-90, cy-9, cx+90, cy-8, lAlpha<<24 | 0x996600);
            }

            // Stats RC — "12.000 / 12.000"
            if (ticks > 35) {
                int bAlpha = Math.min((ticks-35)*8, 220);
                String rc = "RC Cells: ████████████ 12.000 / 12.000";
                g.m_280488_(mc.f_91062_, "§6" + rc, cx-mc.f_91062_.m_92895_(rc)/2, cy-2, (bAlpha<<24)|0xAA7700);
            }

            // Tipo do Kagune V2
            if (ticks > 48) {
                int kAlpha = Math.min((ticks-48)*7, 190);
                String tipo = "Ukaku — Forma Evoluída";
                g.m_280488_(mc.f_91062_, "§8" + tipo, cx-mc.f_91062_.m_92895_(tipo)/2, cy+10, (kAlpha<<24)|0x555544);
            }

            // Fala final — a identidade da Touka
            if (ticks > 62) {
                // The quote's alpha is scaled by pulse, so once fully faded in it swings between
                // 40 and 200.
                int fAlpha = (int)(pulse * Math.min((ticks-62)*6, 200));
                if (fAlpha > 0) {
                    String fala = "\"agora sou eu quem decide a batalha\"";
                    g.m_280488_(mc.f_91062_, "§o§6" + fala, cx-mc.f_91062_.m_92895_(fala)/2-1, cy+22, (Math.min(fAlpha,255)<<24)|0x221100);
                    g.m_280488_(mc.f_91062_, "§o§e" + fala, cx-mc.f_91062_.m_92895_(fala)/2,   cy+22, (Math.min(fAlpha+20,255)<<24)|0xAA8800);
                }
            }

            // Hint da V2
            if (ticks > 80) {
                int hAlpha = (int)(pulse3 * 200);
                String hint = "✦  Touka V2 desbloqueada  ✦";
                // Text alpha below 4 is drawn opaque, so the bottom of the pulse is skipped.
                if (hAlpha >= 4) g.m_280488_(mc.f_91062_, "§6§l" + hint, cx-mc.f_91062_.m_92895_("§6§l"+hint)/2, cy+36, (hAlpha<<24)|0xAA7700);
            }

            // Partículas douradas da V2 orbitando o centro
            String[] syms = {"§6✦","§e◆","§6✧","§e·"};
            // Eight particles cycle through the four symbols. Each one's horizontal reach grows
            // with its index, from 50 to 106 pixels, and its vertical reach is 28.
            int numP = 8;
            for (int i = 0; i < numP; i++) {
                float phase = ticks * 0.05f + i * 0.8f;
                float px = cx + (float)(Math.sin(phase + i * 1.3) * (50 + i * 8));
                float py = cy + (float)(Math.cos(phase * 0.7 + i * 0.5) * 28);
                int pa = (int)(Math.abs(Math.sin(phase * 1.2)) * 160) + 30;
                // The fade factor reaches zero once prog passes 1/1.8, about tick 128, and the
                // particles are skipped from then on.
                pa = (int)(pa * Math.max(0, 1.0f - prog * 1.8f));
                if (pa > 0) g.m_280488_(mc.f_91062_, syms[i % syms.length], (int)px, (int)py, (pa<<24)|0xBB8800);
            }
        }
    }
}
