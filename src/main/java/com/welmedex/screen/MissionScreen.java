/*
 * Shows a faction-specific mission board: missions are grouped by rank into sidebar tabs, up to
 * five missions of the selected rank can be clicked to open a detail view, and accepting or
 * cancelling sends a packet to the server. The constructor fixes the grouping once, and
 * rebuildButtons recreates the tab and bottom-bar buttons whenever selRank, selMission or
 * activeMission changes. m_88315_ draws the panel and picks renderList or renderDetail by whether
 * selMission is set. activeMission is re-read from the player capability in m_7856_ and on every
 * m_86600_ call, which also advances the ticks counter behind the pulsing alpha. m_6375_ repeats
 * renderList's row geometry for hit testing.
 */
package com.welmedex.screen;

import com.welmedex.capability.IPlayerData;
import com.welmedex.capability.PlayerDataCapability;
import com.welmedex.enums.Faction;
import com.welmedex.enums.MissionType;
import com.welmedex.mission.ActiveMission;
import com.welmedex.network.ModNetwork;
import com.welmedex.network.PacketAcceptMission;
import com.welmedex.network.PacketCancelMission;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class MissionScreen extends Screen {

    /**
     * Panel size in pixels; the panel is centred, so its top-left corner is (width/2 - 180,
     * height/2 - 121).
     */
    private static final int PW = 360, PH = 242;
    private static final int SB   = 36; // sidebar width
    private static final int HDR  = 20; // header height

    /**
     * Display and tab order of ranks; a rank becomes a tab only if at least one mission of this
     * faction carries it.
     */
    private static final String[] ALL_RANKS = {"D", "C", "B", "A", "S", "SS"};

    private final Faction faction;
    private final List<String> availRanks = new ArrayList<>();
    /**
     * Pre-seeded in ALL_RANKS order so the LinkedHashMap iterates D to SS, and every rank key maps
     * to a list, possibly empty.
     */
    private final Map<String, List<MissionType>> byRank = new LinkedHashMap<>();

    /**
     * Replaced by the first available rank; if none is available it stays D, and the list view
     * shows its empty message.
     */
    private String selRank = "D";
    /**
     * Null means list mode; non-null switches rendering, bottom-bar buttons and click handling to
     * the detail view.
     */
    private MissionType selMission = null;
    private ActiveMission activeMission = null;
    private int ticks = 0;

    /**
     * Opaque ARGB accents: blue tones for CCG, red tones for every other faction.
     */
    private int ac()  { return faction == Faction.CCG ? 0xFF1A4FCC : 0xFFAA1111; }
    private int dim() { return faction == Faction.CCG ? 0xFF071840 : 0xFF3A0505; }
    private int brt() { return faction == Faction.CCG ? 0xFF5599FF : 0xFFFF5555; }

    public MissionScreen(Faction faction) {
        super(Component.m_237113_("Missões"));
        this.faction = faction;
        for (String r : ALL_RANKS) byRank.put(r, new ArrayList<>());
        for (MissionType m : MissionType.values()) {
            // CCG takes CCG missions, Aogiri and Anteiku share ghoul missions, and any other
            // faction matches nothing, leaving availRanks empty.
            boolean match = (faction == Faction.CCG)
                ? m.isCcgMission()
                : (faction == Faction.AOGIRI || faction == Faction.ANTEIKU) && m.isGhoulMission();
            // A rank outside ALL_RANKS still gets a list here but never a tab, since availRanks
            // only walks ALL_RANKS.
            if (match) byRank.computeIfAbsent(m.rank, k -> new ArrayList<>()).add(m);
        }
        for (String r : ALL_RANKS)
            if (!byRank.getOrDefault(r, List.of()).isEmpty()) availRanks.add(r);
        // Opens on the lowest available rank in ALL_RANKS order.
        if (!availRanks.isEmpty()) selRank = availRanks.get(0);
    }

    private void refreshActiveMission() {
        if (f_96541_ == null || f_96541_.f_91074_ == null) return;
        // An absent capability yields null, which hides the Cancel button and the active-row
        // highlight.
        activeMission = f_96541_.f_91074_.getCapability(PlayerDataCapability.CAPABILITY)
            .resolve().map(d -> d.getActiveMission()).orElse(null);
    }

    @Override protected void m_7856_() { refreshActiveMission(); rebuildButtons(); }

    private void rebuildButtons() {
        // Runs on every selection change, so it starts from m_169413_ before re-adding the buttons
        // for the current mode.
        m_169413_();
        int bx = f_96543_ / 2 - PW / 2, by = f_96544_ / 2 - PH / 2;
        int n = availRanks.size();
        // Tabs split the 222 px below the header evenly: six ranks give 37 px each, four give 55
        // with 2 px left over. The same formula in m_88315_ must stay identical so the click areas
        // line up with the drawn tabs.
        int tabH = n > 0 ? (PH - HDR) / n : PH - HDR;

        // Side tabs: clickable but not drawn, since render draws the tabs itself and a drawn
        // button would cover them.
        for (int i = 0; i < n; i++) {
            final String r = availRanks.get(i);
            m_7787_(Button.m_253074_(Component.m_237113_(""), b -> {
                // Switching rank leaves detail mode, and the rebuild puts the list-mode bottom bar
                // back.
                selRank = r; selMission = null; rebuildButtons();
            }).m_252987_(bx, by + HDR + i * tabH, SB, tabH).m_253136_());
        }

        // Bottom bar buttons
        int ay = by + PH + 2;
        // Detail mode: Accept spans centre-82 to centre-30 and Back centre-26 to centre+26, both 2
        // px below the panel.
        if (selMission != null) {
            m_142416_(Button.m_253074_(Component.m_237113_("§a✔ Aceitar"), b -> acceptMission())
                .m_252987_(f_96543_ / 2 - 82, ay, 52, 14).m_253136_());
            m_142416_(Button.m_253074_(Component.m_237113_("§7← Voltar"), b -> {
                selMission = null; rebuildButtons();
            }).m_252987_(f_96543_ / 2 - 26, ay, 52, 14).m_253136_());
        } else {
            // Cancel appears only for an unfinished active mission; Close ends 4 px inside the
            // panel's right edge.
            if (activeMission != null && !activeMission.completed)
                m_142416_(Button.m_253074_(Component.m_237113_("§c✖ Cancelar Missão"), b -> cancelMission())
                    .m_252987_(f_96543_ / 2 - PW / 2, ay, 100, 14).m_253136_());
            m_142416_(Button.m_253074_(Component.m_237113_("§8Fechar"), b -> m_7379_())
                .m_252987_(f_96543_ / 2 + PW / 2 - 54, ay, 50, 14).m_253136_());
        }
    }

    private void acceptMission() {
        if (f_96541_ == null || f_96541_.f_91074_ == null || selMission == null) return;
        Optional<IPlayerData> cap = f_96541_.f_91074_.getCapability(PlayerDataCapability.CAPABILITY).resolve();
        // Checked against the local capability: if a mission is already held, the player gets a
        // message and the screen closes without sending anything.
        if (cap.isPresent() && cap.get().hasMission()) {
            f_96541_.f_91074_.m_213846_(
                Component.m_237113_("§cConclua ou cancele sua missão atual primeiro!"));
            m_7379_();
            return;
        }
        // Sent only after the local check passes; the screen closes right after, so selMission
        // needs no reset.
        ModNetwork.sendToServer(new PacketAcceptMission(selMission));
        m_7379_();
    }

    private void cancelMission() {
        if (f_96541_ == null || f_96541_.f_91074_ == null) return;
        // Clearing the local data first keeps the next m_86600_ refresh from reading the old
        // mission back before the server replies.
        f_96541_.f_91074_.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(d -> d.setActiveMission(null));
        ModNetwork.sendToServer(new PacketCancelMission());
        f_96541_.f_91074_.m_213846_(Component.m_237113_("§8Missão cancelada."));
        activeMission = null;
        // With activeMission null, the rebuild drops the Cancel button.
        rebuildButtons();
    }

    @Override
    public void m_86600_() {
        // ticks only feeds the sine pulses in m_88315_; re-reading activeMission here keeps the
        // shown progress current.
        ticks++;
        refreshActiveMission();
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        int cx = f_96543_ / 2, cy = f_96544_ / 2;
        int bx = cx - PW / 2, by = cy - PH / 2;
        // p1 swings between 0.5 and 1.0 and p2 between 0.6 and 1.0; both scale text alpha in the
        // list and detail views.
        float p1 = (float)(Math.sin(ticks * 0.08) * 0.25 + 0.75);
        float p2 = (float)(Math.sin(ticks * 0.05 + 1.0) * 0.2 + 0.8);
        int ac = ac();

        // ── Background ──────────────────────────────────────────
        g.m_280509_(0, 0, f_96543_, f_96544_, 0xAA000000);

        // Panel bg
        g.m_280509_(bx,          by,          bx + PW,     by + PH,     0xF0060606);
        // Sidebar bg
        g.m_280509_(bx,          by,          bx + SB,     by + PH,     dim());
        // Top & bottom accent
        g.m_280509_(bx,          by,          bx + PW,     by + 2,      ac);
        g.m_280509_(bx,          by+PH-2,     bx + PW,     by + PH,     ac);
        // Left & right accent
        g.m_280509_(bx,          by,          bx + 2,      by + PH,     ac);
        g.m_280509_(bx+PW-2,     by,          bx + PW,     by + PH,     ac);
        // Sidebar/content divider
        g.m_280509_(bx+SB,       by,          bx + SB + 1, by + PH,     ac);
        // Corner marks
        corners(g, bx, by, bx+PW, by+PH, ac, 8);

        // The content area runs from just right of the divider to inside the right accent, so cw =
        // PW - SB - 3 = 321 px, the same width m_6375_ uses.
        int px = bx + SB + 1, px2 = bx + PW - 2;
        int midX = (px + px2) / 2;

        // ── Header ──────────────────────────────────────────────
        g.m_280509_(px, by + 2, px2, by + HDR, dim());
        g.m_280509_(px, by + HDR, px2, by + HDR + 1, ac);

        String title = switch (faction) {
            case CCG    -> "⚔  CCG  —  MISSÕES";
            case AOGIRI -> "☠  AOGIRI  —  MISSÕES";
            default     -> "☕  ANTEIKU  —  MISSÕES";
        };
        // 9 is the font line height
        g.m_280137_(f_96547_, "§l" + title, midX, by + HDR / 2 - 9 / 2 + 1, brt());

        // ── Side rank tabs ───────────────────────────────────────
        int n = availRanks.size();
        int tabH = n > 0 ? (PH - HDR) / n : PH - HDR;
        for (int i = 0; i < n; i++) {
            String r = availRanks.get(i);
            boolean sel = r.equals(selRank);
            int rc = rankCol(r);
            int ty = by + HDR + i * tabH;

            if (sel) {
                // rankCol returns bare RGB, so alpha is ORed in: rank C 0x44DD44 gives a
                // 0x4444DD44 tint, an unselected label of 0x8844DD44 and a selected label of
                // 0xFF44DD44.
                g.m_280509_(bx + 1, ty, bx + SB - 1, ty + tabH - 1, (rc & 0x00FFFFFF) | 0x44000000);
                g.m_280509_(bx + SB - 3, ty + 1, bx + SB - 1, ty + tabH - 2, rc);
            }
            g.m_280509_(bx + 3, ty + tabH - 1, bx + SB - 3, ty + tabH, 0x22FFFFFF);
            int col = sel ? (rc | 0xFF000000) : (rc & 0x00FFFFFF) | 0x88000000;
            g.m_280137_(f_96547_, sel ? "§l" + r : r, bx + SB / 2, ty + tabH / 2 - 4, col);
        }

        // ── Content ──────────────────────────────────────────────
        int cw = px2 - px;
        if (selMission != null) {
            renderDetail(g, px, cw, by, midX, p1, p2);
        } else {
            renderList(g, px, cw, by, mx, my, p1);
        }

        // Called after all panel drawing so the bottom-bar buttons appear over it.
        super.m_88315_(g, mx, my, pt);
    }

    private void renderList(GuiGraphics g, int px, int cw, int by, int mx, int my, float p1) {
        List<MissionType> list = byRank.getOrDefault(selRank, List.of());
        int rc = rankCol(selRank);
        int sy = by + HDR + 4;
        int rowH = 36;
        // Only 200 / 36 = 5 rows fit; rows start 24 px below the panel top, so the fifth ends at
        // by + 204. Further missions of the rank are neither shown nor clickable.
        int maxR = 200 / rowH;

        if (list.isEmpty()) {
            g.m_280137_(f_96547_, "§8Sem missões.", px + cw / 2, by + PH / 2, 0x333333);
            return;
        }

        for (int i = 0; i < Math.min(list.size(), maxR); i++) {
            MissionType m = list.get(i);
            int ry = sy + i * rowH;
            // Hover excludes the 2 px gap at the bottom of each row, matching the hit test in
            // m_6375_.
            boolean hover = mx >= px && mx < px + cw && my >= ry && my < ry + rowH - 2;
            boolean isActive = activeMission != null && activeMission.type == m;

            // Row bg
            g.m_280509_(px + 2, ry, px + cw - 2, ry + rowH - 2,
                isActive ? 0x44004400 : (hover ? 0x22FFFFFF : 0x10FFFFFF));

            // Left rank bar
            g.m_280509_(px + 2, ry, px + 6, ry + rowH - 2, rc);

            // Rank badge
            g.m_280056_(f_96547_, "§l[" + m.rank + "]", px + 9, ry + 4, rc, false);

            // Boss indicator
            if (m.isBoss) {
                // With p1 between 0.5 and 1.0, the alpha swings from 100 to 200.
                int alpha = (int)(p1 * 200);
                g.m_280056_(f_96547_, "BOSS", px + 9, ry + 14, (alpha << 24) | 0xCC2222, false);
            }

            // Mission name
            int nx = px + 50;
            g.m_280056_(f_96547_,
                isActive ? "§e§l" + m.displayName : (hover ? "§f§l" + m.displayName : "§f" + m.displayName),
                nx, ry + 4, 0xFFFFFF, false);

            // Description (truncated)
            String desc = strip(m.description);
            // Drops trailing characters until the stripped description fits 265 px or is down to 3
            // characters, then marks any cut with two dots.
            int mw = cw - 56;
            while (f_96547_.m_92895_(desc) > mw && desc.length() > 3) desc = desc.substring(0, desc.length()-1);
            if (!desc.equals(strip(m.description))) desc += "..";
            g.m_280056_(f_96547_, "§8" + desc, nx, ry + 14, 0x666666, false);

            // Reward
            g.m_280056_(f_96547_, "§6§l+" + m.repReward + " §6rep", nx, ry + 24, 0xFFAA00, false);

            // Progress bar (active)
            if (isActive) {
                String pg = activeMission.progressText();
                g.m_280056_(f_96547_, "§a" + pg, px + cw - 2 - f_96547_.m_92895_(pg), ry + 4, 0x44FF44, false);
                int bw = cw - 56;
                // The fraction is clamped to 1 so the fill never passes bw, and nothing is filled
                // at zero.
                float pct = Math.min(activeMission.progressFraction(), 1.0f);
                g.m_280509_(nx, ry + rowH - 5, nx + bw, ry + rowH - 3, 0x22FFFFFF);
                if (pct > 0) g.m_280509_(nx, ry + rowH - 5, nx + (int)(bw * pct), ry + rowH - 3, 0xFF44FF44);
            }

            // Divider
            g.m_280509_(px + 6, ry + rowH - 2, px + cw - 2, ry + rowH - 1, 0x14FFFFFF);
        }

        // Hint
        g.m_280137_(f_96547_, "§8[ clique para detalhes ]", px + cw / 2, by + PH - 10, 0x333333 | ((int)(p1*80)+40) << 24);
    }

    private void renderDetail(GuiGraphics g, int px, int cw, int by, int midX, float p1, float p2) {
        MissionType m = selMission;
        int rc = rankCol(m.rank);
        // dy is a running cursor: each block draws at dy and then advances it, so the boss tag and
        // a second target push everything below them down.
        int dy = by + HDR + 8;

        // Rank badge
        int bw = 42, bh = 16;
        g.m_280509_(midX - bw/2, dy, midX + bw/2, dy + bh, (rc & 0x00FFFFFF) | 0x33000000);
        g.m_280509_(midX - bw/2, dy,        midX + bw/2, dy+1,     rc);
        g.m_280509_(midX - bw/2, dy+bh-1,   midX + bw/2, dy+bh,   rc);
        g.m_280509_(midX - bw/2, dy,        midX - bw/2+1, dy+bh, rc);
        g.m_280509_(midX+bw/2-1, dy,        midX + bw/2, dy+bh,   rc);
        g.m_280137_(f_96547_, "§l" + m.rank, midX, dy + 4, rc);
        dy += bh + 2;

        // Boss tag
        if (m.isBoss) {
            // With p1 between 0.5 and 1.0, the warning alpha swings from 110 to 220.
            int a = (int)(p1 * 220);
            g.m_280137_(f_96547_, "§c⚠ MISSÃO BOSS ⚠", midX, dy, (a << 24) | 0xCC2222);
            dy += 10;
        }

        // Name
        dy += 3;
        g.m_280137_(f_96547_, "§f§l" + m.displayName, midX, dy, 0xFFFFFF);
        dy += 12;

        // Divider
        g.m_280509_(px + 10, dy, px + cw - 10, dy + 1, (rc & 0x00FFFFFF) | 0x55000000);
        dy += 7;

        // Objectives block
        g.m_280137_(f_96547_, "§8O B J E T I V O", midX, dy, 0x555555);
        dy += 11;

        // Target 1
        targetRow(g, px, cw, midX, dy, m.target1, m.count1, rc);
        dy += 13;

        // Target 2 (optional)
        if (m.target2 != null) {
            targetRow(g, px, cw, midX, dy, m.target2, m.count2, rc);
            dy += 13;
        }

        // Divider
        dy += 5;
        g.m_280509_(px + 18, dy, px + cw - 18, dy + 1, 0x22FFFFFF);
        dy += 7;

        // Reward block
        g.m_280137_(f_96547_, "§8R E C O M P E N S A", midX, dy, 0x555555);
        dy += 11;

        int rw = 138, rh = 20;
        int rx = midX - rw / 2;
        g.m_280509_(rx, dy, rx + rw, dy + rh, 0x44FFAA00);
        g.m_280509_(rx, dy,      rx + rw, dy + 1,    0xCCFFAA00);
        g.m_280509_(rx, dy+rh-1, rx + rw, dy + rh,   0xCCFFAA00);
        g.m_280509_(rx, dy,      rx + 1,  dy + rh,   0x88FFAA00);
        g.m_280509_(rx+rw-1,dy,  rx + rw, dy + rh,   0x88FFAA00);
        g.m_280137_(f_96547_, "§6§l+ " + m.repReward + "  §eReputação", midX, dy + 6, 0xFFFFFF);
        dy += rh + 10;

        // Accept hint
        int a = (int)(p2 * 150) + 60;
        // Alpha is p2 * 150 + 60, pulsing from 150 to 210.
        g.m_280137_(f_96547_, "[ Pressione Aceitar para confirmar ]", midX, dy, (a << 24) | 0x44FF44);
    }

    private void targetRow(GuiGraphics g, int px, int cw, int midX, int dy, String target, int count, int rc) {
        String pretty = prettyTarget(target);
        int tc = targetColor(target);
        String cnt = "§f§l" + count + "x";
        int tw = f_96547_.m_92895_(pretty);
        int gap = 22;
        // Centres the name, a 22 px gap holding a 14 px dash, and the count as one group; the
        // count is measured with its § codes removed.
        int startX = midX - (tw + gap + f_96547_.m_92895_(strip(cnt))) / 2;
        g.m_280056_(f_96547_, pretty, startX, dy, tc, false);
        // Separator dash
        g.m_280509_(startX + tw + 4, dy + 4, startX + tw + gap - 4, dy + 5, (rc & 0x00FFFFFF) | 0x55000000);
        g.m_280056_(f_96547_, cnt, startX + tw + gap, dy, rc, false);
    }

    @Override
    public boolean m_6375_(double mx, double my, int btn) {
        // Only list mode has clickable rows; this geometry repeats renderList's and must change
        // with it.
        if (selMission == null) {
            int px = f_96543_ / 2 - PW / 2 + SB + 1;
            int cw = PW - SB - 3;
            int by = f_96544_ / 2 - PH / 2;
            int sy = by + HDR + 4;
            int rowH = 36;
            int maxR = 200 / rowH;
            List<MissionType> list = byRank.getOrDefault(selRank, List.of());
            for (int i = 0; i < Math.min(list.size(), maxR); i++) {
                int ry = sy + i * rowH;
                if (mx >= px && mx < px + cw && my >= ry && my < ry + rowH - 2) {
                    selMission = list.get(i);
                    rebuildButtons();
                    // Returning true consumes the click, so it does not go on to the superclass
                    // handler.
                    return true;
                }
            }
        }
        // Misses, including clicks on the tabs and the bottom bar, fall through to the superclass
        // handler.
        return super.m_6375_(mx, my, btn);
    }

    // ── Helpers ──────────────────────────────────────────────────

    private static String prettyTarget(String id) {
        if (id == null) return "";
        return switch (id) {
            case "ccg_rank3"            -> "CCG Rank 3";
            case "ccg_rank2"            -> "CCG Rank 2";
            case "ccg_rank1"            -> "CCG Rank 1";
            case "ccg_primeira_classe"  -> "CCG Primeira Classe";
            case "ccg_especial_associado" -> "CCG Esp. Associado";
            case "ccg_especial"         -> "CCG Classe Especial";
            case "ghoul_rua"            -> "Ghoul de Rua";
            case "ghoul_medio"          -> "Ghoul Médio";
            case "ghoul_forte"          -> "Ghoul Forte";
            case "aogiri_soldado"       -> "Soldado Aogiri";
            case "aogiri_elite"         -> "Elite Aogiri";
            case "nishiki_boss"         -> "Boss Nishiki";
            case "yamada_boss"          -> "Boss Yamada";
            case "touka_boss"           -> "Boss Touka";
            // Unknown ids have underscores turned into spaces and the first letter capitalised, so
            // "aogiri_x" becomes "Aogiri x".
            default -> {
                String h = id.replace("_", " ");
                yield Character.toUpperCase(h.charAt(0)) + h.substring(1);
            }
        };
    }

    private static int targetColor(String id) {
        if (id == null) return 0xAAAAAA;
        // Checks run in order, so an id starting with ccg keeps the CCG colour even if it contains
        // boss, while any other id containing boss beats the ghoul and aogiri prefixes.
        if (id.startsWith("ccg"))    return 0xFF5599FF;
        if (id.contains("boss"))     return 0xFFFF8844;
        if (id.startsWith("ghoul"))  return 0xFFFF5555;
        if (id.startsWith("aogiri")) return 0xFFAA3333;
        return 0xFFCCCCCC;
    }

    /**
     * Draws an L of two 1 px strokes, s pixels long, into each corner of the box.
     */
    private void corners(GuiGraphics g, int x1, int y1, int x2, int y2, int c, int s) {
        g.m_280509_(x1,    y1,    x1+s, y1+1,   c); g.m_280509_(x1,   y1,    x1+1, y1+s,  c);
        g.m_280509_(x2-s,  y1,    x2,   y1+1,   c); g.m_280509_(x2-1, y1,    x2,   y1+s,  c);
        g.m_280509_(x1,    y2-1,  x1+s, y2,     c); g.m_280509_(x1,   y2-s,  x1+1, y2,    c);
        g.m_280509_(x2-s,  y2-1,  x2,   y2,     c); g.m_280509_(x2-1, y2-s,  x2,   y2,    c);
    }

    /**
     * Plain RGB with no alpha, so callers add alpha where they need it; unknown ranks come out
     * white.
     */
    private static int rankCol(String r) {
        return switch (r) {
            case "D"   -> 0xAAAAAA; case "C"   -> 0x44DD44;
            case "B"   -> 0x4488FF; case "A"   -> 0xFFAA00;
            case "S"   -> 0xFF4444; case "SS"  -> 0xFF44FF;
            case "SSS" -> 0xFFFF44; default    -> 0xFFFFFF;
        };
    }

    /**
     * Removes each § and the character after it, so widths are measured on the visible text only.
     */
    private static String strip(String s) { return s.replaceAll("§.", ""); }
    @Override public boolean m_6913_() { return true; }
    @Override public boolean m_7043_() { return false; }
}
