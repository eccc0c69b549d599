/*
 * Runs a client-side, full-screen HUD animation as a state machine over Mode: DESPERTAR plays five
 * timed phases, then FURIA, and onClientTick counts rageTicksLeft down during FURIA and calls
 * setDominou at zero, which leads through DOMINADA to DOMINADA_IDLE; ativarKakuja then plays
 * ATIVAR, which ends in ATIVO. The public static methods switch modes and reset the shared static
 * fields, while onRenderOverlay draws each frame after the hotbar overlay, updates the shake
 * offsets and dispatches on mode to one render method. Each render method advances its own frame
 * counter, spawns into and ages the shared particle lists, and at the end of a timed sequence sets
 * the next mode itself. clearParticles runs at most mode switches so particles from one screen do
 * not appear in the next. onRenderOverlayPre suppresses several vanilla HUD overlays while any
 * mode other than IDLE is active.
 */
package com.welmedex.event;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * All state lives in static fields, while the event handlers are instance methods, so an instance
 * has to be registered on the Forge event bus for ticks and rendering to happen; the static
 * switches only change state and draw nothing on their own.
 */
public class KakujaOverlay {

    /* ── Flags públicos ────────────────────────────────────────────────────── */
    public static boolean kakujaAtiva   = false;
    /**
     * Remaining rage time in client ticks. It is loaded with RAGE_TOTAL on entering DESPERTAR and
     * again on entering FURIA, only onClientTick decrements it and only while mode is FURIA, and
     * every other switch sets it to 0.
     */
    public static int     rageTicksLeft = 0;
    /**
     * renderRageTimerFuria divides by 20 to get seconds, so 2400 ticks shows as 2:00 (2400 / 20 =
     * 120 s).
     */
    public static final int RAGE_TOTAL  = 2400;

    /**
     * Set by setDominou and restaurarDominado. It lets ativarKakuja start even when mode is not
     * DOMINADA_IDLE, and only iniciarDespertar, resetarKakujaTotal and onClientDisconnect clear
     * it.
     */
    public static boolean dominou = false;

    /**
     * Restarts the awakening from phase 0 with every counter zeroed, globalTick included.
     * kakujaAtiva stays false, and although rageTicksLeft is loaded here it is not counted until
     * renderDespertar moves on to FURIA, which reloads it.
     */
    public static void iniciarDespertar() {
        mode            = Mode.DESPERTAR;
        globalTick      = 0;
        despertarFase   = 0;
        faseTick        = 0;
        dominou         = false;
        rageTicksLeft   = RAGE_TOTAL;
        kakujaAtiva     = false;
        clearParticles();
        shakeIntensity  = 0f;
        maskOpacity     = 0f;
    }

    /**
     * Reached from onClientTick when the rage countdown hits zero. Restarting dominadaTick makes
     * renderDominada begin its time-based stages at T = 0.
     */
    public static void setDominou() {
        dominou       = true;
        rageTicksLeft = 0;
        mode          = Mode.DOMINADA;
        dominadaTick  = 0;
        clearParticles();
        shakeIntensity = 0f;
        maskOpacity    = 0f;
    }

    /**
     * Accepts the request only when the idle dominated screen is showing or dominou is set, and
     * otherwise returns with nothing changed. Example: during FURIA with dominou false nothing
     * happens, while after restaurarDominado (mode IDLE, dominou true) ATIVAR starts.
     */
    public static void ativarKakuja() {
        if (mode != Mode.DOMINADA_IDLE && !dominou) return;
        mode        = Mode.ATIVAR;
        ativarTick  = 0;
        // kakujaAtiva stays false for the whole ATIVAR sequence and becomes true only when
        // renderAtivar hands over to ATIVO.
        kakujaAtiva = false;
        clearParticles();
        maskOpacity = 0f;
    }

    /**
     * Every mode except IDLE counts as active, including the steady DOMINADA_IDLE and ATIVO
     * screens.
     */
    public static boolean isOverlayAtivo()  { return mode != Mode.IDLE; }
    public static boolean isDominadaIdle()  { return mode == Mode.DOMINADA_IDLE; }

    /**
     * Goes back to IDLE but keeps dominou, so a later ativarKakuja can replay ATIVAR without going
     * through the awakening again.
     */
    public static void desativarKakuja() {
        mode        = Mode.IDLE;
        kakujaAtiva = false;
        maskOpacity = 0f;
        rageTicksLeft = 0;
        clearParticles();
    }

    /**
     * Same as desativarKakuja except that dominou is cleared too, so ativarKakuja refuses until
     * setDominou or restaurarDominado runs again.
     */
    public static void resetarKakujaTotal() {
        mode        = Mode.IDLE;
        kakujaAtiva = false;
        maskOpacity = 0f;
        rageTicksLeft = 0;
        dominou     = false;
        clearParticles();
    }

    /**
     * Restores the dominated status without showing a screen. mode goes to IDLE rather than
     * DOMINADA_IDLE, so a later ativarKakuja gets through only because dominou is set.
     */
    public static void restaurarDominado() {
        dominou       = true;
        rageTicksLeft = 0;
        kakujaAtiva   = false;
        mode          = Mode.IDLE;
        dominadaTick  = 0;
        maskOpacity   = 0f;
        shakeIntensity = 0f;
        clearParticles();
    }

    /**
     * Drops to IDLE and clears rage and shake but leaves dominou alone, so a dominated status
     * survives this reset.
     */
    public static void desativarAoMorrer() {
        mode           = Mode.IDLE;
        kakujaAtiva    = false;
        maskOpacity    = 0f;
        rageTicksLeft  = 0;
        shakeIntensity = 0f;
        clearParticles();
    }

    /* ========================================================================= */
    /*  MÁQUINA DE ESTADOS PRINCIPAL                                             */
    /* ========================================================================= */

    private enum Mode { IDLE, DESPERTAR, FURIA, DOMINADA, DOMINADA_IDLE, ATIVAR, ATIVO }
    /**
     * The current state. The public switches, the render methods at the end of timed sequences and
     * the event handlers all write it, and onRenderOverlay reads it on every frame to pick a
     * render method.
     */
    private static Mode mode      = Mode.IDLE;

    /**
     * Counts eligible client ticks in onClientTick. It drives animations that keep running across
     * mode changes, such as rune rotation, mask eye glow and several spawn cadences.
     */
    private static long globalTick  = 0;
    /**
     * The per-mode counters here advance once per overlay render call of their mode, whereas
     * globalTick and rageTicksLeft move once per client tick.
     */
    private static long faseTick    = 0;
    private static long furiaTick   = 0;
    private static long dominadaTick= 0;
    private static long ativarTick  = 0;
    private static long ativoTick   = 0;

    /**
     * Shake amplitude in pixels. Render methods set it, and tickShake turns it into the integer
     * offsets below, which shift the centered text, and then decays it.
     */
    private static float shakeIntensity = 0f;
    private static int   shakeOffX      = 0;
    private static int   shakeOffY      = 0;
    /**
     * Opacity of the mask silhouette, from 0 to 1. It is eased with lerp during transitions and
     * assigned directly in the steady screens.
     */
    private static float maskOpacity    = 0f;
    /**
     * Fill fraction handed to the RC bar helpers, recomputed from sine waves on each frame.
     */
    private static float rcBarValue     = 0f;

    /**
     * Frame length of DESPERTAR phases 0 to 4. renderDespertar advances on the frame where
     * faseTick exceeds the entry, and that frame already draws the next phase with p = 0. The
     * array length sets the number of phases before FURIA.
     */
    private static final int[] FASE_TICKS = { 40, 60, 100, 80, 60 };
    private static int despertarFase = 0;

    /* ── Mix de palavras ────────────────────────────────────────────────────── */

    private static final String[] INSANE_MIX = {
        "喰 — FOME", "血 — SANGUE", "狂 — LOUCO", "死 — MORRER",
        "食べろ — COMA", "殺せ — MATE", "RC:CRÍTICO", "KAKUJA:INSTÁVEL",
        "飢餓 — DEVORAR", "崩壊 — COLAPSO", "NÃO CONSIGO PARAR", "PRECISO COMER",
        "MATE-OS TODOS", "喰種の本能"
    };

    /**
     * Shown in order by renderFuria, moving to the next entry every 30 frames and wrapping after
     * the last.
     */
    private static final String[] FRASES_FURIA = {
        "NÃO CONSIGO PARAR", "喰種の本能", "PRECISO COMER", "MATE-OS",
        "崩壊中 — EM COLAPSO", "RC:CRÍTICO — INSTÁVEL",
        "ELE NÃO EXISTE MAIS", "狂気 — LOUCURA TOTAL",
        "DEVORAR TUDO", "血の渇き — SEDE DE SANGUE"
    };

    /**
     * drawRunes takes all eight entries for its outer ring and indices (i+3) % 8, that is 3..7 and
     * 0, for the inner ring, so this array needs at least eight entries.
     */
    private static final String[] RUNE_CHARS = {
        "喰", "死", "血", "狂", "餓", "鬼", "怨", "咒"
    };

    /**
     * Shown one at a time during the third ATIVAR stage, moving to the next entry every 8 frames.
     */
    private static final String[] FRASES_ATIVAR = {
        "喰種", "KAKUJA", "支配", "DOMINADA", "覚醒", "ATIVADA", "捕食者", "PREDADOR"
    };

    /* ========================================================================= */
    /*  PARTÍCULAS                                                               */
    /* ========================================================================= */

