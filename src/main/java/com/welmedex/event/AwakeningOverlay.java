package com.welmedex.event;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class AwakeningOverlay {

    // ─── API pública ────────────────────────────────────────────────
    public static boolean ativo       = false;
    public static int     fase        = 0;   // 0=inactivo 1-4
    public static boolean esperandoR  = false; // fase 4 — aguarda tecla R

    // ─── Animação interna ────────────────────────────────────────────
    private static int   ticks    = 0;
    private static float pulseTick = 0;      // pulsação global campo RC
    private static float eyeOpen   = 0f;     // abertura do olho Ghoul
    private static float flashAlpha = 0f;    // lampejo de transição de fase

    // ─── Partículas de Kagune ────────────────────────────────────────
    private static final List<RCParticle> PARTICLES = new ArrayList<>();
    // ─── Veias de sangue RC ──────────────────────────────────────────
    private static final List<VeinLine>   VEINS     = new ArrayList<>();

    private static final Random RNG = new Random();

    // ═══════════════════════════════════════════════════════════════
    // API
    // ═══════════════════════════════════════════════════════════════

    public static void iniciar()             { startAwakening(1);     }
    public static void stopAwakening()       { encerrar();            }
    public static void setEsperandoR(boolean v) { esperandoR = v;     }

    /**
     * Devolve true enquanto o overlay está bloqueando input do jogador.
     */
    public static boolean bloqueiaInput() {
        // Input is blocked only in phases 1 to 3; phase 4 lets the player act again so the R key
        // can be read.
        return ativo && fase < 4;
    }

    public static boolean isAtivo() { return ativo; }

    /** No-op — a lógica de animação corre em onClientTick */
    public static void tick() {}

    public static void startAwakening(int faseNova) {
        fase      = faseNova;
        ativo     = true;
        esperandoR = false;
        ticks     = 0;
        // The eye opening carries over when moving into phase 2 or later, so the eye keeps growing
        // across phases instead of snapping shut; only phase 1 starts it closed.
        eyeOpen   = faseNova >= 2 ? eyeOpen : 0f;
        flashAlpha = 0.55f;
        // Particle burst grows with the phase: phase 1 spawns 6, phase 4 would spawn 24.
        spawnParticles(faseNova * 6);
        spawnVeins(faseNova);
    }

    public static void encerrar() {
        ativo      = false;
        fase       = 0;
        ticks      = 0;
        esperandoR = false;
        eyeOpen    = 0f;
        flashAlpha = 0f;
        PARTICLES.clear();
        VEINS.clear();
    }

    // ═══════════════════════════════════════════════════════════════
    // FORGE EVENT — oculta HUD vanilla
    // ═══════════════════════════════════════════════════════════════

    @SubscribeEvent
    public static void onRenderOverlayPre(RenderGuiOverlayEvent.Pre event) {
        if (!ativo) return;
        NamedGuiOverlay overlay = event.getOverlay();
        if (overlay == VanillaGuiOverlay.PLAYER_HEALTH.type()
                || overlay == VanillaGuiOverlay.FOOD_LEVEL.type()
                || overlay == VanillaGuiOverlay.EXPERIENCE_BAR.type()
                || overlay == VanillaGuiOverlay.JUMP_BAR.type()
                || overlay == VanillaGuiOverlay.ARMOR_LEVEL.type()
                || overlay == VanillaGuiOverlay.AIR_LEVEL.type()) {
            // Cancelling these vanilla layers hides health, food, XP, jump, armor and air while
            // active; the black strip drawn at the bottom covers what remains there.
            event.setCanceled(true);
        }
    }

    // ═══════════════════════════════════════════════════════════════
    // FORGE EVENT — tick
    // ═══════════════════════════════════════════════════════════════

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Runs once per client tick, at the END phase only, so animation speed is tied to the 20
        // ticks-per-second client clock rather than to frame rate.
        if (event.phase != TickEvent.Phase.END || !ativo) return;

        ticks++;
        pulseTick += 0.08f;
        // Keeps pulseTick inside one sine period (about 2π), so the float never grows large enough
        // to lose precision; at 0.08 per tick one cycle takes about 79 ticks.
        if (pulseTick > 6.2832f) pulseTick -= 6.2832f;

        // Flash decai
        if (flashAlpha > 0) flashAlpha = Math.max(0f, flashAlpha - 0.04f);

        // Abertura do olho Ghoul
        if (fase >= 2) {
            eyeOpen = Math.min(1f, eyeOpen + (fase == 4 ? 0.025f : 0.018f));
        } else {
            eyeOpen = Math.max(0f, eyeOpen - 0.05f);
        }

        if (!esperandoR) {
            // Phase 1 and 2 restart through startAwakening, which resets ticks, raises the flash,
            // respawns veins and adds a burst of particles, then returns so the rest of this tick
            // runs on the new phase next tick. Phase 3 instead flips straight to phase 4 without
            // respawning veins, and esperandoR then halts all further automatic advance.
            if      (fase == 1 && ticks >= 60)  { ticks = 0; startAwakening(2); return; }
            else if (fase == 2 && ticks >= 60)  { ticks = 0; startAwakening(3); return; }
            else if (fase == 3 && ticks >= 100) { ticks = 0; fase = 4; esperandoR = true; flashAlpha = 0.45f; }
        }

        // Spawn partículas periodicamente
        if (ticks % 8 == 0) spawnParticles(fase + 1);

        // Atualiza partículas
        for (int i = PARTICLES.size()-1; i >= 0; i--) {
            RCParticle p = PARTICLES.get(i);
            p.x += p.vx; p.y += p.vy; p.life -= p.decay;
            // A particle lives about 50 to 125 ticks: life starts at 1 and decays by 0.008 to 0.02
            // per tick.
            if (p.life <= 0) PARTICLES.remove(i);
        }

        // Bloqueia input fases 1-3
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null && fase < 4) {
            // Zeroes horizontal motion every tick but keeps the current vertical velocity, so the
            // player can still fall or land while frozen in place during phases 1 to 3.
            mc.f_91074_.m_20334_(0, mc.f_91074_.m_20184_().f_82480_, 0);
            var o = mc.f_91066_;
            // Forces each listed key mapping to released on every tick, so a key held down cannot
            // keep acting while input is blocked; in phase 4 this stops and control comes back.
            o.f_92085_.m_7249_(false); o.f_92087_.m_7249_(false);
            o.f_92086_.m_7249_(false); o.f_92088_.m_7249_(false);
            o.f_92089_.m_7249_(false); o.f_92096_.m_7249_(false);
            o.f_92095_.m_7249_(false);
        }
    }

    // ═══════════════════════════════════════════════════════════════
    // RENDER
    // ═══════════════════════════════════════════════════════════════

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        // Draws only once per frame by hooking the Post event of the hotbar layer; without this
        // filter the overlay would be painted again after every HUD layer.
        if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) return;
        if (!ativo || fase < 1) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        GuiGraphics g = event.getGuiGraphics();
        int sw = mc.m_91268_().m_85445_();
        int sh = mc.m_91268_().m_85446_();
        int cx = sw / 2;
        int cy = sh / 2;

        // Fundo preto base — cobre o HUD vanilla
        g.m_280509_(0, sh - 24, sw, sh, 0xFF000000);

        // Paleta de cores baseada na fase
        int[] col = phaseColor();
        int r = col[0], gr = col[1], b = col[2];

        switch (fase) {
            case 1  -> renderFase1(g, sw, sh, cx, cy, mc, r, gr, b);
            case 2  -> renderFase2(g, sw, sh, cx, cy, mc, r, gr, b);
            case 3  -> renderFase3(g, sw, sh, cx, cy, mc, r, gr, b);
            case 4  -> renderFase4(g, sw, sh, cx, cy, mc, r, gr, b);
        }

        // Flash de transição (vermelho compacto)
        if (flashAlpha > 0)
            g.m_280509_(0, 0, sw, sh, argb((int)(flashAlpha * 200), r, 0, 0));

        // Indicador de fase no canto — tipografia RC
        float p2 = pulse(0.9f);
        String badge = "FASE " + fase;
        g.m_280488_(mc.f_91062_, badge,
            sw - 18 - mc.f_91062_.m_92895_(badge), 20,
            argb((int)(p2 * 180), r, gr, b));

        // Scan-lines sutis (efeito CRT RC)
        for (int y = 0; y < sh; y += 4)
            g.m_280509_(0, y, sw, y + 1, argb(10, 0, 0, 0));
    }

    // ─── FASE 1: Veias e vinheta vermelha ────────────────────────────
    private static void renderFase1(GuiGraphics g, int sw, int sh, int cx, int cy,
                                     Minecraft mc, int r, int gr, int b) {
        // Phase 1 lasts 60 ticks, so prog runs from 0 to 1 over the whole phase; squaring it keeps
        // the start dark and speeds up toward the end.
        float prog = Math.min(ticks / 60f, 1f);
        float eased = prog * prog; // ease-in

        // Leve escurecimento progressivo
        g.m_280509_(0, 0, sw, sh, argb((int)(eased * 100), 0, 0, 0));

        // Borda / vinheta vermelha profunda
        drawVignette(g, sw, sh, r, gr, b, (int)(eased * 180));
        // Brilho de borda adicional
        drawBorderGlow(g, sw, sh, r, gr, b, (int)(eased * 160), 45);

        // Veias de sangue
        drawVeins(g, r, gr, b);

        // Partículas de energia
        drawParticles(g, r, gr, b);

        // Ornamento de canto
        drawCornerOrnament(g, sw, sh, r, gr, b, (int)(eased * 220));

        // Texto sugestivo que surge na segunda metade
        if (prog > 0.5f) {
            // Text alpha climbs from 0 to 180 over the second half of the phase, scaled by the
            // pulse; at prog 0.75 and full pulse it is 90.
            int ta = (int)(((prog - 0.5f) / 0.5f) * 180 * pulse(1.4f));
            drawTextCentered(g, mc, "algo se move nas suas veias...", cx, cy + 38, r, gr, b, ta);
        }
    }

    // ─── FASE 2: Kagune acordando ─────────────────────────────────────
    private static void renderFase2(GuiGraphics g, int sw, int sh, int cx, int cy,
                                     Minecraft mc, int r, int gr, int b) {
        // Vinheta intensificada com pulsação
        float p1 = pulse(1.8f);
        g.m_280509_(0, 0, sw, sh, argb((int)(p1 * 70), 40, 0, 0));
        drawVignette(g, sw, sh, r, gr, b, 157);
        drawBorderGlow(g, sw, sh, r, gr, b, (int)(p1 * 210), 55);

        // Linha de energia varrendo o ecrã verticalmente
        int ly = (ticks * 4) % sh;
        g.m_280509_(0, ly, sw, ly + 1, argb(35, r, 0, 0));

        drawVeins(g, r, gr, b);
        drawParticles(g, r, gr, b);

        // Cantos mais intensos na fase 2
        drawCornerOrnament(g, sw, sh, r, gr, b, 230);

        float prog = Math.min(ticks / 60f, 1f);
        if (prog > 0.3f) {
            int ta = (int)(((prog - 0.3f) / 0.7f) * 200 * pulse(1.6f));
            drawTextCentered(g, mc, "4.000 RC - O LIMIAR FOI ATINGIDO", cx, cy, r, gr, b, ta);
        }
    }

    // ─── FASE 3: Abertura do Ghoul eye ────────────────────────────────
    private static void renderFase3(GuiGraphics g, int sw, int sh, int cx, int cy,
                                     Minecraft mc, int r, int gr, int b) {
        // Escurecimento profundo
        float p1 = pulse(1.3f);
        g.m_280509_(0, 0, sw, sh, argb(220, 0, 0, 0));
        drawVignette(g, sw, sh, r, gr, b, (int)(p1 * 185));
        drawBorderGlow(g, sw, sh, r, gr, b, (int)(p1 * 200), 50);

        drawVeins(g, r, gr, b);

        // Olho Ghoul no centro
        drawGhoulEye(g, cx, cy, r, gr, b, eyeOpen);

        // Partículas intensificadas
        drawParticles(g, r, gr, b);

        // Cantos intensos
        drawCornerOrnament(g, sw, sh, r, gr, b, 225);

        // Textos progressivos
        if (ticks > 15) {
            // Alpha reaches full 255 about 32 ticks after tick 15; clamp caps it there.
            int ta = clamp((ticks - 15) * 8);
            drawTextCentered(g, mc, "ALGO DESPERTA DENTRO DE VOCE", cx, cy - 28, r, gr, b, ta);
        }
        if (ticks > 35) {
            int ta = clamp((ticks - 35) * 6);
            drawTextCentered(g, mc, "sua kagune clama por liberdade", cx, cy + 52, r, gr, b, ta);
        }
        if (ticks > 70) {
            // Reaches full size at tick 100, the tick that ends phase 3; it is not clamped, but
            // argb clamps the final alpha.
            int ta = (int)(((ticks - 70) / 30f) * pulse(1.5f) * 160);
            drawTextCentered(g, mc, "prepare-se...", cx, cy + 64, r, gr, b, ta);
        }
    }

    // ─── FASE 4: Devoração completa ───────────────────────────────────
    private static void renderFase4(GuiGraphics g, int sw, int sh, int cx, int cy,
                                     Minecraft mc, int r, int gr, int b) {
        // Máximo escurecimento — mas não absoluto (ainda vê o jogo atrás)
        float p1 = pulse(2.2f);
        g.m_280509_(0, 0, sw, sh, argb(210, 0, 0, 0));
        drawVignette(g, sw, sh, r, gr, b, 146);
        drawBorderGlow(g, sw, sh, r, gr, b, (int)(p1 * 235), 55);

        drawVeins(g, r, gr, b);
        drawGhoulEye(g, cx, cy, r, gr, b, eyeOpen);

        // Anéis concêntricos pulsantes
        for (int ring = 1; ring <= 3; ring++) {
            float rp = pulse(1.5f, ring * 0.8f);
            int rr = 46 + ring * 30 + (int)(rp * 8);
            int ra = (int)(55 * rp);
            // Anel horizontal (achatado, estilo fenda)
            drawEllipseOutline(g, cx, cy, rr, (int)(rr * 0.38f), argb(ra, r, gr, b));
        }

        drawParticles(g, r, gr, b);

        // Cantos na luminosidade máxima
        drawCornerOrnament(g, sw, sh, r, gr, b, 255);

        // Linha separadora decorativa
        int sepY = cy + 50;
        g.m_280509_(cx - 130, sepY, cx + 130, sepY + 1, argb((int)(120 * p1), r, gr, b));
        // Diamante RC no centro da linha
        drawDiamond(g, cx,       sepY, 4, (int)(130 * p1), r, gr, b);

        // Texto principal — opacidade progressiva
        int alpha = clamp((int)(ticks / 20f * 255));
        drawTextCentered(g, mc, "KAGUNE DESPERTADA",           cx, cy + 56, r, gr, b, alpha);
        drawTextCentered(g, mc, "a fome nao pode mais ser contida", cx, cy + 68, r, gr, b, (int)(alpha * 0.65f));

        // Barra de progresso RC no fundo
        drawRCBar(g, cx, cy + 82, r, gr, b, 1f, p1);

        // Instrução R
        int ha = (int)(p1 * 220);
        drawTextCentered(g, mc, "[ Pressione  R  para liberar sua Kagune ]", cx, cy + 100, r, gr, b, ha);
    }

    // ═══════════════════════════════════════════════════════════════
    // ELEMENTOS VISUAIS RC
    // ═══════════════════════════════════════════════════════════════

    /**
     * Vinheta nas bordas — gradiente simulado com faixas concêntricas.
     */
    private static void drawVignette(GuiGraphics g, int sw, int sh, int r, int gr, int b, int maxA) {
        int layers = 10, thick = 3;
        for (int i = 0; i < layers; i++) {
            float t = (float)i / layers;
            // Quadratic ramp: the outermost band (i = 0) is fully transparent and the innermost of
            // the 10 three-pixel bands gets about 0.36 of maxA, so the vignette spans 30 pixels
            // and brightens inward as written.
            int ia = (int)(t * t * maxA * 0.45f);
            // 4 lados
            g.m_280509_(0,          i * thick,             sw,           (i+1)*thick,         argb(ia, r, gr, b));
            g.m_280509_(0,          sh-(i+1)*thick,        sw,           sh-i*thick,          argb(ia, r, gr, b));
            g.m_280509_(i*thick,    0,                     (i+1)*thick,  sh,                  argb(ia, r, gr, b));
            g.m_280509_(sw-(i+1)*thick, 0,                 sw-i*thick,   sh,                  argb(ia, r, gr, b));
        }
    }

    /**
     * Brilho de borda — linhas de cor saturada junto às extremidades,
     * mais intensas na borda e esmaecendo para dentro (no máximo 25px).
     */
    private static void drawBorderGlow(GuiGraphics g, int sw, int sh, int r, int gr, int b, int maxA, int depth) {
        // Depth is capped at 25 lines; with depth 45 or 55 only 25 are drawn, and the divisor uses
        // the same cap so t still runs from 1 to just above 0.
        for (int i = 0; i < Math.min(depth, 25); i++) {
            // t is 1 at the screen edge and falls toward 0 inward, so the outermost line is the
            // brightest.
            float t = 1f - (float) i / Math.min(depth, 25);
            int ia = (int)(t * t * maxA * 0.55f);
            // 4 lados — linha fina por iteração
            g.m_280509_(i,        0,          i+1,       sh,          argb(ia, r, gr, b)); // esquerda
            g.m_280509_(sw-i-1,   0,          sw-i,      sh,          argb(ia, r, gr, b)); // direita
            g.m_280509_(0,        i,          sw,        i+1,         argb(ia, r, gr, b)); // topo
            g.m_280509_(0,        sh-i-1,     sw,        sh-i,        argb(ia, r, gr, b)); // fundo
        }
    }

    /**
     * Ornamento de canto RC — quatro cantos com linhas L, diamantes e crack.
     * Usa braços de 48px de comprimento.
     */
    private static void drawCornerOrnament(GuiGraphics g, int sw, int sh, int r, int gr, int b, int baseA) {
        float p = 0.75f + 0.25f * pulse(0.8f);
        int a  = (int)(baseA * p);
        int a2 = (int)(a * 0.45f);
        int col  = argb(a,  r, gr, b);
        int col2 = argb(a2, r, gr, b);

        // Parâmetros do ornamento
        int m   = 16;   // margem da borda
        int arm = 48;   // comprimento do braço
        int th  = 2;    // espessura da linha

        int[][] corners = {
            {m,        m},        // top-left
            {sw - m,   m},        // top-right
            {m,        sh - m},   // bottom-left
            {sw - m,   sh - m},   // bottom-right
        };
        // Sign pairs per corner, in the same order as the corners array, so every arm points
        // inward from its corner.
        int[] hDirs = {1, -1,  1, -1};
        int[] vDirs = {1,  1, -1, -1};

        for (int i = 0; i < 4; i++) {
            int cx2 = corners[i][0], cy2 = corners[i][1];
            int hd = hDirs[i],       vd = vDirs[i];

            // Linha horizontal principal (grossa)
            g.m_280509_(cx2,       cy2,       cx2 + hd*arm,            cy2 + vd*th,        col);
            // Linha vertical principal
            g.m_280509_(cx2,       cy2,       cx2 + hd*th,             cy2 + vd*arm,       col);

            // Linhas secundárias (mais finas, deslocadas) — formam o "crack" RC
            int ox = cx2 + hd * 10, oy = cy2 + vd * 10;
            g.m_280509_(ox,        oy,        ox + hd*22,              oy + vd*th,         col2);
            g.m_280509_(ox,        oy,        ox + hd*th,             oy + vd*22,          col2);

            // Diamantes no canto e ao longo dos braços
            drawDiamond(g, cx2,        cy2,          4, a,  r, gr, b);
            drawDiamond(g, ox+hd*11,   cy2,          2, a2, r, gr, b);
            drawDiamond(g, cx2,        oy+vd*11,     2, a2, r, gr, b);
        }

        // Linhas de conexão no topo e fundo centrais (decoram o ecrã)
        int lineW = sw / 4;
        g.m_280509_(sw/2 - lineW, m,           sw/2 + lineW, m + 1,        argb(a2, r, gr, b));
        g.m_280509_(sw/2 - 30,   m - 1,        sw/2 + 30,   m + 2,        argb(a,  r, gr, b));
        drawDiamond(g, sw/2, m, 4, a,  r, gr, b);
        drawDiamond(g, sw/2 - lineW, m, 2, a2, r, gr, b);
        drawDiamond(g, sw/2 + lineW, m, 2, a2, r, gr, b);

        g.m_280509_(sw/2 - lineW, sh-m-1,      sw/2 + lineW, sh-m,         argb(a2, r, gr, b));
        g.m_280509_(sw/2 - 30,    sh-m-2,      sw/2 + 30,   sh-m+1,        argb(a,  r, gr, b));
        drawDiamond(g, sw/2, sh - m, 4, a,  r, gr, b);
        drawDiamond(g, sw/2 - lineW, sh-m, 2, a2, r, gr, b);
        drawDiamond(g, sw/2 + lineW, sh-m, 2, a2, r, gr, b);

        // Mini-linhas laterais esquerda e direita (simétricas ao topo)
        int midY = sh / 2;
        int vlen = 30;
        g.m_280509_(m,        midY - vlen, m + 1,   midY + vlen, col2);
        g.m_280509_(sw-m,     midY - vlen, sw-m+1,  midY + vlen, col2);
        drawDiamond(g, m,    midY, 3, a2, r, gr, b);
        drawDiamond(g, sw-m, midY, 3, a2, r, gr, b);

        // Símbolo "RC" subtil ao lado da linha lateral esquerda
        Minecraft mc = Minecraft.m_91087_();
        int txtA = (int)(a2 * 0.8f);
        g.m_280488_(mc.f_91062_, "RC", m + 4, midY - 4, argb(txtA, r, gr, b));

        // Marcas decorativas (tick marks)
        int tickCount = 5;
        for (int i = 1; i < tickCount; i++) {
            // Four ticks at fifths of the arm length: with arm 48 they sit at 9, 19, 28 and 38
            // pixels past the margin.
            int tx = m + (arm * i) / tickCount;
            // topo
            g.m_280509_(tx,      m - 3,     tx + 1,   m + 3,    argb(a2/2, r, gr, b));
            g.m_280509_(sw-tx-1, m - 3,     sw-tx,    m + 3,    argb(a2/2, r, gr, b));
            // fundo
            g.m_280509_(tx,      sh-m-3,    tx+1,     sh-m+3,   argb(a2/2, r, gr, b));
            g.m_280509_(sw-tx-1, sh-m-3,    sw-tx,    sh-m+3,   argb(a2/2, r, gr, b));
        }
    }

    /**
     * Olho Ghoul realista — nebulosa scleral + íris multicamada + pupila elíptica +
     * reflexos especulares + anel pulsante de kagune.
     */
    private static void drawGhoulEye(GuiGraphics g, int cx, int cy, int r, int gr, int b, float open) {
        // Skips the eye while it is almost shut; eh would round to zero anyway below about 0.036.
        if (open <= 0.02f) return;

        int ew = 72;                          // semi-eixo horizontal
        // Vertical half-axis follows the opening: 28 pixels fully open, 14 at half.
        int eh = (int)(28 * open);            // semi-eixo vertical
        if (eh < 1) return;

        float p1 = pulse(2.5f);

        // ── Esclera (nebulosa escura) ────────────────────────────
        fillEllipse(g, cx, cy, ew + 5, eh + 5, argb(242, 3, 3, 3));

        // ── Íris camada 1: borda escura da íris ─────────────────
        fillEllipse(g, cx, cy, ew, eh, argb(255, r / 2, gr / 4, b / 4));

        // ── Íris camada 2: cor principal ─────────────────────────
        fillEllipse(g, cx, cy, (int)(ew * 0.80f), (int)(eh * 0.80f), argb(255, r, gr / 3, b / 3));

        // ── Íris camada 3: núcleo brilhante ──────────────────────
        fillEllipse(g, cx, cy, (int)(ew * 0.55f), (int)(eh * 0.55f), argb(255, Math.min(255, r + 40), gr, b));

        // ── Íris camada 4: centro incandescente ──────────────────
        fillEllipse(g, cx, cy, (int)(ew * 0.32f), (int)(eh * 0.32f), argb(255, clamp(r + 70), clamp(gr + 10), b));

        // ── Fibras radiais da íris (8 linhas) ───────────────────
        for (int i = 0; i < 8; i++) {
            // The fiber angles rotate slowly with pulseTick, so the iris appears to turn.
            double ang = (i / 8.0) * Math.PI * 2 + pulseTick * 0.3f;
            int fx1 = cx + (int)(Math.cos(ang) * (ew * 0.55f));
            int fy1 = cy + (int)(Math.sin(ang) * (eh * 0.55f));
            int fx2 = cx + (int)(Math.cos(ang) * (ew * 0.88f));
            int fy2 = cy + (int)(Math.sin(ang) * (eh * 0.88f));
            drawLine(g, fx1, fy1, fx2, fy2, argb(55, r, gr, b));
        }

        // ── Pupila elíptica ──────────────────────────────────────
        int pw = (int)(16 * (0.9f + 0.1f * p1));  // levemente dilatada
        // The pupil uses the full eye height but only about 14 to 16 pixels of width, giving a
        // vertical slit.
        fillEllipse(g, cx, cy, pw, eh, argb(255, 0, 0, 0));

        // ── Reflexo especular principal ──────────────────────────
        fillEllipse(g, cx - (int)(ew * 0.30f), cy - (int)(eh * 0.30f),
                    (int)(ew * 0.10f), (int)(eh * 0.18f), argb(178, 255, 200, 200));
        // Reflexo especular secundário (ponto brilhante)
        fillEllipse(g, cx - (int)(ew * 0.25f), cy - (int)(eh * 0.20f),
                    (int)(ew * 0.04f), (int)(eh * 0.07f), argb(229, 255, 240, 240));

        // ── Anel pulsante exterior de kagune ────────────────────
        if (fase >= 3) {
            // ringProg runs 0 to 1 each pulse cycle: the ring grows from 10 to 55 pixels outside
            // the eye and fades from alpha 140 to 0.
            float ringProg = (pulseTick % 6.2832f) / 6.2832f;
            int ringRX = ew + 10 + (int)(ringProg * 45);
            int ringA  = (int)((1 - ringProg) * 140);
            drawEllipseOutline(g, cx, cy, ringRX, (int)(ringRX * 0.38f), argb(ringA, r, gr, b));
        }
    }

    /**
     * Veias de sangue RC — linhas ramificadas que irradiam das bordas,
     * pulsando no ritmo do campo RC. Quanto mais avançada a fase, mais ramos.
     */
    private static void drawVeins(GuiGraphics g, int r, int gr, int b) {
        float p1  = pulse(1.1f);
        int ca = (int)(160 * (0.5f + 0.5f * p1)); // pulsando com o campo RC
        for (VeinLine v : VEINS) {
            // Vein alpha is raised inside the draw call, so veins fade in at 0.03 per frame drawn,
            // not per tick.
            if (v.alpha < v.maxAlpha)
                v.alpha = Math.min(v.maxAlpha, v.alpha + 0.03f);
            int a = (int)(v.alpha * ca);
            if (a <= 0) continue;
            for (int i = 0; i < v.pts.size() - 1; i++) {
                int[] inicio = v.pts.get(i);
                int[] fim    = v.pts.get(i+1);
                // Afunila nas extremidades
                float t   = (float) i / v.pts.size();
                int   sa  = (int)(a * Math.min(1f, Math.min(t * 4f, (1f-t) * 4f)));
                drawLine(g, inicio[0], inicio[1], fim[0], fim[1], argb(sa, r, gr, b));
            }
        }
    }

    /**
     * Partículas RC — losangos e quadrados minúsculos que sobem do fundo do ecrã.
     * Imitam células de kagune sendo consumidas / dispersas.
     */
    private static void drawParticles(GuiGraphics g, int r, int gr, int b) {
        for (RCParticle p : PARTICLES) {
            int a = (int)(p.life * 200);
            if (a <= 0) continue;
            int col = argb(a, r, gr, b);
            int s   = (int)p.size;
            if (p.diamond) {
                // Losango (forma típica de célula RC)
                for (int i = 0; i <= s; i++) {
                    int w = s - i;
                    // Draws the upper half including the middle row; the lower half skips i = 0 so
                    // the middle row is not painted twice and made darker by double alpha.
                    g.m_280509_((int)p.x - w, (int)p.y - i, (int)p.x + w + 1, (int)p.y - i + 1, col);
                    if (i != 0)
                    g.m_280509_((int)p.x - w, (int)p.y + i, (int)p.x + w + 1, (int)p.y + i + 1, col);
                }
            } else {
                // Quadrado
                g.m_280509_((int)p.x - 1, (int)p.y - 1, (int)p.x + 2, (int)p.y + 2, col);
            }
        }
    }

    /**
     * Barra RC — segmentada, com diamantes nos segmentos e preenchimento pulsante.
     */
    private static void drawRCBar(GuiGraphics g, int cx, int by, int r, int gr, int b, float fill, float p1) {
        int barW = 150, barH = 5;
        int bx = cx - barW / 2;
        // Fundo
        g.m_280509_(bx - 1, by - 1, bx + barW + 1, by + barH + 1, argb(100, 15, 0, 0));
        // Preenchimento
        g.m_280509_(bx, by, bx + (int)(barW * fill), by + barH, argb((int)(p1 * 200), r, gr, b));
        // Bordas RC
        g.m_280509_(bx,          by,         bx + barW,  by + 1,        argb(140, r, gr, b));
        g.m_280509_(bx,          by+barH-1,  bx + barW,  by + barH,     argb(140, r, gr, b));
        g.m_280509_(bx,          by,         bx+1,       by + barH,     argb(140, r, gr, b));
        g.m_280509_(bx+barW-1,   by,         bx+barW,    by + barH,     argb(140, r, gr, b));
        // Diamantes nos segmentos
        for (int i = 1; i < 4; i++)
            drawDiamond(g, bx + (barW*i)/4, by + barH/2, 2, 150, r, gr, b);
    }

    // ─── Primitivas gráficas ──────────────────────────────────────────

    /** Preenche uma elipse usando linhas horizontais (GuiGraphics não tem fillEllipse). */
    private static void fillEllipse(GuiGraphics g, int cx, int cy, int rx, int ry, int color) {
        if (rx <= 0 || ry <= 0) return;
        for (int dy = -ry; dy <= ry; dy++) {
            // ratio is the squared half-width factor, 1 at the centre row and 0 at the top and
            // bottom rows; the guard covers rounding below zero.
            double ratio = 1.0 - (double)(dy * dy) / (ry * ry);
            if (ratio < 0) continue;
            int hw = (int)(rx * Math.sqrt(ratio));
            g.m_280509_(cx - hw, cy + dy, cx + hw + 1, cy + dy + 1, color);
        }
    }

    /** Outline de elipse — desenha apenas a borda. */
    private static void drawEllipseOutline(GuiGraphics g, int cx, int cy, int rx, int ry, int color) {
        if (rx <= 0 || ry <= 0) return;
        for (int dy = -ry; dy <= ry; dy++) {
            double ratio = 1.0 - (double)(dy * dy) / (ry * ry);
            if (ratio < 0) continue;
            int hw = (int)(rx * Math.sqrt(ratio));
            // Paints a 2-pixel-wide dot at each end of the row; with steep sides the rows leave
            // gaps near the top and bottom.
            g.m_280509_(cx - hw - 1, cy + dy, cx - hw + 1, cy + dy + 1, color);
            g.m_280509_(cx + hw - 1, cy + dy, cx + hw + 1, cy + dy + 1, color);
        }
    }

    /** Linha diagonal por interpolação simples ponto a ponto. */
    private static void drawLine(GuiGraphics g, int x1, int y1, int x2, int y2, int color) {
        int dx = x2 - x1, dy = y2 - y1;
        int steps = Math.max(Math.abs(dx), Math.abs(dy));
        // A zero-length line still paints one pixel, and it avoids dividing by zero steps.
        if (steps == 0) { g.m_280509_(x1, y1, x1+1, y1+1, color); return; }
        for (int s = 0; s <= steps; s++)
            g.m_280509_(x1 + dx*s/steps, y1 + dy*s/steps,
                   x1 + dx*s/steps + 1, y1 + dy*s/steps + 1, color);
    }

    /** Losango com tamanho parametrizável. */
    private static void drawDiamond(GuiGraphics g, int cx, int cy, int size, int a, int r, int gr, int b) {
        int col = argb(a, r, gr, b);
        for (int i = 0; i <= size; i++) {
            int w = size - i;
            g.m_280509_(cx-w, cy-i, cx+w+1, cy-i+1, col);
            if (i != 0)
            g.m_280509_(cx-w, cy+i, cx+w+1, cy+i+1, col);
        }
    }

    /** Texto centrado com sombra escura. */
    private static void drawTextCentered(GuiGraphics g, Minecraft mc, String txt, int cx, int y, int r, int gr, int b, int a) {
        int x = cx - mc.f_91062_.m_92895_(txt) / 2;
        // The shadow is one pixel to the left at a quarter of the text alpha, drawn first so the
        // text sits on top.
        g.m_280488_(mc.f_91062_, txt, x - 1, y, argb(a/4, 10, 0, 0));
        g.m_280488_(mc.f_91062_, txt, x, y, argb(a, r, gr, b));
    }

    // ─── Helpers ─────────────────────────────────────────────────────
    private static int   argb(int a, int r, int g, int b) { return (clamp(a)<<24)|(clamp(r)<<16)|(clamp(g)<<8)|clamp(b); }
    private static int   clamp(int v) { return Math.max(0, Math.min(255, v)); }
    private static float pulse(float speed)            { return 0.5f + 0.5f * (float)Math.sin(pulseTick * speed); }
    private static float pulse(float speed, float off) { return 0.5f + 0.5f * (float)Math.sin(pulseTick * speed + off); }

    private static int[] phaseColor() {
        return switch (fase) {
            case 1 -> new int[]{185, 22,  22};   // vermelho escuro profundo
            case 2 -> new int[]{220, 35,  35};   // vermelho mais ativo
            case 3 -> new int[]{230, 90,  8};    // laranja-âmbar (íris iniciando)
            case 4 -> new int[]{235, 175, 160};  // branco rosado (íris completa)
            default -> new int[]{180, 20,  20};
        };
    }

    // ─── Partículas ──────────────────────────────────────────────────

    private static class RCParticle {
        float x, y, vx, vy, life, decay, size;
        boolean diamond;   // se true, desenha losango; senão quadrado
    }

    private static void spawnParticles(int count) {
        Minecraft mc = Minecraft.m_91087_();
        // Without a window there is no size to spawn in, so nothing is spawned.
        if (mc.m_91268_() == null) return;
        int sw = mc.m_91268_().m_85445_();
        int sh = mc.m_91268_().m_85446_();
        for (int i = 0; i < count; i++) {
            RCParticle p = new RCParticle();
            p.x        = RNG.nextInt(sw);
            // Particles start up to 20 pixels below the bottom edge and rise 0.8 to 2.8 pixels per
            // tick.
            p.y        = sh + RNG.nextFloat() * 20f;
            p.vx       = (RNG.nextFloat() - 0.5f) * 0.6f;
            p.vy       = -(0.8f + RNG.nextFloat() * 2f);
            p.life     = 1f;
            p.decay    = 0.008f + RNG.nextFloat() * 0.012f;
            p.size     = 1 + RNG.nextInt(3);
            p.diamond  = RNG.nextBoolean();
            PARTICLES.add(p);
        }
    }

    // ─── Veias ───────────────────────────────────────────────────────

    private static class VeinLine {
        final List<int[]> pts = new ArrayList<>();
        float alpha = 0f, maxAlpha = 0.7f;
    }

    private static void spawnVeins(int phase) {
        VEINS.clear();
        Minecraft mc = Minecraft.m_91087_();
        if (mc.m_91268_() == null) return;
        int sw = mc.m_91268_().m_85445_();
        int sh = mc.m_91268_().m_85446_();
        // Cada fase adiciona mais veias
        int count = phase * 3 + 3;
        for (int i = 0; i < count; i++) {
            VeinLine v    = new VeinLine();
            v.maxAlpha    = 0.45f + RNG.nextFloat() * 0.35f;
            // Ponto de origem numa das bordas
            int edge      = RNG.nextInt(4);
            int ox, oy;
            switch (edge) {
                case 0 -> { ox = RNG.nextInt(sw); oy = 0; }
                case 1 -> { ox = sw; oy = RNG.nextInt(sh); }
                case 2 -> { ox = RNG.nextInt(sw); oy = sh; }
                default -> { ox = 0; oy = RNG.nextInt(sh); }
            }
            v.pts.add(new int[]{ox, oy});
            // Ramos em direção ao centro com desvios
            int maxLen  = (int)(Math.min(sw, sh) * 0.25f);
            // Starts aimed at the screen centre, turned by up to ±0.6 radians.
            float angle = (float)(Math.atan2(sh/2f - oy, sw/2f - ox) + (RNG.nextFloat()-0.5f)*1.2f);
            int cx2 = ox, cy2 = oy;
            int segs = 5 + RNG.nextInt(6);
            for (int s = 0; s < segs; s++) {
                angle += (RNG.nextFloat() - 0.5f) * 0.5f;
                // Each vein covers about a quarter of the shorter screen side across 5 to 10
                // segments; on a 480-pixel side that is 120 pixels, 12 to 24 per segment.
                int step = maxLen / segs;
                cx2 += (int)(Math.cos(angle) * step);
                cy2 += (int)(Math.sin(angle) * step);
                // Points are clamped to the screen, so a vein that turns outward slides along the
                // edge instead of leaving it.
                cx2  = Math.max(0, Math.min(sw, cx2));
                cy2  = Math.max(0, Math.min(sh, cy2));
                v.pts.add(new int[]{cx2, cy2});
            }
            VEINS.add(v);
        }
    }
}
