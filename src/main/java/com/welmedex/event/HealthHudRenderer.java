/*
 * Replaces the vanilla heart row and boss bar with custom-drawn panels on the client. The
 * pre-render handler hides the vanilla health overlay, and the boss-event hook hides every vanilla
 * boss bar. After the hotbar overlay draws, the post-render handler paints a fixed top-left health
 * panel for the local player, coloured by race from the capability data. It then queries the three
 * boss classes inside the player's box expanded by 128 and draws a centred, screen-scaled panel
 * for the first one. While KakujaOverlay or AwakeningOverlay is active, neither custom panel is
 * drawn and the vanilla hearts stay visible.
 */
package com.welmedex.event;

import com.welmedex.capability.PlayerDataCapability;
import com.welmedex.entity.NishikiBoss;
import com.welmedex.entity.ToukaBoss;
import com.welmedex.entity.YamadaBoss;
import com.welmedex.enums.Faction;
import com.welmedex.enums.Race;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.event.CustomizeGuiOverlayEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class HealthHudRenderer {

    @SubscribeEvent
    public void onPreRenderOverlay(RenderGuiOverlayEvent.Pre event) {
        // Skipping the cancel while either overlay is active keeps the vanilla hearts visible at
        // the same time that onPostRenderOverlay's early returns suppress the custom panel.
        if (KakujaOverlay.isOverlayAtivo()) return;
        if (AwakeningOverlay.ativo) return;
        if (event.getOverlay() == VanillaGuiOverlay.PLAYER_HEALTH.type()) {
            event.setCanceled(true);
        }
    }

    /**
     * Oculta a barra de boss vanilla; a nossa é desenhada em onPostRenderOverlay.
     */
    @SubscribeEvent
    public void onRenderBossBar(CustomizeGuiOverlayEvent.BossEventProgress event) {
        // Cancelled unconditionally, so every boss event bar is hidden; only ToukaBoss,
        // NishikiBoss and YamadaBoss get a replacement below.
        event.setCanceled(true);
    }

    @SubscribeEvent
    public void onPostRenderOverlay(RenderGuiOverlayEvent.Post event) {
        // Running only on the post stage of the hotbar overlay draws the custom panels once per
        // frame, after the hotbar layer.
        if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) return;
        if (KakujaOverlay.isOverlayAtivo()) return;
        if (AwakeningOverlay.ativo) return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer localPlayer = mc.f_91074_;
        if (localPlayer == null || mc.f_91073_ == null) return;

        GuiGraphics g = event.getGuiGraphics();
        int screenW = mc.m_91268_().m_85445_();
        int screenH = mc.m_91268_().m_85446_();

        // ── BARRA DO JOGADOR ─────────────────────────────────────────────────
        localPlayer.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(data -> {
            boolean ghoul  = data.getRace() == Race.GHOUL;
            boolean isCCG  = data.getFaction() == Faction.CCG;
            float hp       = localPlayer.m_21223_();
            float maxHp    = localPlayer.m_21233_();
            // Capped at 1 so HP above the maximum cannot push the fill past the bar width.
            float pct      = Math.min(hp / maxHp, 1.0f);

            int accent  = ghoul ? 0xFFAA0000 : 0xFF0044AA;
            int barW    = 100, barH = 6, barX = 10, barY = 10;

            // Three tiers by fraction: above 0.6, above 0.3, else the last colour; 12 of 20 HP
            // gives 0.6, which is not above 0.6, so the middle colour is used.
            int hpColor = ghoul
                    ? (pct > 0.6f ? 0xFFBB0000 : pct > 0.3f ? 0xFFFF2200 : 0xFFFF0000)
                    : (pct > 0.6f ? 0xFF003BB5 : pct > 0.3f ? 0xFF0055FF : 0xFF00AAFF);

            // Painel
            g.m_280509_(barX - 6, barY - 4, barX + barW + 6, barY + barH + 22, 0x88000000);
            // The panel spans x 4 to 116 and y 6 to 38, with a 2-pixel accent strip down its left
            // edge.
            g.m_280509_(barX - 6, barY - 4, barX - 4, barY + barH + 22, accent);

            // Label
            String label = isCCG ? "§9§l" + data.getRank()
                    : (ghoul ? "§4§lGHOUL" : "§9§lHUMANO");
            // CCG members show their rank text whatever their race; others show GHOUL or HUMANO.
            g.m_280488_(mc.f_91062_, label, barX, barY - 1, accent | 0xFF000000);

            // Barra HP
            int by = barY + 9;
            g.m_280509_(barX, by, barX + barW, by + barH, 0x44FFFFFF);
            // Fill width truncates, so 0.6 of 100 gives 60 pixels; a fill of 0 skips both the bar
            // and its highlight.
            int fill = (int)(barW * pct);
            if (fill > 0) {
                g.m_280509_(barX, by, barX + fill, by + barH, hpColor);
                // One-pixel translucent highlight along the top of the filled part.
                g.m_280509_(barX, by, barX + fill, by + 1, ghoul ? 0x44FF5555 : 0x444488FF);
            }
            g.m_280488_(mc.f_91062_, "§f" + (int)hp + " §8/ §7" + (int)maxHp, barX, by + barH + 3, 0x999999);

            // Decoração cantos
            g.m_280509_(barX,           by - 1,        barX + 4,        by,             accent);
            // Each corner gets a 4-pixel horizontal and a 1-pixel-wide vertical stroke, forming
            // brackets that start one pixel outside the bar.
            g.m_280509_(barX,           by - 1,        barX + 1,        by + 3,        accent);
            g.m_280509_(barX+barW-4,    by - 1,        barX + barW,     by,             accent);
            g.m_280509_(barX+barW-1,    by - 1,        barX + barW,     by + 3,        accent);
            g.m_280509_(barX,           by + barH,     barX + 4,        by + barH + 1, accent);
            g.m_280509_(barX,           by+barH-2,     barX + 1,        by + barH + 1, accent);
            g.m_280509_(barX+barW-4,    by + barH,     barX + barW,     by + barH + 1, accent);
            g.m_280509_(barX+barW-1,    by+barH-2,     barX + barW,     by + barH + 1, accent);
        });

        // ── BARRA DE BOSS ─────────────────────────────────────────────────────
        List<LivingEntity> bosses = mc.f_91073_.m_6443_(
                LivingEntity.class,
                localPlayer.m_20191_().m_82400_(128),
                e -> e instanceof ToukaBoss || e instanceof NishikiBoss || e instanceof YamadaBoss
        );
        // With no boss found, only the player panel is drawn this frame.
        if (bosses.isEmpty()) return;

        // Only the first entity the query returns is shown, even if several bosses are in range.
        LivingEntity boss = bosses.get(0);
        float bossHp    = boss.m_21223_();
        float bossMaxHp = boss.m_21233_();
        float bossPct   = Math.min(bossHp / bossMaxHp, 1.0f);

        String  bossNome;
        String  bossRank;
        String  bossLabel;
        int     bossAccent;
        int     bossHpColor;
        boolean fase2;

        // Each boss type fixes its name, rank tag and colours; phase two switches to brighter
        // accent and bar colours, and the bar colour changes again at half health or below.
        if (boss instanceof ToukaBoss t) {
            fase2       = t.isFase2();
            bossNome    = "Touka Kirishima";
            bossRank    = "§5§l[ Rank SS ]";
            bossLabel   = fase2 ? "§d§l◆ KAGUNE ATIVO ◆" : "§8§l◆ FASE 1 ◆";
            bossAccent  = fase2 ? 0xFFCC0066 : 0xFF880044;
            bossHpColor = fase2
                    ? (bossPct > 0.5f ? 0xFFCC0077 : 0xFFFF0055)
                    : (bossPct > 0.5f ? 0xFF880033 : 0xFFAA0044);
        } else if (boss instanceof NishikiBoss n) {
            fase2       = n.isFase2();
            bossNome    = "Nishiki Nishio";
            bossRank    = "§a§l[ Rank S ]";
            bossLabel   = fase2 ? "§e§l◆ MODO FRENETICO ◆" : "§8§l◆ FASE 1 ◆";
            bossAccent  = fase2 ? 0xFFBB8800 : 0xFF446600;
            bossHpColor = fase2
                    ? (bossPct > 0.5f ? 0xFFCCAA00 : 0xFFFFCC00)
                    : (bossPct > 0.5f ? 0xFF558800 : 0xFF88AA00);
        } else {
            // YamadaBoss
            fase2       = ((YamadaBoss) boss).isFase2();
            bossNome    = "Yamada";
            bossRank    = "§c§l[ Rank S ]";
            bossLabel   = fase2 ? "§c§l◆ FORMA GHOUL COMPLETA ◆" : "§8§l◆ FASE 1 ◆";
            bossAccent  = fase2 ? 0xFFCC2200 : 0xFF882200;
            bossHpColor = fase2
                    ? (bossPct > 0.5f ? 0xFFDD3300 : 0xFFFF2200)
                    : (bossPct > 0.5f ? 0xFF993300 : 0xFFBB4400);
        }

        // Layout adaptativo
        int barW = Math.max(90, Math.min(200, (int)(screenW * 0.35f)));
        // Both sizes scale with the screen but are clamped: width to 90–200 from 35% of width,
        // height to 5–7 from 1.4% of height; a 427×240 screen gives barW 149 and barH 5 (3 clamped
        // up).
        int barH = Math.max(5,  Math.min(7,   (int)(screenH * 0.014f)));
        int barX = (screenW - barW) / 2;
        // barH is at most 7, so barH / 2 is at most 3 and pad is always 4.
        int pad  = Math.max(4, barH / 2);

        // The panel extends three pads (12 pixels) past each bar end, then is clamped to a 2-pixel
        // screen margin on both sides.
        int panelX = barX - pad * 3;
        int panelW = barW + pad * 6;
        if (panelX < 2) panelX = 2;
        if (panelX + panelW > screenW - 2) panelW = screenW - 2 - panelX;
        // Re-centres the bar inside the possibly narrowed panel; at width 427, panelX is 127,
        // panelW is 173 and barX stays 139.
        barX = panelX + (panelW - barW) / 2;

        int panelY = 6;
        int fh     = mc.f_91062_.f_92710_ + 2; // altura de linha com margem
        // rank + nome + label(fase) + hp
        int panelH = pad + fh + fh + barH + fh + fh + pad;
        // The bar sits below the rank and name rows; panelH reserves those two rows, the bar, the
        // phase and HP rows, and one pad above and below.
        int by = panelY + pad + fh + fh; // posição da barra

        // Painel
        g.m_280509_(panelX, panelY, panelX + panelW, panelY + panelH, 0xCC000000);
        g.m_280509_(panelX,             panelY, panelX + 3,           panelY + panelH, bossAccent);
        g.m_280509_(panelX + panelW-3,  panelY, panelX + panelW,      panelY + panelH, bossAccent);
        g.m_280509_(panelX,             panelY, panelX + panelW,      panelY + 1,      bossAccent);
        g.m_280509_(panelX,  panelY + panelH-1, panelX + panelW,      panelY + panelH, bossAccent);

        // Rank
        int rw = mc.f_91062_.m_92895_(bossRank);
        // Rank, name, phase label and HP text are each centred on the full screen width using the
        // font's measured string width.
        g.m_280488_(mc.f_91062_, bossRank, (screenW - rw) / 2, panelY + pad, 0xFFFFFF);

        // Nome
        String nomeFormatado = "§f§l" + bossNome;
        int nw = mc.f_91062_.m_92895_(nomeFormatado);
        g.m_280488_(mc.f_91062_, nomeFormatado, (screenW - nw) / 2, panelY + pad + fh, 0xFFFFFF);

        // Barra
        g.m_280509_(barX, by, barX + barW, by + barH, 0x44FFFFFF);
        // Same truncating fill as the player bar, but the translucent highlight covers the top 2
        // pixels.
        int bFill = (int)(barW * bossPct);
        if (bFill > 0) {
            g.m_280509_(barX, by, barX + bFill, by + barH, bossHpColor);
            g.m_280509_(barX, by, barX + bFill, by + 2,    0x55FFFFFF);
        }
        // barW is never below 90, so barW / 8 is at least 11 and c is always 6, giving 6-pixel
        // horizontal and 3-pixel vertical bracket strokes.
        int c = Math.min(6, barW / 8);
        g.m_280509_(barX,            by - 1,       barX + c,           by,             bossAccent);
        g.m_280509_(barX,            by - 1,       barX + 1,           by + c/2,      bossAccent);
        g.m_280509_(barX+barW-c,     by - 1,       barX + barW,        by,             bossAccent);
        g.m_280509_(barX+barW-1,     by - 1,       barX + barW,        by + c/2,      bossAccent);
        g.m_280509_(barX,            by + barH,    barX + c,           by + barH + 1, bossAccent);
        g.m_280509_(barX,            by+barH-c/2,  barX + 1,           by + barH + 1, bossAccent);
        g.m_280509_(barX+barW-c,     by + barH,    barX + barW,        by + barH + 1, bossAccent);
        g.m_280509_(barX+barW-1,     by+barH-c/2,  barX + barW,        by + barH + 1, bossAccent);

        // Label fase
        int lw = mc.f_91062_.m_92895_(bossLabel);
        // The phase label and HP text sit just below the bar, one line height apart.
        g.m_280488_(mc.f_91062_, bossLabel, (screenW - lw) / 2, by + barH + 2, 0xFFFFFF);

        // HP numérico
        String hpTxt = "§f" + (int)bossHp + " §8/ §7" + (int)bossMaxHp;
        int hw = mc.f_91062_.m_92895_(hpTxt);
        g.m_280488_(mc.f_91062_, hpTxt, (screenW - hw) / 2, by + barH + 2 + fh, 0xAAAAAA);
    }
}