    private static class Ember {
        float x, y, vx, vy, life, decay, size; int color;
        /**
         * Spawns in a middle band, with x between 40 and sw-40 and y between 35% and 75% of the
         * height, moving up at 1.2 to 5.7 px per frame. life starts at 1 and loses 1/(50..150) per
         * frame, so an ember lasts 50 to 150 frames.
         */
        Ember(int sw, int sh) {
            x = 40 + RNG.nextFloat() * (sw - 80);
            y = sh * 0.35f + RNG.nextFloat() * sh * 0.4f;
            vx = (RNG.nextFloat() - 0.5f) * 3.5f;
            vy = -(1.2f + RNG.nextFloat() * 4.5f);
            life = 1f; decay = 1f / (50 + RNG.nextFloat() * 100);
            size = 1f + RNG.nextFloat() * 3.0f;
            color = RNG.nextBoolean() ? 0xFF4400 : 0xFF8800;
        }
    }
    /**
     * A drip that starts just above the top edge (y from -30 to 0), falls 2.5 to 7.5 px per frame
     * with a slight sideways drift, and is 10 to 30 px long.
     */
    private static class Blood {
        float x, y, vy, vx, len, alpha;
        Blood(int sw) {
            x = RNG.nextFloat() * sw; y = -RNG.nextFloat() * 30f;
            vy = 2.5f + RNG.nextFloat() * 5f; vx = (RNG.nextFloat() - 0.5f) * 0.8f;
            len = 10f + RNG.nextFloat() * 20f; alpha = 0.4f + RNG.nextFloat() * 0.55f;
        }
    }
    /**
     * x and y are screen fractions (0.05 to 0.90 and 0.08 to 0.88) that are multiplied by the
     * current size when drawn. dura is 10 to 39 frames, because nextInt(30) yields 0 to 29.
     */
    private static class InsaneWord {
        String text; float x, y, alpha; int color, dura, tick;
        InsaneWord(int sw, int sh, String[] pool) {
            text = pool[RNG.nextInt(pool.length)];
            x = 0.05f + RNG.nextFloat() * 0.85f; y = 0.08f + RNG.nextFloat() * 0.80f;
            alpha = 0.5f + RNG.nextFloat() * 0.5f;
            color = RNG.nextBoolean() ? 0xFF2200 : 0xCC0000;
            dura = 10 + RNG.nextInt(30); tick = 0;
        }
    }
    /**
     * A crack that grows one point per frame from a random screen edge. points holds the path, len
     * caps how many points it may have, and speed is the step length.
     */
    private static class Vein {
        float x, y, angle, len, alpha, speed; int color;
        List<float[]> points = new ArrayList<>();
        Vein(int sw, int sh) {
            // Edges 0 to 3 are top, right, bottom and left. Each angle range points into the
            // screen; for the top edge 0.3π to 0.7π aims downward because screen y grows downward.
            int edge = RNG.nextInt(4);
            switch (edge) {
                case 0 -> { x = RNG.nextFloat()*sw; y = 0;  angle = (float)(Math.PI*0.3+RNG.nextFloat()*Math.PI*0.4); }
                case 1 -> { x = sw; y = RNG.nextFloat()*sh; angle = (float)(Math.PI + RNG.nextFloat()*Math.PI*0.5 - Math.PI*0.25); }
                case 2 -> { x = RNG.nextFloat()*sw; y = sh; angle = (float)(-Math.PI*0.3-RNG.nextFloat()*Math.PI*0.4); }
                default -> { x = 0; y = RNG.nextFloat()*sh; angle = (float)(-RNG.nextFloat()*Math.PI*0.5 + Math.PI*0.25); }
            }
            // len gives 50 to 180 points, so a vein grows for that many frames before it starts to
            // fade.
            len = 50f + RNG.nextFloat() * 130f; alpha = 0.4f + RNG.nextFloat() * 0.5f;
            speed = 1.5f + RNG.nextFloat() * 2.5f; color = RNG.nextBoolean() ? 0x880000 : 0xAA0000;
            points.add(new float[]{x, y});
        }
    }
    /**
     * A vertical bar rising from the bottom edge in ATIVO. Its own speed and phase keep the six
     * columns from pulsing together.
     */
    private static class RcColumn {
        float x, height, speed, phase, alpha;
        RcColumn(int sw, int sh) {
            x = 20 + RNG.nextFloat() * (sw - 40);
            height = 30 + RNG.nextFloat() * 120f;
            speed = 0.02f + RNG.nextFloat() * 0.06f;
            phase = RNG.nextFloat() * (float)(Math.PI * 2);
            alpha = 0.25f + RNG.nextFloat() * 0.4f;
        }
    }
    /**
     * An expanding circle whose radius grows by speed each frame while alpha falls linearly to
     * zero as radius reaches maxRadius (80 to 280). Example: speed 4 and maxRadius 200 give alpha
     * 0.5 after 25 frames and removal after 50.
     */
    private static class Ring {
        float x, y, radius, maxRadius, alpha, speed; int color;
        Ring(int cx, int cy, int c) {
            x = cx; y = cy; radius = 0; maxRadius = 80 + RNG.nextFloat() * 200;
            alpha = 0.9f; speed = 2 + RNG.nextFloat() * 4; color = c;
        }
        boolean dead() { return alpha <= 0; }
        void tick() { radius += speed; alpha = Math.max(0, 1f - radius / maxRadius); }
    }

    /**
     * Shared by every mode. Each render helper moves and prunes its own list while iterating, and
     * the lists grow only as fast as the callers spawn into them.
     */
    private static final List<Ember>       embers      = new ArrayList<>();
    private static final List<Blood>       bloods      = new ArrayList<>();
    private static final List<InsaneWord>  insaneWords = new ArrayList<>();
    private static final List<Vein>        veins       = new ArrayList<>();
    private static final List<RcColumn>    rcColumns   = new ArrayList<>();
    private static final List<Ring>        rings       = new ArrayList<>();
    private static final Random            RNG         = new Random();

    /**
     * Empties all six particle lists at once; the mode switches and the handoffs between sequences
     * call it so a new screen starts with no leftovers.
     */
    private static void clearParticles() {
        embers.clear(); bloods.clear(); insaneWords.clear();
        veins.clear(); rcColumns.clear(); rings.clear();
    }

    /* ========================================================================= */
    /*  FASE 1: DESPERTAR                                                        */
    /* ========================================================================= */

    private static void renderDespertar(GuiGraphics g, Minecraft mc, int sw, int sh, int ox, int oy) {
        // The phase clock advances once per frame before the phase check, so phase 0 draws with
        // faseTick 1 to 40.
        faseTick++;
        // Text is centered on this point, which includes the shake offsets, so text trembles while
        // full-screen fills stay put.
        int cx = sw / 2 + ox, cy = sh / 2 + oy;
        // An opaque black fill on every frame hides the world for the whole awakening.
        g.m_280509_(0, 0, sw, sh, withAlpha(255, 0x000000));
        if (faseTick > FASE_TICKS[despertarFase]) {
            faseTick = 0; despertarFase++;
            // After the last phase it switches to FURIA with a fresh countdown and returns before
            // p is computed, since FASE_TICKS has no entry for index 5 and the lookup would throw.
            if (despertarFase >= FASE_TICKS.length) {
                mode = Mode.FURIA; furiaTick = 0;
                rageTicksLeft = RAGE_TOTAL; clearParticles(); return;
            }
        }
        // Progress through the current phase, from 0 to 1. Example: phase 2 at faseTick 50 gives p
        // = 50 / 100 = 0.5.
        float p = (float) faseTick / FASE_TICKS[despertarFase];

        switch (despertarFase) {

            // Fase 0 — Iris instável
            case 0 -> {
                // Shake ramps from 0 to 2 px over the phase, together with a widening vignette and
                // eight faint pulsing horizontal lines.
                shakeIntensity = 2f * p;
                drawVignetteRadial(g, sw, sh, (int)(p * 60), 0x220000);
                float pulse = 0.5f + 0.5f * (float)Math.sin(globalTick * 0.08f);
                for (int i = 0; i < 8; i++) {
                    int ly = i * (sh / 8);
                    g.m_280509_(0, ly, sw, ly + 1, withAlpha((int)(pulse * p * 25), 0x440000));
                }
                drawText(g, mc, "algo está acordando...", cx, cy + 40, withAlpha((int)(p * 80), 0xAA3300));
            }

            // Fase 1 — Flash crítico
            case 1 -> {
                // Shake ramps from 3 to 7 px. The center glow reaches alpha 96 (0.4 × 240), and
                // the glyph grows from scale 0.2 to 1.8 on top of the 3× base.
                shakeIntensity = 3 + p * 4;
                drawGlowCenter(g, sw, sh, (int)(p * 0.4f * 240), 0x550000);
                drawTextBigScaled(g, mc, "喰", cx, cy - 20, withAlpha((int)(p * 220), 0xFF0000), 0.2f + p * 1.6f);
                drawText(g, mc, "RC::ANÔMALO — 160.000", cx, cy + 25, withAlpha((int)(p * 200), 0xCC2200));
            }

            // Fase 2 — Expansion monstruoso
            case 2 -> {
                // Shake swings between 4 and 10 px on globalTick, independent of p.
                shakeIntensity = 7 + (float)Math.sin(globalTick * 0.25f) * 3;
                drawVignetteRadial(g, sw, sh, (int)(120 + p * 80), 0x550000);
                drawGlowCenter(g, sw, sh, (int)(p * 0.6f * 220), 0x881100);
                for (int ring = 0; ring < 3; ring++) {
                    // The three rings start in turn, ring 0 at p = 0, ring 1 once p > 1/6 and ring
                    // 2 once p > 1/3, and each reaches full size a third of the phase later. At
                    // that point the rings have radii 110, 150 and 190, and each ring's alpha
                    // drops to zero as it completes.
                    float rP = Math.min(1f, p * 3f - ring * 0.5f);
                    if (rP <= 0f) continue;
                    int rad = (int)(30 + rP * (80 + ring * 40));
                    drawCircleApprox(g, cx, cy - 20, rad, 2, withAlpha((int)((1f - rP) * 200), 0xFF2200));
                }
                drawRunes(g, sw, sh, p);
                drawTextBigScaled(g, mc, "喰", cx, cy - 20, withAlpha(230, 0xFF0000), 0.8f + p * 0.7f);
                drawText(g, mc, "喰種覚醒  —  KAKUJA DESPERTAR", cx, cy + 20, withAlpha((int)(p * 240), 0xFF2200));
                // The spawn cadence follows globalTick, which moves per client tick, so it adds 5
                // embers on frames where that tick count is even.
                if (globalTick % 2 == 0) spawnEmbers(sw, sh, 5);
                renderEmbers(g);
                if (globalTick % 3 == 0) bloods.add(new Blood(sw));
                renderBloods(g, sh);
            }

            // Fase 3 — Quase máscara
            case 3 -> {
                // Shake fades from 6 px to 0 across the phase while the mask starts to appear.
                shakeIntensity = 6f * (1f - p);
                drawVignetteRadial(g, sw, sh, (int)(80 + (1f - p) * 60), 0x330000);
                drawRunes(g, sw, sh, 0.8f);
                drawTextBigScaled(g, mc, "喰", cx, cy - 20, withAlpha(210, 0xFF2200), 1.3f);
                drawText(g, mc, "KAKUJA DETECTADA", cx, cy + 20, withAlpha((int)(p * 220), 0xFF2200));
                drawText(g, mc, "células RC: COLAPSO IMINENTE", cx, cy + 36, withAlpha((int)(p * 180), 0x882200));
                // Moves maskOpacity 4% of the way toward p × 0.6 on each frame, so the mask trails
                // its target and ends the phase below 0.6.
                maskOpacity = lerp(maskOpacity, p * 0.6f, 0.04f);
                drawMaskSilhouette(g, sw, sh, maskOpacity);
                if (globalTick % 5 == 0) spawnEmbers(sw, sh, 2);
                renderEmbers(g);
            }

            // Fase 4 — Completo descontrole
            case 4 -> {
                // The first 30% of the last phase fades a white flash in to full. After that, red
                // fades out from alpha 200 as pp goes from 0 to 1; for example p = 0.65 gives pp =
                // 0.5 and red alpha 100.
                if (p < 0.3f) {
                    g.m_280509_(0, 0, sw, sh, withAlpha((int)(p / 0.3f * 255), 0xFFFFFF));
                } else {
                    float pp = (p - 0.3f) / 0.7f;
                    g.m_280509_(0, 0, sw, sh, withAlpha((int)((1f - pp) * 200), 0xFF0000));
                    drawVignetteRadial(g, sw, sh, (int)(pp * 120), 0x440000);
                    drawTextBigScaled(g, mc, "喰", cx, cy - 20, withAlpha(230, 0xFF2200), 1.4f);
                    drawText(g, mc, "KAKUJA DESCONTROLADA", cx, cy + 20, withAlpha((int)(pp * 250), 0xFF0000));
                }
            }
        }
    }

