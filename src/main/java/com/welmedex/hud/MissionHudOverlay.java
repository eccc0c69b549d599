/*
 * Draws a mission panel at the right screen edge, vertically centred, after the hotbar overlay
 * renders, whenever the player's capability data holds an active mission. onRenderOverlay picks
 * colours from the player's faction, then paints translucent rectangles and text in a fixed order,
 * so later fills cover earlier ones. The instance field ticks persists across frames to animate a
 * scan line, and mission progress drives the percentage text and the bar.
 */
package com.welmedex.hud;

import com.welmedex.capability.IPlayerData;
import com.welmedex.capability.PlayerDataCapability;
import com.welmedex.enums.Faction;
import com.welmedex.mission.ActiveMission;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class MissionHudOverlay {

    /**
     * Advances only on frames where the panel is actually drawn, so the scan line freezes while no
     * mission is active and resumes where it stopped.
     */
    private int ticks = 0;

    // ── Paleta GHOUL ──────────────────────────────────────────────────────────
    private static final int G_PRIMARY  = 0xFFCC0000;
    private static final int G_DIM      = 0xFF7A0000;
    private static final int G_ACCENT   = 0xFFFF3311;
    /**
     * Colours are ARGB with alpha in the top byte; 0x33 here is about 20% opacity, so the scan
     * line only tints what lies beneath it.
     */
    private static final int G_SCAN     = 0x33FF0000;
    private static final int G_GLOW1    = 0x22CC0000;
    private static final int G_GLOW2    = 0x33CC0000;
    private static final int G_GLOW3    = 0x55CC0000;
    private static final int G_BGTINT   = 0x18CC0000;
    private static final int G_SEP      = 0x44CC0000;
    private static final int G_SEPDOT   = 0x22CC0000;
    private static final int G_BARTOP   = 0x66CC0000;
    private static final int G_BARSIDE  = 0x55CC0000;

    // ── Paleta CCG ────────────────────────────────────────────────────────────
    private static final int C_PRIMARY  = 0xFF1A6FCC;
    private static final int C_DIM      = 0xFF0D3A6E;
    private static final int C_ACCENT   = 0xFF55AAFF;
    private static final int C_SCAN     = 0x331A6FCC;
    private static final int C_GLOW1    = 0x221A6FCC;
    private static final int C_GLOW2    = 0x331A6FCC;
    private static final int C_GLOW3    = 0x551A6FCC;
    private static final int C_BGTINT   = 0x181A6FCC;
    private static final int C_SEP      = 0x441A6FCC;
    private static final int C_SEPDOT   = 0x221A6FCC;
    private static final int C_BARTOP   = 0x661A6FCC;
    private static final int C_BARSIDE  = 0x551A6FCC;

    // fundo do painel (igual para ambas, neutro escuro)
    private static final int COL_PANEL_BG = 0xE8080808;

    @SubscribeEvent
    public void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        // Filtering to one overlay keeps ticks from advancing once per overlay each frame, and it
        // draws the panel above the hotbar.
        if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;
        if (mc.f_91066_.f_92062_) return;

        // Every return inside this lambda only leaves the lambda, and nothing is drawn when the
        // capability is absent.
        mc.f_91074_.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(data -> {
            if (!data.hasMission()) return;
            ActiveMission mission = data.getActiveMission();
            if (mission == null) return;

            // Counted per rendered frame rather than per game tick, so the sweep speed follows the
            // frame rate.
            ticks++;

            // Any other faction value, null included, falls through to the ghoul palette.
            boolean isCCG = data.getFaction() == Faction.CCG;

            // ── Paleta dinâmica ───────────────────────────────────────────────
            int primary  = isCCG ? C_PRIMARY  : G_PRIMARY;
            int dim      = isCCG ? C_DIM      : G_DIM;
            int accent   = isCCG ? C_ACCENT   : G_ACCENT;
            int scanCol  = isCCG ? C_SCAN     : G_SCAN;
            int glow1    = isCCG ? C_GLOW1    : G_GLOW1;
            int glow2    = isCCG ? C_GLOW2    : G_GLOW2;
            int glow3    = isCCG ? C_GLOW3    : G_GLOW3;
            int bgTint   = isCCG ? C_BGTINT   : G_BGTINT;
            int sep      = isCCG ? C_SEP      : G_SEP;
            int sepDot   = isCCG ? C_SEPDOT   : G_SEPDOT;
            int barTop   = isCCG ? C_BARTOP   : G_BARTOP;
            int barSide  = isCCG ? C_BARSIDE  : G_BARSIDE;
            String kanji = isCCG ? "調" : "喰";
            // The § formatting codes set colours inside the string, overriding the colour argument
            // given when it is drawn.
            String headerLabel = isCCG ? "§7/ / §9ORDEM §7CCG" : "§7/ / §4MISSÃO §7ATIVA";
            int kanjiColor     = isCCG ? 0xFF0D1A33 : 0xFF330000;
            int nameShadow     = isCCG ? 0xFF001133 : 0xFF660000;

            GuiGraphics g = event.getGuiGraphics();
            int sw = mc.m_91268_().m_85445_();
            int sh = mc.m_91268_().m_85446_();

            int panelW = 115;
            int panelH = 58;
            int px     = sw - panelW - 8;
            // Example: with sw 480 and sh 270, px = 480 - 115 - 8 = 357 and py = 135 - 29 = 106,
            // leaving an 8-pixel right margin.
            int py     = sh / 2 - panelH / 2;
            int rankColor = mission.type.rankColor();

            // ── Glow externo 3 camadas ────────────────────────────────────────
            g.m_280509_(px - 3, py - 3, px + panelW + 3, py + panelH + 3, glow1);
            // The rings overlap, so pixels next to the panel stack all three glows while the
            // outermost ring gets only glow1.
            g.m_280509_(px - 2, py - 2, px + panelW + 2, py + panelH + 2, glow2);
            g.m_280509_(px - 1, py - 1, px + panelW + 1, py + panelH + 1, glow3);

            // ── Fundo principal ───────────────────────────────────────────────
            g.m_280509_(px, py, px + panelW, py + panelH, COL_PANEL_BG);
            g.m_280509_(px, py, px + panelW, py + panelH / 2, 0x10FFFFFF);
            g.m_280509_(px, py + panelH - 16, px + 40, py + panelH, bgTint);

            // ── Borda lateral ─────────────────────────────────────────────────
            g.m_280509_(px,     py, px + 4,         py + panelH, dim);
            // Order matters: the 2-pixel primary stripe and the 4 by 4 accent corner paint over
            // the 4-pixel dim border drawn just before.
            g.m_280509_(px,     py, px + 2,         py + panelH, primary);
            g.m_280509_(px,     py, px + 4,         py + 4,      accent);

            // ── Bordas superior/inferior ──────────────────────────────────────
            g.m_280509_(px + 4, py,                    px + panelW, py + 1, primary);
            g.m_280509_(px + 4, py + 1,                px + panelW, py + 2, 0x33FFFFFF);
            g.m_280509_(px + 4, py + panelH - 1,       px + panelW, py + panelH, dim);
            g.m_280509_(px + panelW - 1, py,            px + panelW, py + panelH, glow2);

            // ── Linha de varredura ────────────────────────────────────────────
            int scanY = py + (ticks % (panelH * 2));
            if (scanY > py + panelH) scanY = py + panelH * 2 - scanY;
            if (scanY >= py && scanY < py + panelH) {
                // The two side rows take half the alpha and the same colour, e.g. 0x33FF0000
                // gives 0x19FF0000.
                int scanHalf = ((scanCol >>> 25) << 24) | (scanCol & 0x00FFFFFF);
                g.m_280509_(px + 4, scanY - 1, px + panelW - 1, scanY,     scanHalf);
                g.m_280509_(px + 4, scanY,     px + panelW - 1, scanY + 1, scanCol);
                g.m_280509_(px + 4, scanY + 1, px + panelW - 1, scanY + 2, scanHalf);
            }

            // ── Kanji decorativo ──────────────────────────────────────────────
            g.m_280056_(mc.f_91062_, kanji, px + panelW - 14, py + 3, kanjiColor, false);

            // ── Header ────────────────────────────────────────────────────────
            int headerEndY = py + 14;
            g.m_280509_(px + 4, py + 2, px + panelW - 1, headerEndY, 0x15FFFFFF);
            g.m_280056_(mc.f_91062_, headerLabel, px + 7, py + 4, 0xAAAAAA, false);

            // Separador
            g.m_280509_(px + 4, headerEndY, px + panelW - 1, headerEndY + 1, sep);
            // Dotted separator: i runs 0, 4, ..., 104, giving 27 two-pixel dots with two-pixel
            // gaps.
            for (int i = 0; i < panelW - 8; i += 4)
                g.m_280509_(px + 4 + i, headerEndY + 1, px + 4 + i + 2, headerEndY + 2, sepDot);

            // ── Badge de rank ─────────────────────────────────────────────────
            String rankStr   = mission.type.rank;
            // Right-aligns the rank: a text width of 6 gives rankBadgeX = px + 99, and the
            // background reaches px + 112.
            int rankBadgeX   = px + panelW - mc.f_91062_.m_92895_(rankStr) - 10;
            // Keeps the rank colour's RGB and forces alpha to 0x44, e.g. 0xFFFFAA00 becomes
            // 0x44FFAA00.
            g.m_280509_(rankBadgeX - 2, py + 15, px + panelW - 3, py + 24, (rankColor & 0x00FFFFFF) | 0x44000000);
            g.m_280509_(rankBadgeX - 2, py + 15, rankBadgeX - 1, py + 24, rankColor);
            g.m_280056_(mc.f_91062_, "§l" + rankStr, rankBadgeX, py + 16, rankColor, false);

            // ── Nome da missão ────────────────────────────────────────────────
            String name  = mission.type.displayName.toUpperCase();
            int maxNameW = panelW - 30;
            // While the text plus an ellipsis is wider than 85 pixels, the last character is
            // dropped; the length guard stops at an empty string, leaving just the ellipsis.
            if (mc.f_91062_.m_92895_(name) > maxNameW) {
                while (mc.f_91062_.m_92895_(name + "…") > maxNameW && name.length() > 0)
                    name = name.substring(0, name.length() - 1);
                name += "…";
            }
            // Drawn first in nameShadow, one pixel right and down, so the white copy on top gets a
            // drop shadow.
            g.m_280056_(mc.f_91062_, name, px + 8, py + 17, nameShadow, false);
            g.m_280056_(mc.f_91062_, "§f" + name, px + 7, py + 16, 0xFFFFFF, false);

            // ── Descrição ─────────────────────────────────────────────────────
            String desc  = mission.type.description;
            int maxDescW = panelW - 20;
            if (mc.f_91062_.m_92895_(desc) > maxDescW) {
                while (mc.f_91062_.m_92895_(desc + "…") > maxDescW && desc.length() > 0)
                    desc = desc.substring(0, desc.length() - 1);
                desc += "…";
            }
            g.m_280056_(mc.f_91062_, "§7›  " + desc, px + 7, py + 27, 0x666666, false);

            // ── Progresso textual ─────────────────────────────────────────────
            float frac    = Math.min(mission.progressFraction(), 1.0f);
            String progTxt  = mission.progressText();
            // The cast truncates, so 0.999 shows 99%.
            String pctStr   = (int)(frac * 100) + "%";
            // Colour steps: at 1 or above accent, from 0.5 primary, below that dim; OR-ing
            // 0xFF000000 forces full opacity.
            int    pctColor = frac >= 1f ? accent : (frac >= 0.5f ? primary : dim | 0xFF000000);

            g.m_280056_(mc.f_91062_, "§7" + progTxt, px + 7, py + 36, 0x888888, false);
            g.m_280056_(mc.f_91062_, pctStr, px + panelW - mc.f_91062_.m_92895_(pctStr) - 5, py + 36, pctColor, false);

            // ── Barra de progresso ────────────────────────────────────────────
            int barX    = px + 7;
            int barY    = py + 46;
            int barMaxW = panelW - 14;
            int barH    = 5;

            g.m_280509_(barX - 1, barY - 1, barX + barMaxW + 1, barY + barH + 1, 0x44000000);
            g.m_280509_(barX,     barY,     barX + barMaxW,      barY + barH,      0x22FFFFFF);

            // Example: barMaxW is 101, so a fraction of 0.5 gives (int) 50.5 = 50 filled pixels.
            int fillW = (int)(barMaxW * frac);
            if (fillW > 0) {
                g.m_280509_(barX, barY, barX + fillW, barY + barH, primary | 0xFF000000);
                g.m_280509_(barX, barY, barX + fillW, barY + 2,    0x55FFFFFF);

                int tipX = barX + fillW - 1;
                // The tip needs fillW of at least 2; on a full bar it spills one pixel onto the
                // right border, which the border fills below paint over.
                if (tipX > barX) {
                    g.m_280509_(tipX,     barY, tipX + 2, barY + barH, accent);
                    g.m_280509_(tipX + 1, barY - 1, tipX + 2, barY + barH + 1, glow2);
                }
            }

            // Bordas da barra
            g.m_280509_(barX - 1, barY - 1, barX + barMaxW + 1, barY, barTop);
            g.m_280509_(barX - 1, barY + barH, barX + barMaxW + 1, barY + barH + 1, 0x44000000);
            g.m_280509_(barX - 1, barY, barX,        barY + barH, barSide);
            g.m_280509_(barX + barMaxW, barY, barX + barMaxW + 1, barY + barH, barSide);
        });
    }
}