    /* ========================================================================= */
    /*  FASE 2: FÚRIA — 2 min com timer central                                  */
    /* ========================================================================= */

private static void renderFuria(GuiGraphics g, Minecraft mc, int sw, int sh, int ox, int oy) {
        // Draws one FURIA frame using only translucent red layers, with no opaque black, so the
        // world stays visible. FURIA never ends here: onClientTick leaves it through setDominou
        // when the countdown reaches zero.
        furiaTick++;
        int cx = sw / 2 + ox, cy = sh / 2 + oy;

        // Fraction of rage left for the timer bar, for example 0.5 at 1200 ticks.
        float progress = (float) rageTicksLeft / RAGE_TOTAL;
        // Below 600 ticks left (30 s at 20 ticks per second), the timer text and border alpha
        // pulse between 0.5 and 1; above that they stay at 1.
        float urgencia = rageTicksLeft < 600
                ? 0.5f + 0.5f * (float) Math.abs(Math.sin(globalTick * 0.35f))
                : 1f;

        // The red wash alpha breathes between 0.03 and 0.09, that is about 7 to 22 out of 255.
        float bloodPulse = 0.06f + 0.03f * (float) Math.sin(furiaTick * 0.025f);
        g.m_280509_(0, 0, sw, sh, withAlpha((int)(bloodPulse * 255), 0x2A0000));
        float vigPulse = 0.7f + 0.3f * (float) Math.sin(furiaTick * 0.04f);
        drawVignetteRadial(g, sw, sh, (int)(vigPulse * 80), 0x550000);

        // Glitch: faixas horizontais aleatórias
        if (RNG.nextFloat() < 0.15f) {
            // About 15% of frames draw one random red glitch band, 1 to 5 px tall.
            int ly = RNG.nextInt(sh);
            g.m_280509_(0, ly, sw, ly + 1 + RNG.nextInt(5), withAlpha((int)(RNG.nextFloat() * 60 + 20), 0xFF0000));
        }

        // 🩸 Veias da KAKUJA acionadas
        if (furiaTick % 20 == 0 && veins.size() < 20) veins.add(new Vein(sw, sh));
        // A new vein is added every 20 frames as long as fewer than 20 exist; renderVeins grows,
        // fades and removes them.
        renderVeins(g, sw, sh);

        // Visão do Ghoul – Bordas destorcidas
        drawGhoulEyes(g, sw, sh);

        // Runas selvagens
        drawRunes(g, sw, sh, 0.5f + 0.3f * (float) Math.sin(furiaTick * 0.05f));

        // Palavras surgem mais rápido quando resta pouco tempo de fúria
        int wordRate = rageTicksLeft > 1000 ? 8 : 4;
        // A new word appears every 8 frames while more than 1000 ticks remain and every 4 frames
        // after that, and each word lasts 10 to 39 frames.
        if (furiaTick % wordRate == 0) insaneWords.add(new InsaneWord(sw, sh, INSANE_MIX));
        renderInsaneWords(g, mc, sw, sh);

        drawTextBigScaled(g, mc, "喰", cx, cy - 20, withAlpha((int)(20 + vigPulse * 30), 0x550000), 1.8f);

        // About half of frames add a drip; the render runs on every frame, so existing drops keep
        // falling regardless.
        if (RNG.nextFloat() < 0.50f) bloods.add(new Blood(sw));
        renderBloods(g, sh);
        if (RNG.nextFloat() < 0.20f) spawnEmbers(sw, sh, 2);
        renderEmbers(g);

        // On about 8% of frames the shake jumps to 1 to 4 px, and tickShake then shrinks it by 12%
        // per frame, producing short random jolts.
        if (RNG.nextFloat() < 0.08f) {
            shakeIntensity = 1f + RNG.nextFloat() * 3f;
        }

        // Frases centrais
        String frase = FRASES_FURIA[(int)(furiaTick / 30) % FRASES_FURIA.length];
        // The phrase index is furiaTick / 30 wrapped over the ten entries; for example furiaTick
        // 95 gives 3, the fourth phrase.
        drawTextBig(g, mc, frase, cx, sh / 2 + 55, withAlpha((int)(urgencia * 210), 0xFF2200));

        renderRageTimerFuria(g, mc, sw, sh, progress, urgencia);

        // Barra RC
        rcBarValue = 0.80f + 0.20f * (float) Math.sin(furiaTick * 0.09f);
        // rcBarValue oscillates between 0.6 and 1.0, so the full-width bar never drops below 60%.
        renderRcBarFuria(g, mc, sw, sh, rcBarValue);

        // status inferior
        g.m_280509_(0, sh - 55, sw, sh, withAlpha(220, 0x000000));
        // A dark strip covers the bottom 55 px with a one-pixel red edge above it, and the two
        // status lines at sh-50 and sh-38 sit inside it.
        g.m_280509_(0, sh - 56, sw, sh - 55, withAlpha(160, 0x440000));

        // The status alpha follows urgencia; the second line uses 65% of it in a darker red.
        int stA = (int)(urgencia * 200);
        g.m_280137_(mc.f_91062_,
                "RC:CRÍTICO  —  KAKUJA DESCONTROLADA",
                sw / 2, sh - 50, withAlpha(stA, rageTicksLeft < 600 ? 0xFF0000 : 0xCC2200));
        g.m_280137_(mc.f_91062_,
                "喰種本能 — INSTINTO DE GHOUL ATIVO",
                sw / 2, sh - 38, withAlpha((int)(stA * 0.65f), 0x882200));
    }

    /** Olhos do Ghoul: escurece as bordas da tela, estreitando a visão */
    private static void drawGhoulEyes(GuiGraphics g, int sw, int sh) {
        // eyePulse stays between 0.6 and 1.0, so the side bands get alpha 48 to 80 and the top and
        // bottom bands 20 more.
        float eyePulse = 0.6f + 0.4f * (float) Math.abs(Math.sin(furiaTick * 0.07f));
        int eyeA = (int)(eyePulse * 80);

        // Bordas nubladas de visão
        g.m_280509_(0, 0, sw, sh / 6, withAlpha(eyeA + 20, 0x000000));
        g.m_280509_(0, sh * 5 / 6, sw, sh, withAlpha(eyeA + 20, 0x000000));
        g.m_280509_(0, 0, sw / 8, sh, withAlpha(eyeA, 0x330000));
        g.m_280509_(sw * 7 / 8, 0, sw, sh, withAlpha(eyeA, 0x330000));

        // Pupila: faixa vertical vermelha no centro
        int pupilH = (int)(sh * 0.50f);
        // The pupil is a 4 px wide red band centered horizontally and spanning the middle half of
        // the height.
        int pupilX = sw / 2 - 1;
        int pupilY = sh / 2 - pupilH / 2;
        g.m_280509_(pupilX - 1, pupilY, pupilX + 3, pupilY + pupilH, withAlpha((int)(eyePulse * 60), 0xFF0000));

        // Linha varredora de adrenalina
        int scanY = sh / 2 + (int)(Math.sin(furiaTick * 0.05f) * sh * 0.12f);
        // The scan line swings up to 12% of the height above and below the center.
        g.m_280509_(0, scanY, sw, scanY + 1, withAlpha((int)(eyePulse * 25), 0xCC0000));

        // Linhas vermelhas ocasionais em posições aleatórias
        for (int i = 0; i < 5; i++) {
            // Five candidate lines inside the middle half of the height, each drawn with a 5%
            // chance per frame; the random y is drawn even when the line is skipped.
            int lineY = sh / 4 + (int)(RNG.nextFloat() * sh / 2f);
            if (RNG.nextFloat() < 0.05f)
                g.m_280509_(0, lineY, sw, lineY + 1, withAlpha((int)(eyePulse * 30), 0xFF0000));
        }
    }

    /**
     * Draws a fixed 280 × 48 panel at the top center with a shadow, a border that turns bright red
     * below 600 ticks, corner squares, a title, a progress bar and the time as m:ss. totalSec uses
     * integer division, so 1234 ticks gives 61 s, shown as 1:01.
     */
    private static void renderRageTimerFuria(GuiGraphics g, Minecraft mc, int sw, int sh, float progress, float urgencia) {
        int totalSec = rageTicksLeft / 20;
        int min = totalSec / 60, sec = totalSec % 60;

        int panelW = 280; int panelH = 48;
        int panelX = sw / 2 - panelW / 2; int panelY = 8;

        g.m_280509_(panelX + 3, panelY + 3, panelX + panelW + 3, panelY + panelH + 3, withAlpha(120, 0x000000));
        g.m_280509_(panelX, panelY, panelX + panelW, panelY + panelH, withAlpha(200, 0x080000));

        int ba = (int)(urgencia * 230);
        int bc = rageTicksLeft < 600 ? 0xFF0000 : 0x880000;
        g.m_280509_(panelX, panelY, panelX + panelW, panelY + 1, withAlpha(ba, bc));
        g.m_280509_(panelX, panelY + panelH - 1, panelX + panelW, panelY + panelH, withAlpha(ba, bc));
        g.m_280509_(panelX, panelY, panelX + 1, panelY + panelH, withAlpha(ba, bc));
        g.m_280509_(panelX + panelW - 1, panelY, panelX + panelW, panelY + panelH, withAlpha(ba, bc));
        g.m_280509_(panelX, panelY, panelX + 6, panelY + 6, withAlpha(ba, 0xFF0000));
        g.m_280509_(panelX + panelW - 6, panelY, panelX + panelW, panelY + 6, withAlpha(ba, 0xFF0000));
        g.m_280509_(panelX, panelY + panelH - 6, panelX + 6, panelY + panelH, withAlpha(ba, 0xFF0000));
        g.m_280509_(panelX + panelW - 6, panelY + panelH - 6, panelX + panelW, panelY + panelH, withAlpha(ba, 0xFF0000));

        g.m_280137_(mc.f_91062_, "⚠  KAKUJA DESCONTROLADA  ⚠", sw / 2, panelY + 6, withAlpha((int)(urgencia * 230), rageTicksLeft < 600 ? 0xFF0000 : 0xFF2200));

        int barW  = panelW - 24; int barX  = panelX + 12; int barY  = panelY + 19;
        // Clamped at zero so the fill width is never negative; the gray track behind it is always
        // drawn.
        int fillW = Math.max(0, (int)(progress * barW));
        g.m_280509_(barX,       barY, barX + barW, barY + 7, withAlpha(120, 0x1A0000));
        if (fillW > 0) {
            // The fill color depends on the remaining fraction: orange above one half, red-orange
            // above one quarter, pure red below.
            int fc = progress > 0.50f ? 0xFF4400 : progress > 0.25f ? 0xFF2200 : 0xFF0000;
            g.m_280509_(barX, barY, barX + fillW,  barY + 7, withAlpha((int)(urgencia * 240), fc));
            g.m_280509_(barX, barY, barX + fillW,  barY + 3, withAlpha(90, 0xFF9900));
        }
        g.m_280509_(barX, barY, barX + barW,   barY + 1, withAlpha(140, 0x880000));
        g.m_280509_(barX, barY + 6, barX + barW, barY + 7, withAlpha(140, 0x880000));
        g.m_280509_(barX, barY, barX + 1,        barY + 7, withAlpha(140, 0x880000));
        g.m_280509_(barX + barW - 1, barY, barX + barW, barY + 7, withAlpha(140, 0x880000));

        g.m_280137_(mc.f_91062_, String.format("%d:%02d", min, sec), sw / 2, panelY + 30, withAlpha((int)(urgencia * 240), rageTicksLeft < 600 ? 0xFF2200 : 0xAA3300));
    }

    /**
     * Draws a full-width bar inset 20 px from each side, 20 px above the bottom, with fill clamped
     * to 0 to barW and a dark frame drawn over it.
     */
    private static void renderRcBarFuria(GuiGraphics g, Minecraft mc, int sw, int sh, float fill) {
        int barW = sw - 40; int barX = 20; int barY = sh - 20;
        int fillW = Math.max(0, Math.min(barW, (int)(fill * barW)));
        g.m_280509_(barX + 1, barY + 1, barX + barW + 1, barY + 8, withAlpha(70, 0x000000));
        g.m_280509_(barX,     barY,     barX + barW, barY + 7, withAlpha(90, 0x1A0000));
        if (fillW > 0) {
            // Each third of the filled width gets its own color, so the colors stretch with the
            // fill rather than staying at fixed places. Example: fillW 100 gives t = 33 and
            // segments 0–33, 33–66 and 66–100, the last one taking the remainder.
            int t = fillW / 3;
            g.m_280509_(barX,         barY+1, barX + t,       barY + 6, withAlpha(255, 0x660000));
            g.m_280509_(barX + t,     barY+1, barX + t * 2,   barY + 6, withAlpha(255, 0xFF2200));
            g.m_280509_(barX + t * 2, barY+1, barX + fillW,   barY + 6, withAlpha(255, 0xFF5500));
            g.m_280509_(barX, barY+1, barX + fillW, barY + 2, withAlpha(90, 0xFF9900));
        }
        g.m_280509_(barX,     barY,     barX + barW, barY + 1, withAlpha(200, 0x550000));
        g.m_280509_(barX,     barY + 6, barX + barW, barY + 7, withAlpha(200, 0x550000));
        g.m_280509_(barX,     barY,     barX + 1,    barY + 7, withAlpha(200, 0x550000));
        g.m_280509_(barX + barW - 1, barY, barX + barW, barY + 7, withAlpha(200, 0x550000));
    }

    /* ========================================================================= */
    /*  FASE 4: DOMINADA — 4 segundos                                            */
    /* ========================================================================= */

    private static void renderDominada(GuiGraphics g, Minecraft mc, int sw, int sh, int ox, int oy) {
        // T is dominadaTick divided by 20. The white flash runs while T < 0.2 (dominadaTick 1 to
        // 3), the red burst until T = 1.6 and the text reveal until T = 4.0, and then the mode
        // switches to DOMINADA_IDLE. Each stage maps T onto its own p from 0 to 1.
        dominadaTick++;
        int cx = sw / 2 + ox, cy = sh / 2 + oy;
        float T = dominadaTick / 20f;
        g.m_280509_(0, 0, sw, sh, withAlpha(255, 0x000000));

        if (T < 0.20f) {
            g.m_280509_(0, 0, sw, sh, withAlpha((int)((1f - T / 0.20f) * 255), 0xFFFFFF));
            shakeIntensity = 35f;
        } else if (T < 1.6f) {
            // Example: T = 0.9 gives p = 0.5 and shake 11 px, falling to 0 at the end of the
            // stage.
            float p = (T - 0.20f) / 1.4f;
            shakeIntensity = 22f * (1f - p);
            drawGlowCenter(g, sw, sh, (int)((1f - p) * 0.7f * 240), 0xFF0000);
            drawVignetteRadial(g, sw, sh, (int)((1f - p) * 230), 0x880000);
            // The glyph scale is 0.5 + 3.5 × (1 − p)², so it shrinks from 4.0 to 0.5 while fading
            // in.
            drawTextBigScaled(g, mc, "死", cx, cy - 40, withAlpha((int)(p * 230), 0xFF0000), 0.5f + 3.5f * (float)Math.pow(1f - p, 2));
            if (dominadaTick % 2 == 0) spawnEmbers(sw, sh, 8);
            renderEmbers(g);
        } else if (T < 4.0f) {
            // The text lines appear at p thresholds 0.40, 0.65 and 0.85, which are T ≈ 2.56, 3.16
            // and 3.64.
            float p = (T - 1.6f) / 2.4f;
            shakeIntensity = 5f * (1f - p);
            g.m_280509_(0, 0, sw, sh, withAlpha((int)((1f - p) * 130), 0x000000));
            drawVignetteRadial(g, sw, sh, (int)(70 + (1f - p) * 90), 0x330000);
            drawRunes(g, sw, sh, 0.5f + 0.5f * p);
            drawTextBigScaled(g, mc, "喰", cx, cy - 30, withAlpha(210, 0xFF2200), 1.2f + 0.3f * (float)Math.sin(dominadaTick * 0.10f));
            int tA = (int)(p * 240);
            drawText(g, mc, "...silêncio.", cx, cy + 10, withAlpha((int)(tA * 0.7f), 0x882200));
            if (p > 0.40f) drawText(g, mc, "KAKUJA DOMINADA", cx, cy + 26, withAlpha(tA, 0xFF2200));
            if (p > 0.65f) drawText(g, mc, "você é o ghoul. o ghoul é você.", cx, cy + 40, withAlpha((int)(tA * 0.60f), 0x663300));
            // The key prompt fades in over the last 15% of the stage, from alpha 0 at p = 0.85 to
            // 200 at p = 1.
            if (p > 0.85f) drawText(g, mc, "[ pressione K para ativar ]", cx, cy + 56, withAlpha((int)((p - 0.85f) / 0.15f * 200), 0xFF4400));
            maskOpacity = lerp(maskOpacity, p * 0.75f, 0.04f);
            drawMaskSilhouette(g, sw, sh, maskOpacity);
            if (globalTick % 6 == 0) spawnEmbers(sw, sh, 2);
            renderEmbers(g);
            if (dominadaTick % 5 == 0) bloods.add(new Blood(sw));
            renderBloods(g, sh);
        } else {
            // dominadaTick is reset so the idle breathing starts from zero; on this frame only the
            // black fill has been drawn.
            mode = Mode.DOMINADA_IDLE; dominadaTick = 0;
        }
    }

    /* ========================================================================= */
    /*  FASE 4b: DOMINADA IDLE                                                   */
    /* ========================================================================= */

    private static void renderDominadaIdle(GuiGraphics g, Minecraft mc, int sw, int sh) {
        // A steady screen with no end, which lasts until ativarKakuja or a reset changes mode. It
        // takes no shake offsets, so its text stays still. breathe cycles from 0 to 1 every 2π /
        // 0.03 ≈ 209 frames.
        dominadaTick++;
        int cx = sw / 2, cy = sh / 2;
        float breathe = 0.5f + 0.5f * (float) Math.sin(dominadaTick * 0.03f);

        g.m_280509_(0, 0, sw, sh, withAlpha(255, 0x000000));
        g.m_280509_(0, 0, sw, sh, withAlpha((int)((0.12f + breathe * 0.04f) * 200), 0x110000));
        drawVignetteRadial(g, sw, sh, (int)(55 + breathe * 35), 0x220000);
        drawRunes(g, sw, sh, 0.30f + 0.18f * breathe);
        // Set directly between 0.55 and 0.69 instead of eased, since this screen has no
        // transition.
        maskOpacity = 0.55f + 0.14f * breathe;
        drawMaskSilhouette(g, sw, sh, maskOpacity);
        drawTextBigScaled(g, mc, "喰", cx, cy - 20, withAlpha((int)(14 + breathe * 16), 0x440000), 1.6f);
        // The blink factor stays between 0.4 and 1, so the prompt dims but never vanishes.
        float blinkA = 0.4f + 0.6f * (float)Math.abs(Math.sin(dominadaTick * 0.06f));
        drawText(g, mc, "KAKUJA DOMINADA", cx, cy + 5, withAlpha((int)(blinkA * 210), 0xFF2200));
        drawText(g, mc, "pressione  [ K ]  para ativar", cx, cy + 22, withAlpha((int)(blinkA * 170), 0xCC3300));
        rcBarValue = 0.75f + 0.10f * breathe;
        renderRcBar(g, mc, sw, sh, rcBarValue, 0.9f);
        if (globalTick % 12 == 0) spawnEmbers(sw, sh, 1);
        renderEmbers(g);
        if (dominadaTick % 8 == 0) bloods.add(new Blood(sw));
        renderBloods(g, sh);
    }

    /* ========================================================================= */
    /*  FASE 5: ATIVAR — 5.5s                                                    */
    /* ========================================================================= */

    private static void renderAtivar(GuiGraphics g, Minecraft mc, int sw, int sh, int ox, int oy) {
        // T = ativarTick / 20. A red flash runs until 0.5, a growing glyph with rings until 2.0,
        // cycling words until 3.5 and a title card until 5.5, and then the mode becomes ATIVO.
        ativarTick++;
        int cx = sw / 2 + ox, cy = sh / 2 + oy;
        float T = ativarTick / 20f;
        g.m_280509_(0, 0, sw, sh, withAlpha(255, 0x000000));

        // The first stage lasts ten frames; every other frame adds 12 embers and a ring at the
        // shaken center.
        if (T < 0.5f) {
            float p = T / 0.5f;
            g.m_280509_(0, 0, sw, sh, withAlpha((int)((1f - p) * 255), 0xCC0000));
            drawGlowCenter(g, sw, sh, (int)((1f - p) * 0.9f * 255), 0xFF2200);
            shakeIntensity = 35f;
            if (ativarTick % 2 == 0) { spawnEmbers(sw, sh, 12); rings.add(new Ring(cx, cy, 0xFF0000)); }
            renderRings(g); renderEmbers(g);
        } else if (T < 2.0f) {
            float p = (T - 0.5f) / 1.5f;
            shakeIntensity = 15f * (1f - p);
            drawVignetteRadial(g, sw, sh, (int)(180 + p * 40), 0x330000);
            drawGlowCenter(g, sw, sh, (int)(p * 0.5f * 255), 0xCC2200);
            drawRunes(g, sw, sh, p);
            // The scale eases out cubically from 0.1 to 3.6; for example p = 0.5 gives 0.1 + 3.5 ×
            // 0.875 ≈ 3.16.
            float kScale = 0.1f + 3.5f * (1f - (float)Math.pow(1f - p, 3));
            // Alpha p × 350 is capped at 255, so the glyph is fully opaque from p ≈ 0.73 on.
            drawTextBigScaled(g, mc, "喰", cx, cy - 40, withAlpha(Math.min(255, (int)(p * 350)), 0xFF0000), kScale);
            if (ativarTick % 4 == 0) rings.add(new Ring(cx, cy, RNG.nextBoolean() ? 0xFF0000 : 0xFF4400));
            renderRings(g);
            int tA = (int)(p * 240);
            if (p > 0.30f) drawText(g, mc, "✦  KAKUJA  ✦", cx, cy + 20, withAlpha(tA, 0xFF2200));
            // Each sub-line fades in from its own threshold to the end of the stage; for example
            // at p = 0.775 the second line gets (0.225 / 0.45) = half of tA.
            if (p > 0.55f) drawText(g, mc, "DOMINADA E ATIVADA", cx, cy + 36, withAlpha((int)((p - 0.55f) / 0.45f * tA), 0xFF4400));
            if (p > 0.75f) drawText(g, mc, "você é o ghoul agora.", cx, cy + 52, withAlpha((int)((p - 0.75f) / 0.25f * (int)(tA * 0.70f)), 0x882200));
            spawnEmbers(sw, sh, 4); renderEmbers(g);
            // Only the add depends on the modulo; renderBloods runs on every frame, so existing
            // drops keep moving. The same holds for the paired statements in the later stages.
            if (ativarTick % 3 == 0) bloods.add(new Blood(sw)); renderBloods(g, sh);
        } else if (T < 3.5f) {
            float p = (T - 2.0f) / 1.5f;
            shakeIntensity = 0.4f;
            drawVignetteRadial(g, sw, sh, (int)(120 + p * 40), 0x220000);
            drawGlowCenter(g, sw, sh, (int)(p * 0.4f * 200), 0xAA2200);
            drawRunes(g, sw, sh, 0.85f + 0.15f * p);
            drawTextBigScaled(g, mc, "喰", cx, cy - 30, withAlpha((int)(15 + p * 20), 0x440000), 2.2f);
            // The word index advances every 8 frames and wraps over the eight entries.
            int wordIdx = (int)(ativarTick / 8) % FRASES_ATIVAR.length;
            // The word alpha flickers between 0.5 and 1 on a fast sine.
            float wAlpha = 0.5f + 0.5f * (float)Math.abs(Math.sin(ativarTick * 0.40f));
            drawTextBigScaled(g, mc, FRASES_ATIVAR[wordIdx], cx, cy, withAlpha((int)(wAlpha * 230), 0xFF2200), 0.8f);
            // Three pairs of short lines beside the center, each pair pulsing with a 0.33 phase
            // offset from the one above.
            for (int i = 0; i < 3; i++) {
                float off = i * 0.33f, lineA = (float)Math.abs(Math.sin(ativarTick * 0.08f + off));
                g.m_280509_(sw/4 - 40, cy - 30 + i * 20, sw/4, cy - 29 + i * 20, withAlpha((int)(lineA * 180), 0xFF2200));
                g.m_280509_(sw*3/4, cy - 30 + i * 20, sw*3/4 + 40, cy - 29 + i * 20, withAlpha((int)(lineA * 180), 0xFF2200));
            }
            // Eases the mask 6% per frame toward 0.65, starting from whatever value the earlier
            // stages left.
            maskOpacity = lerp(maskOpacity, 0.65f, 0.06f);
            drawMaskSilhouette(g, sw, sh, maskOpacity);
            if (ativarTick % 5 == 0) rings.add(new Ring(cx, cy, 0xFF2200));
            renderRings(g); spawnEmbers(sw, sh, 2); renderEmbers(g);
            if (ativarTick % 4 == 0) bloods.add(new Blood(sw)); renderBloods(g, sh);
        } else if (T < 5.5f) {
            float p = (T - 3.5f) / 2.0f;
            shakeIntensity = 0.2f;
            g.m_280509_(0, 0, sw, sh, withAlpha((int)(p * 35), 0x1A0000));
            drawVignetteRadial(g, sw, sh, (int)(80 + p * 40), 0x110000);
            drawRunes(g, sw, sh, 0.5f + 0.2f * p);
            int lineY1 = cy - 55, lineY2 = cy + 55;
            // The two framing lines grow to full screen width during the first third of the stage;
            // for example p = 0.1 gives half-lengths of 0.3 × sw/2.
            float lineGrow = Math.min(1f, p * 3f);
            int lineHalf = (int)(lineGrow * sw / 2f);
            g.m_280509_(cx - lineHalf, lineY1, cx + lineHalf, lineY1+1, withAlpha((int)(p*200), 0xFF2200));
            g.m_280509_(cx - lineHalf, lineY2, cx + lineHalf, lineY2+1, withAlpha((int)(p*200), 0xFF2200));
            float titlePulse = 1f + 0.08f * (float)Math.sin(ativarTick * 0.15f);
            // The title alpha p × 3 × 230 saturates near p = 0.37, and "ATIVADA" saturates later,
            // near p = 0.44.
            drawTextBigScaled(g, mc, "KAKUJA", cx, cy - 38, withAlpha(Math.min(255, (int)(p*3f*230)), 0xFF0000), titlePulse * 0.9f);
            drawTextBigScaled(g, mc, "ATIVADA", cx, cy - 10, withAlpha(Math.min(255, (int)(p*2.5f*230)), 0xFF2200), titlePulse * 0.7f);
            if (p > 0.30f) {
                float subA = (p - 0.30f) / 0.70f;
                drawText(g, mc, "喰種  ─  覚醒完了  ─  支配", cx, cy + 30, withAlpha((int)(subA*200), 0xCC2200));
                drawText(g, mc, "GHOUL DOMINADO — PODER TOTAL", cx, cy + 44, withAlpha((int)(subA*170), 0x882200));
            }
            maskOpacity = lerp(maskOpacity, 0.70f, 0.06f);
            drawMaskSilhouette(g, sw, sh, maskOpacity);
            renderCornerDecorations(g, sw, sh, (int)(p * 200));
            if (ativarTick % 6 == 0) rings.add(new Ring(cx, cy, 0xFF2200));
            renderRings(g);
            if (ativarTick % 6 == 0) spawnEmbers(sw, sh, 1); renderEmbers(g);
            if (ativarTick % 5 == 0) bloods.add(new Blood(sw)); renderBloods(g, sh);
            rcBarValue = 0.7f + 0.15f * (float)Math.sin(ativarTick * 0.20f);
            renderRcBar(g, mc, sw, sh, rcBarValue, p);
        } else {
            // This is the only place that sets kakujaAtiva to true. Particles are cleared, six RC
            // columns are seeded and the external kaguneAtivaLocal flag is cleared as ATIVO
            // begins.
            mode = Mode.ATIVO; kakujaAtiva = true; ativoTick = 0;
            clearParticles(); initRcColumns();
            RenderEvents.kaguneAtivaLocal = false;
        }
    }

    /** Decorações de canto e bordas da tela */
    private static void renderCornerDecorations(GuiGraphics g, int sw, int sh, int alpha) {
        // Draws four 20 px corner squares as two-pixel outlines and a one-pixel border around the
        // screen at half the alpha.
        int size = 20;
        int[][] corners = {{0,0},{sw-size,0},{0,sh-size},{sw-size,sh-size}};
        for (int[] c : corners) {
            int x = c[0], y = c[1];
            g.m_280509_(x,       y,        x+size, y+2,    withAlpha(alpha, 0xFF2200));
            g.m_280509_(x,       y+size-2, x+size, y+size, withAlpha(alpha, 0xFF2200));
            g.m_280509_(x,       y,        x+2,   y+size,  withAlpha(alpha, 0xFF2200));
            g.m_280509_(x+size-2,y,        x+size, y+size, withAlpha(alpha, 0xFF2200));
        }
        g.m_280509_(0,       0,    sw, 1,    withAlpha(alpha/2, 0xFF0000));
        g.m_280509_(0, sh-1,       sw, sh,   withAlpha(alpha/2, 0xFF0000));
        g.m_280509_(0,   0, 1, sh,            withAlpha(alpha/2, 0xFF0000));
        g.m_280509_(sw-1, 0, sw, sh,          withAlpha(alpha/2, 0xFF0000));
    }

    /* ========================================================================= */
    /*  FASE 6: ATIVO                                                            */
    /* ========================================================================= */

    private static void renderAtivo(GuiGraphics g, Minecraft mc, int sw, int sh, int ox, int oy) {
        // ATIVO runs only while kakujaAtiva is true; if anything clears the flag, the next frame
        // falls back to IDLE. Otherwise this screen loops with no end.
        if (!kakujaAtiva) { mode = Mode.IDLE; maskOpacity = 0f; return; }
        ativoTick++;
        int cx = sw / 2 + ox, cy = sh / 2 + oy;

        // Atmosfera estável — menos agressiva
        float atm = 0.08f + 0.03f * (float)Math.sin(ativoTick * 0.025f);
        // The red wash alpha breathes between 0.05 and 0.11, which is milder than FURIA.
        g.m_280509_(0, 0, sw, sh, withAlpha((int)(atm * 255), 0x1A0000));
        float vigPulse = 0.55f + 0.4f * (float)Math.sin(ativoTick * 0.018f);
        drawVignetteRadial(g, sw, sh, (int)(vigPulse * 0.55f * 180), 0x110000);

        // 🩸 Veias sob o controle absoluto da Kakuja
        if (ativoTick % 40 == 0 && veins.size() < 12) veins.add(new Vein(sw, sh));
        // Veins are spawned more slowly than in FURIA, one every 40 frames with a cap of 12.
        renderVeins(g, sw, sh);

        renderRcColumns(g, sw, sh);
        drawRunes(g, sw, sh, 0.22f);

        maskOpacity = 0.45f + 0.15f * (float)Math.sin(ativoTick * 0.03f);
        drawMaskSilhouette(g, sw, sh, maskOpacity);
        drawTextBigScaled(g, mc, "喰", cx, cy - 20, withAlpha((int)(10 + vigPulse * 14), 0x330000), 1.5f);

        // A 260 px status panel sits 62 px above the bottom, and its text alpha follows vigPulse.
        int hudY = sh - 62; int hudW = 260; int hudX = sw / 2 - hudW / 2;
        int statusA = (int)(75 + vigPulse * 45);
        g.m_280509_(hudX, hudY - 1, hudX + hudW, hudY + 28, withAlpha(120, 0x060000));
        g.m_280509_(hudX, hudY - 1, hudX + hudW, hudY,      withAlpha(160, 0x660000));
        g.m_280509_(hudX, hudY + 27, hudX + hudW, hudY + 28, withAlpha(160, 0x660000));
        g.m_280509_(hudX,           hudY - 1, hudX + 4,        hudY + 28, withAlpha(160, 0xFF2200));
        g.m_280509_(hudX + hudW - 4, hudY - 1, hudX + hudW,   hudY + 28, withAlpha(160, 0xFF2200));
        g.m_280137_(mc.f_91062_, "✦  KAKUJA ATIVA  ✦", sw / 2, hudY + 3,  withAlpha(statusA, 0xFF2200));
        g.m_280137_(mc.f_91062_, "RC: estável  —  controle obtido",   sw / 2, hudY + 15, withAlpha((int)(statusA * 0.65f), 0x882200));

        renderCornerDecorations(g, sw, sh, (int)(vigPulse * 120));

        // Barra RC com oscilação estável
        rcBarValue = 0.55f + 0.25f * (float)Math.sin(ativoTick * 0.06f)
                            + 0.08f * (float)Math.sin(ativoTick * 0.17f);
        // The two sines keep rcBarValue between 0.22 and 0.88 (0.55 ± 0.33); renderRcBar also
        // clamps it to the bar width.
        renderRcBar(g, mc, sw, sh, rcBarValue, 1.0f);

        if (RNG.nextFloat() < 0.22f) bloods.add(new Blood(sw));
        renderBloods(g, sh);
        if (RNG.nextFloat() < 0.06f) spawnEmbers(sw, sh, 1);
        renderEmbers(g);
        // On about 3% of frames a faint shake of 0.3 to 1.1 px is set.
        if (RNG.nextFloat() < 0.03f) shakeIntensity = 0.3f + RNG.nextFloat() * 0.8f;
        if (RNG.nextFloat() < 0.025f) {
            int ly = RNG.nextInt(sh);
            g.m_280509_(0, ly, sw, ly + 1 + RNG.nextInt(2), withAlpha((int)(RNG.nextFloat() * 18 + 5), 0xFF0000));
        }
    }

    /* ========================================================================= */
    /*  HELPERS VISUAIS                                                          */
    /* ========================================================================= */

    private static void renderRings(GuiGraphics g) {
        // Each ring is ticked before dead() is tested, so it is removed on the frame its alpha
        // reaches zero and is never drawn invisible.
        var it = rings.iterator();
        while (it.hasNext()) {
            Ring r = it.next(); r.tick();
            if (r.dead()) { it.remove(); continue; }
            drawCircleApprox(g, (int)r.x, (int)r.y, (int)r.radius, 2, withAlpha((int)(r.alpha * 180), r.color));
        }
    }

    /** Veias da KAKUJA espalhando-se como rachaduras */
    private static void renderVeins(GuiGraphics g, int sw, int sh) {
        var it = veins.iterator();
        while (it.hasNext()) {
            Vein v = it.next();
            // While the path is shorter than len, one point is added speed px ahead after a random
            // turn of up to ±0.175 rad. After that alpha drops by 0.007 per frame, so a vein at
            // 0.7 vanishes about 100 frames after it stops growing.
            if (v.points.size() < (int)v.len) {
                float[] last = v.points.get(v.points.size() - 1);
                v.angle += (RNG.nextFloat() - 0.5f) * 0.35f;
                float nx = last[0] + (float)Math.cos(v.angle) * v.speed;
                float ny = last[1] + (float)Math.sin(v.angle) * v.speed;
                v.points.add(new float[]{nx, ny});
            } else { v.alpha -= 0.007f; }
            if (v.alpha <= 0f) { it.remove(); continue; }
            int a = (int)(v.alpha * 200);
            for (int i = 1; i < v.points.size(); i++) {
                float[] p0 = v.points.get(i-1), p1 = v.points.get(i);
                // Brightness peaks in the middle of the path: with t the segment position, 1 − |t
                // − 0.5| × 1.6 gives 1 at the middle and 0.2 at both ends.
                float t   = (float)i / v.points.size();
                int   sa  = Math.max(0, (int)(a * (1f - Math.abs(t - 0.5f) * 1.6f)));
                g.m_280509_((int)p0[0],(int)p0[1],(int)p0[0]+1,(int)p0[1]+1, withAlpha(sa, v.color));
                g.m_280509_((int)p1[0],(int)p1[1],(int)p1[0]+1,(int)p1[1]+1, withAlpha(sa, v.color));
                // Branch dots are tried at every eighth point with a 30% chance per frame, so they
                // flicker rather than stay fixed.
                if (i % 8 == 0 && RNG.nextFloat() < 0.30f) {
                    int bx = (int)(p1[0] + Math.cos(v.angle + 1.2f) * 6);
                    int by = (int)(p1[1] + Math.sin(v.angle + 1.2f) * 6);
                    g.m_280509_(bx, by, bx+1, by+1, withAlpha(sa/2, v.color));
                }
            }
        }
    }

    /**
     * Runs once per overlay frame before the mode dispatch, so each frame's offsets come from the
     * intensity the previous frame left. It picks offsets within ±shakeIntensity and cuts the
     * intensity by 12%; for example 10 px falls below 0.1 after 37 frames and the offsets then
     * snap to zero.
     */
    private static void tickShake() {
        if (shakeIntensity > 0.1f) {
            shakeOffX = (int)((RNG.nextFloat() - 0.5f) * 2 * shakeIntensity);
            shakeOffY = (int)((RNG.nextFloat() - 0.5f) * 2 * shakeIntensity);
            shakeIntensity *= 0.88f;
        } else { shakeOffX = 0; shakeOffY = 0; shakeIntensity = 0f; }
    }

    /**
     * Draws six faint concentric circles and two counter-rotating rings of glyphs, eight at radius
     * 150 turning with globalTick × 0.005 and six at radius 90 turning the other way at 0.008.
     * Everything is centered on the unshaken screen center, opacity scales every alpha, and
     * nothing is drawn at 0 or below.
     */
    private static void drawRunes(GuiGraphics g, int sw, int sh, float opacity) {
        if (opacity <= 0) return;
        Minecraft mc = Minecraft.m_91087_();
        int cx = sw / 2, cy = sh / 2;
        int[] radii = {70, 90, 110, 130, 150, 170};
        // At opacity 1 the circle alpha is only 0.18 × 80 ≈ 14, so the circles stay a faint
        // backdrop.
        for (int r : radii) drawCircleApprox(g, cx, cy, r, 1, withAlpha((int)(opacity*0.18f*80), 0x640000));
        double off1 = globalTick * 0.005;
        for (int i = 0; i < 8; i++) {
            double ang = (i/8.0)*Math.PI*2 + off1;
            g.m_280137_(mc.f_91062_, RUNE_CHARS[i], (int)(cx+Math.cos(ang)*150), (int)(cy+Math.sin(ang)*150)-4, withAlpha((int)(opacity*0.7f*180), 0xB40000));
        }
        double off2 = -globalTick * 0.008;
        for (int i = 0; i < 6; i++) {
            double ang = (i/6.0)*Math.PI*2 + off2;
            g.m_280137_(mc.f_91062_, RUNE_CHARS[(i+3)%8], (int)(cx+Math.cos(ang)*90), (int)(cy+Math.sin(ang)*90)-4, withAlpha((int)(opacity*0.8f*160), 0x780000));
        }
    }

    /**
     * Builds the mask from dots and small rectangles around the unshaken center. a is opacity ×
     * 255, each part uses a fraction of it, and below 0.02 nothing is drawn.
     */
    private static void drawMaskSilhouette(GuiGraphics g, int sw, int sh, float opacity) {
        if (opacity <= 0.02f) return;
        int cx = sw/2, cy = sh/2, a = (int)(opacity * 255);

        drawCircleApprox(g, cx, cy-30, 52, 1, withAlpha(a/3, 0x220000));
        drawCircleApprox(g, cx, cy-30, 50, 1, withAlpha(a/2, 0xCC0000));

        // Iris da Kakuja
        drawCircleApprox(g, cx-25, cy-34, 13, 1, withAlpha(a/2, 0xFF2200));
        drawCircleApprox(g, cx+25, cy-34, 13, 1, withAlpha(a/2, 0xFF2200));
        g.m_280509_(cx-26, cy-42, cx-24, cy-26, withAlpha((int)(a*0.85f), 0xFF0000));
        g.m_280509_(cx+24, cy-42, cx+26, cy-26, withAlpha((int)(a*0.85f), 0xFF0000));

        drawCircleApprox(g, cx-25, cy-33, 6, 2, withAlpha((int)(a*0.5f), 0x880000));
        drawCircleApprox(g, cx+25, cy-33, 6, 2, withAlpha((int)(a*0.5f), 0x880000));
        float eyeGlow = 0.5f + 0.5f * (float)Math.sin(globalTick * 0.10f);
        drawCircleApprox(g, cx-25, cy-34, 8, 1, withAlpha((int)(a*eyeGlow*0.4f), 0xFF4400));
        drawCircleApprox(g, cx+25, cy-34, 8, 1, withAlpha((int)(a*eyeGlow*0.4f), 0xFF4400));

        // Two 26-step diagonal strokes rise from cy-82, mirrored left and right, and narrow from 6
        // px to 1 px.
        for (int i = 0; i < 26; i++) {
            int hw = Math.max(1, 6 - i/4), curveL = (int)(Math.sin(i/26.0*Math.PI*0.5)*9);
            g.m_280509_(cx-52+curveL+i/2, cy-82-i, cx-52+curveL+i/2+hw, cy-81-i, withAlpha((int)(a*0.65f), 0x1A0000));
            g.m_280509_(cx+45-curveL-i/2-hw, cy-82-i, cx+45-curveL-i/2, cy-81-i, withAlpha((int)(a*0.65f), 0x1A0000));
        }

        // Four dotted zigzag columns 14 px apart, each 28 dots tall, wobbling one pixel left and
        // right.
        for (int i = 0; i < 4; i++) {
            int crackX = cx-20 + i * 14;
            for (int j = 0; j < 28; j++)
                g.m_280509_(crackX+(j%3-1), cy-56+j*2, crackX+1+(j%3-1), cy-55+j*2, withAlpha((int)(a*0.55f), 0xFF3300));
        }

        // A wavy line from cx-30 to cx+30 below the center, bending up to 8 px either way.
        for (int i = -30; i <= 30; i++) {
            int yy = (int)(cy+34 + Math.sin(i/30.0*Math.PI)*-8);
            g.m_280509_(cx+i, yy, cx+i+1, yy+2, withAlpha(a/2, 0xCC2200));
        }

        // Five short vertical stripes at offsets -24, -14, -4, 6 and 16, each 10 px tall.
        for (int i = -24; i <= 24; i += 10)
            for (int j = 0; j < 10; j++)
                g.m_280509_(cx+i, cy+35+j, cx+i+3, cy+36+j, withAlpha((int)(a*0.5f), 0x882200));

        // Two trails of 42 dots fan out from 58 px on either side of the center, waving with
        // globalTick. Dot size shrinks from 4 to 2 px and alpha fades along each trail.
        for (int side = -1; side <= 1; side += 2) {
            for (int i = 0; i < 42; i++) {
                int tx = (int)(cx + side * (58f + i * 1.5f));
                int ty = (int)(cy + 35 + i * 2.1f + Math.sin(i*0.30f + globalTick*0.05f)*13);
                int tsz = Math.max(1, 4 - i/14);
                g.m_280509_(tx, ty, tx+tsz, ty+tsz, withAlpha((int)(a*0.55f*(1f-i/42f)), 0x331100));
            }
        }
    }

    /** Vinheta radial suavizada */
    private static void drawVignetteRadial(GuiGraphics g, int sw, int sh, int alpha, int color) {
        // alpha is the strength of the outermost frame. Twelve nested outlines step inward by
        // about 3% of the half-size each while alpha falls with t², and four solid edge bands at
        // half alpha sit under them. Example: alpha 100 gives 85 for the outer outline and 21 at
        // step 6 (t = 0.5).
        if (alpha <= 0) return;
        int steps = 12;
        for (int i = 0; i < steps; i++) {
            float t  = (float)(steps-i) / steps;
            int  a   = (int)(alpha * t * t * 0.85f);
            int  bx  = (int)(sw/2 * i/steps * 0.38f);
            int  by  = (int)(sh/2 * i/steps * 0.38f);
            int  c   = withAlpha(a, color);
            g.m_280509_(bx, by, sw-bx, by+by+1, c);
            g.m_280509_(bx, sh-by-1, sw-bx, sh-by, c);
            g.m_280509_(bx, by, bx+1, sh-by, c);
            g.m_280509_(sw-bx-1, by, sw-bx, sh-by, c);
        }
        int brd = sw / 7;
        g.m_280509_(0, 0, brd, sh, withAlpha(alpha/2, color));
        g.m_280509_(sw-brd, 0, sw, sh, withAlpha(alpha/2, color));
        g.m_280509_(0, 0, sw, sh/9, withAlpha(alpha/2, color));
        g.m_280509_(0, sh-sh/9, sw, sh, withAlpha(alpha/2, color));
    }

    private static void drawGlowCenter(GuiGraphics g, int sw, int sh, int alpha, int color) {
        // Eight nested centered rectangles of fixed size, up to 600 × 440 px, with the smallest
        // strongest. The overlap builds up toward the middle, and the innermost layer gets alpha ×
        // 0.4, for example 96 for alpha 240.
        if (alpha <= 0) return;
        int cx = sw/2, cy = sh/2, steps = 8;
        for (int i = 1; i <= steps; i++) {
            float t = (float)(steps - i + 1) / steps;
            g.m_280509_(cx-300*i/steps, cy-220*i/steps,
                   cx+300*i/steps, cy+220*i/steps,
                   withAlpha((int)(alpha*t*t*0.4f), color));
        }
    }

    /**
     * Approximates a circle with 90 one-pixel dots, one every 4 degrees, repeated thickness times
     * at increasing radius. Large radii show gaps; at r = 150 the dots are about 10.5 px apart.
     */
    private static void drawCircleApprox(GuiGraphics g, int cx, int cy, int r, int thickness, int color) {
        for (int deg = 0; deg < 360; deg += 4) {
            double rad = Math.toRadians(deg);
            for (int t = 0; t < thickness; t++) {
                int x = (int)(cx + Math.cos(rad)*(r+t));
                int y = (int)(cy + Math.sin(rad)*(r+t));
                g.m_280509_(x, y, x+1, y+1, color);
            }
        }
    }

    /**
     * Reads the window size itself because it runs during the ATIVAR-to-ATIVO handoff without the
     * render arguments. The columns keep those x positions if the window changes later.
     */
    private static void initRcColumns() {
        rcColumns.clear();
        Minecraft mc = Minecraft.m_91087_();
        int sw = mc.m_91268_().m_85445_(), sh = mc.m_91268_().m_85446_();
        for (int i = 0; i < 6; i++) rcColumns.add(new RcColumn(sw, sh));
    }

    /**
     * pulse ranges from -0.2 to 1, so h stays between 40% and 100% of height, while a goes
     * negative at the low end and withAlpha clamps it to invisible. Each column is drawn as h/6
     * stacked slices whose alpha ramps from 0 at the top to full 40% of the way down.
     */
    private static void renderRcColumns(GuiGraphics g, int sw, int sh) {
        for (RcColumn c : rcColumns) {
            float pulse = 0.4f + 0.6f * (float)Math.sin(ativoTick * c.speed + c.phase);
            int   h     = (int)(c.height * (0.5f + 0.5f * pulse));
            int   a     = (int)(c.alpha * pulse * 200);
            int   steps = Math.max(1, h / 6);
            for (int s = 0; s < steps; s++) {
                float t  = (float)s / steps;
                int   sa = (int)(a * Math.min(1f, t * 2.5f));
                int   y  = sh - h + s * (h / steps);
                g.m_280509_((int)c.x-3, y, (int)c.x+3, y+h/steps+1, withAlpha(sa, 0xDC1E00));
            }
        }
    }

    private static void spawnEmbers(int sw, int sh, int n) {
        for (int i = 0; i < n; i++) embers.add(new Ember(sw, sh));
    }

    /**
     * Each ember moves, gains 0.05 px per frame of downward acceleration, and is removed once life
     * reaches zero. It is drawn at least 1 px wide with alpha 180 × life.
     */
    private static void renderEmbers(GuiGraphics g) {
        var it = embers.iterator();
        while (it.hasNext()) {
            Ember e = it.next();
            e.x += e.vx; e.y += e.vy; e.vy += 0.05f; e.life -= e.decay;
            if (e.life <= 0) { it.remove(); continue; }
            int s = Math.max(1, (int)e.size);
            g.m_280509_((int)e.x, (int)e.y, (int)e.x+s, (int)e.y+s, withAlpha((int)(e.life*0.9f*200), e.color));
        }
    }

    /**
     * Drops move before the test and are removed once their top passes 40 px below the screen; the
     * drip is drawn as a 2 px wide streak len long.
     */
    private static void renderBloods(GuiGraphics g, int sh) {
        var it = bloods.iterator();
        while (it.hasNext()) {
            Blood b = it.next();
            b.y += b.vy; b.x += b.vx;
            if (b.y > sh + 40) { it.remove(); continue; }
            g.m_280509_((int)b.x, (int)b.y, (int)b.x+2, (int)(b.y+b.len), withAlpha((int)(b.alpha*200), 0x880000));
        }
    }

    /**
     * fade is 1 for the first 70% of a word's duration and then falls linearly to 0. Example: with
     * dura 20 the word is full through tick 13, has fade 1 − 3/6 = 0.5 at tick 17 and is removed
     * at tick 20.
     */
    private static void renderInsaneWords(GuiGraphics g, Minecraft mc, int sw, int sh) {
        var it = insaneWords.iterator();
        while (it.hasNext()) {
            InsaneWord w = it.next(); w.tick++;
            if (w.tick >= w.dura) { it.remove(); continue; }
            float fade = w.tick < w.dura * 0.70f ? 1f :
                         1f - (w.tick - w.dura*0.70f) / (w.dura*0.30f);
            g.m_280488_(mc.f_91062_, w.text, (int)(w.x*sw), (int)(w.y*sh),
                withAlpha((int)(w.alpha*fade*200), w.color));
        }
    }

    /**
     * Draws a centered 220 px bar 38 px above the bottom, with fill clamped to 0 to 220 and split
     * into three color thirds like renderRcBarFuria. alpha from 0 to 1 scales the fill, frame and
     * label, and at 0 or below nothing is drawn.
     */
    private static void renderRcBar(GuiGraphics g, Minecraft mc, int sw, int sh, float fill, float alpha) {
        if (alpha <= 0) return;
        int barW = 220, barX = sw/2 - barW/2, barY = sh - 38;
        int fillW = Math.max(0, Math.min(barW, (int)(fill * barW)));
        int a = (int)(alpha * 255);
        g.m_280509_(barX+1, barY+1, barX+barW+1, barY+9, withAlpha(70, 0x000000));
        g.m_280509_(barX, barY, barX+barW, barY+8, withAlpha((int)(a*0.35f), 0x1A0000));
        if (fillW > 0) {
            int t = fillW/3;
            g.m_280509_(barX,   barY+1, barX+t,    barY+7, withAlpha(a, 0x660000));
            g.m_280509_(barX+t, barY+1, barX+t*2,  barY+7, withAlpha(a, 0xFF2200));
            g.m_280509_(barX+t*2, barY+1, barX+fillW, barY+7, withAlpha(a, 0xFF6600));
            g.m_280509_(barX, barY+1, barX+fillW, barY+3, withAlpha(90, 0xFF8800));
        }
        g.m_280509_(barX, barY,   barX+barW, barY+1, withAlpha((int)(a*0.7f), 0x440000));
        g.m_280509_(barX, barY+7, barX+barW, barY+8, withAlpha((int)(a*0.7f), 0x440000));
        g.m_280509_(barX, barY,   barX+1,    barY+8, withAlpha((int)(a*0.7f), 0x440000));
        g.m_280509_(barX+barW-1, barY, barX+barW, barY+8, withAlpha((int)(a*0.7f), 0x440000));
        g.m_280137_(mc.f_91062_, "células RC  ──  instável", sw/2, barY-10, withAlpha((int)(a*0.45f), 0x552200));
    }

    /**
     * A dark copy is drawn 1 px down and right first, so the colored text gets a shadow.
     */
    private static void drawText(GuiGraphics g, Minecraft mc, String text, int cx, int y, int color) {
        g.m_280137_(mc.f_91062_, text, cx+1, y+1, withAlpha(60, 0x000000));
        g.m_280137_(mc.f_91062_, text, cx, y, color);
    }

    /**
     * Saves the pose, moves the origin to (cx, y), scales by 3 and draws at the new origin, then
     * restores the pose so the transform does not affect later draws.
     */
    private static void drawTextBig(GuiGraphics g, Minecraft mc, String text, int cx, int y, int color) {
        PoseStack pose = g.m_280168_();
        pose.m_85836_();
        pose.m_252880_(cx, y, 0);
        pose.m_85841_(3f, 3f, 1f);
        g.m_280137_(mc.f_91062_, text, 0, 0, color);
        pose.m_85849_();
    }

    /**
     * Same as drawTextBig with the factor 3 multiplied by scale, so scale 1 matches drawTextBig
     * and scale 1.8 draws at 5.4×.
     */
    private static void drawTextBigScaled(GuiGraphics g, Minecraft mc, String text, int cx, int y, int color, float scale) {
        PoseStack pose = g.m_280168_();
        pose.m_85836_();
        pose.m_252880_(cx, y, 0);
        pose.m_85841_(scale * 3f, scale * 3f, 1f);
        g.m_280137_(mc.f_91062_, text, 0, 0, color);
        pose.m_85849_();
    }

    /**
     * Packs a clamped 0–255 alpha into the top byte over the low 24 bits of rgb. Example:
     * withAlpha(300, 0xFF2200) gives 0xFFFF2200, and any negative alpha gives a fully transparent
     * color.
     */
    private static int withAlpha(int alpha, int rgb) {
        alpha = Math.max(0, Math.min(255, alpha));
        return (alpha << 24) | (rgb & 0x00FFFFFF);
    }

    /**
     * Moves a toward b by the fraction t; called once per frame with a small t such as 0.04, it
     * produces exponential easing that never quite reaches b.
     */
    private static float lerp(float a, float b, float t) { return a + (b - a) * t; }

    /**
     * On logout every screen flag and dominou are reset, so neither the dominated status nor the
     * particles carry into the next connection.
     */
    @SubscribeEvent
    public void onClientDisconnect(ClientPlayerNetworkEvent.LoggingOut event) {
        mode           = Mode.IDLE;
        kakujaAtiva    = false;
        maskOpacity    = 0f;
        rageTicksLeft  = 0;
        dominou        = false;
        clearParticles();
        shakeIntensity = 0f;
    }

    /**
     * Returns unless the level's m_5776_() check is true; otherwise it resets mode, flags,
     * particles and shake but, unlike logout, keeps dominou.
     */
    @SubscribeEvent
    public void onWorldLoad(LevelEvent.Load event) {
        if (!event.getLevel().m_5776_()) return;
        mode           = Mode.IDLE;
        kakujaAtiva    = false;
        maskOpacity    = 0f;
        rageTicksLeft  = 0;
        clearParticles();
        shakeIntensity = 0f;
    }

    /* ========================================================================= */
    /*  EVENTOS DO FORGE                                                         */
    /* ========================================================================= */

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // Acts once per tick in the END phase and skips ticks where mc.f_91074_ is null or
        // mc.m_91104_() is true, so neither globalTick nor the rage countdown advances then.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.m_91104_()) return;

        globalTick++;

        // Descontar ticks de fúria e detonar dominação automática ao chegar a zero
        if (mode == Mode.FURIA && rageTicksLeft > 0) {
            // With RAGE_TOTAL at 2400, FURIA lasts 2400 eligible ticks; the tick that reaches zero
            // calls setDominou, which moves straight to DOMINADA.
            rageTicksLeft--;
            if (rageTicksLeft <= 0) {
                setDominou();
            }
        }
    }

    /**
     * While any mode other than IDLE is active, the six listed vanilla overlays are cancelled
     * before they draw. Others still render, including the hotbar, which onRenderOverlay then
     * paints over.
     */
    @SubscribeEvent
    public void onRenderOverlayPre(RenderGuiOverlayEvent.Pre event) {
        if (mode == Mode.IDLE) return;

        // Ocultar a HUD Vanilla para um visual brutal
        NamedGuiOverlay overlay = event.getOverlay();
        if (overlay == VanillaGuiOverlay.PLAYER_HEALTH.type() ||
            overlay == VanillaGuiOverlay.FOOD_LEVEL.type() ||
            overlay == VanillaGuiOverlay.EXPERIENCE_BAR.type() ||
            overlay == VanillaGuiOverlay.JUMP_BAR.type() ||
            overlay == VanillaGuiOverlay.ARMOR_LEVEL.type() ||
            overlay == VanillaGuiOverlay.AIR_LEVEL.type()) {
            event.setCanceled(true);
        }
    }

    /**
     * Hooks only the post event of the hotbar overlay, so the animation is drawn once per frame
     * right after the hotbar and on top of it.
     */
    @SubscribeEvent
    public void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mode == Mode.IDLE) return;

        GuiGraphics g = event.getGuiGraphics();
        int sw = mc.m_91268_().m_85445_();
        int sh = mc.m_91268_().m_85446_();

        // Cobrir a hotbar com preto
        g.m_280509_(0, sh - 22, sw, sh, 0xFF000000);

        // Shake is updated before dispatch, and the same offsets reach every render method that
        // takes them on this frame.
        tickShake();
        int ox = shakeOffX, oy = shakeOffY;

        // IDLE has no case because the method already returned for it above.
        switch (mode) {
            case DESPERTAR     -> renderDespertar(g, mc, sw, sh, ox, oy);
            case FURIA         -> renderFuria(g, mc, sw, sh, ox, oy);
            case DOMINADA      -> renderDominada(g, mc, sw, sh, ox, oy);
            case DOMINADA_IDLE -> renderDominadaIdle(g, mc, sw, sh);
            case ATIVAR        -> renderAtivar(g, mc, sw, sh, ox, oy);
            case ATIVO         -> renderAtivo(g, mc, sw, sh, ox, oy);
        }
    }
}
