/*
 * Client-side screen that shows a scrollable 2×2 grid of cards, one per quinque, each with its
 * stats, crafting requirements and selection state, plus buttons to craft, upgrade or select. The
 * owned set is copied from the player capability into quinquesPlayer. The selection and held state
 * live in the shared static fields KeyEvents.quinqueSelecionada and KeyEvents.doujimaEquipada,
 * which this screen both reads and writes. buildWidgets recreates the buttons whenever the scroll
 * offset, selection, V2 toggle or owned set may have changed. The render method recomputes the
 * same geometry on its own, so the two must use identical layout math. Crafting and unequipping
 * are sent to the server as packets, while a plain selection change sends nothing.
 */
package com.welmedex.screen;

import com.welmedex.capability.PlayerDataCapability;
import com.welmedex.enums.QuinqueType;
import com.welmedex.event.KeyEvents;
import com.welmedex.item.ModItems;
import com.welmedex.network.ModNetwork;
import com.welmedex.network.PacketCraftQuinque;
import com.welmedex.network.PacketQuinqueToggle;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Menu de Quinques, aberto a partir do diálogo do Yoshiu.
 * Layout 2×2: TSUNAGI / YUKIMURA (+V2) / DOUJIMA / DEMON YAMADA
 */
public class QuinqueMenuScreen extends Screen {

    // ── Painel principal ──────────────────────────────────────────────────────
    private static final int PW       = 380;
    /**
     * PW and PH fix the panel size, and the panel is centred on the screen. Every card, button and
     * scrollbar position is computed from the panel's top-left corner, so changing these moves
     * everything else.
     */
    private static final int PH       = 270;

    // ── Grid de cards 2×2 ────────────────────────────────────────────────────
    private static final int CARD_W   = 160;
    /**
     * Two card rows plus the row gap make 175*2+10 = 360 pixels of grid, taller than the visible
     * content band, which is why the grid scrolls.
     */
    private static final int CARD_H   = 175;
    private static final int GAP_X    = 18;
    private static final int GAP_Y    = 10;

    // ── Área do conteúdo (scrollável) ────────────────────────────────────────
    // O conteúdo começa abaixo do banner de título e termina acima do rodapé
    private static final int CONTENT_TOP    = 52;  // ptY + CONTENT_TOP
    /**
     * With PH = 270, the visible content band runs from ptY+52 to ptY+248, which is 196 pixels
     * tall. Both buildWidgets and the render method derive visTop and visBottom from these two
     * values.
     */
    private static final int CONTENT_BOTTOM = 22;  // altura do rodapé

    /**
     * Counts calls to the periodic method below; it drives both the every-tenth-call data refresh
     * and the sine pulses of the card glow alphas.
     */
    private int ticks      = 0;
    private int scrollY    = 0;   // offset de scroll vertical em pixels
    /**
     * Kept within 0..maxScrollY by the clamp in the scroll handler; with the current constants
     * that range is 0..184.
     */
    private int maxScrollY = 0;   // máximo calculado

    /**
     * Starts empty, so every card renders as not crafted until a sync succeeds; each sync replaces
     * the whole set.
     */
    private Set<QuinqueType> quinquesPlayer = EnumSet.noneOf(QuinqueType.class);

    // Toggle de forma do Yukimura
    private boolean verV2 = false;

    public QuinqueMenuScreen() {
        super(Component.m_237113_("Quinques"));
    }

    /**
     * Player data is read before the widgets are built so the buttons show the right craft or
     * select label. maxScrollY is also set here before any scroll clamp uses it.
     */
    @Override
    protected void m_7856_() {
        syncPlayerData();
        calcMaxScroll();
        buildWidgets();
    }

    /**
     * With the current constants, content is 175*2 + 10 + 20 = 380 and the visible area is 270 -
     * 52 - 22 = 196, so maxScrollY = 184. The clamp at 0 means a visible area taller than the
     * content disables scrolling and hides both the scroll hint and the scrollbar.
     */
    private void calcMaxScroll() {
        // Conteúdo total = 2 linhas de cards + padding
        int totalContent = CARD_H * 2 + GAP_Y + 20; // +20 padding
        int visibleArea  = PH - CONTENT_TOP - CONTENT_BOTTOM;
        maxScrollY = Math.max(0, totalContent - visibleArea);
    }

    /**
     * Called again on each scroll step, selection change, V2 toggle, craft and periodic refresh.
     * Button positions and labels depend on scrollY, quinquesPlayer and the shared selection, and
     * the method re-reads player data itself before laying out.
     */
    private void buildWidgets() {
        this.m_169413_();
        syncPlayerData();

        int cx  = this.f_96543_  / 2;
        int cy  = this.f_96544_ / 2;
        int ptX = cx - PW / 2;
        int ptY = cy - PH / 2;

        // Início do grid com scroll
        int gridX = ptX + (PW - GAP_X - CARD_W * 2) / 2;
        // Subtracting scrollY moves the whole grid up as the offset grows. The same formula is
        // repeated in the render method, and the two must stay in step or the buttons would drift
        // off their cards.
        int gridY = ptY + CONTENT_TOP - scrollY;

        // gridX centres the two columns: (380 - 18 - 320) / 2 = 21, so the left column starts at
        // ptX+21 and the right one at ptX+199.
        int cxL = gridX;
        int cxR = gridX + CARD_W + GAP_X;
        int cyT = gridY;
        int cyB = gridY + CARD_H + GAP_Y;

        // Área visível para botões — não renderizar botões fora do painel
        int visTop    = ptY + CONTENT_TOP;
        int visBottom = ptY + PH - CONTENT_BOTTOM;

        // Botão na parte inferior de cada card
        int btnYT = cyT + CARD_H - 16;
        int btnYB = cyB + CARD_H - 16;

        // ── Tsunagi (topo esquerda) ──
        boolean temTsunagi = quinquesPlayer.contains(QuinqueType.TSUNAGI);
        // A button is added only if its full 14-pixel height lies inside the visible band, because
        // buttons are drawn after the scissor region ends. At scrollY 0 the top buttons span
        // ptY+211..225 and are shown, while the bottom ones at ptY+396 are not. At scrollY 184 the
        // top buttons sit at ptY+27, above visTop, and the bottom ones appear at ptY+212.
        if (btnYT >= visTop && btnYT + 14 <= visBottom) {
            if (!temTsunagi) {
                this.m_142416_(Button.m_253074_(Component.m_237113_("§a⚒ Craftar"), b -> tryCraft("tsunagi"))
                        .m_252987_(cxL + 6, btnYT, CARD_W - 12, 14).m_253136_());
            } else {
                boolean sel = KeyEvents.quinqueSelecionada == QuinqueType.TSUNAGI;
                this.m_142416_(Button.m_253074_(
                        Component.m_237113_(sel ? "§c✘ Desmarcar" : "§a✔ Selecionar"),
                        b -> toggleSel(QuinqueType.TSUNAGI))
                        .m_252987_(cxL + 6, btnYT, CARD_W - 12, 14).m_253136_());
            }
        }

        // ── Yukimura V1/V2 (topo direita — card único) ──
        boolean temV1 = quinquesPlayer.contains(QuinqueType.YUKIMURA);
        boolean temV2 = quinquesPlayer.contains(QuinqueType.YUKIMURA_V2);

        // Toggle V1/V2
        if (temV1 && cyT + 1 >= visTop && cyT + 12 <= visBottom) {
            // The V2 switch appears only once V1 is owned. It flips verV2 and rebuilds, so the
            // single right-hand card and its action button swap between the V1 and V2 forms.
            this.m_142416_(Button.m_253074_(
                    Component.m_237113_(verV2 ? "§e§l▼ V2" : "§7▶ V2"),
                    b -> { verV2 = !verV2; buildWidgets(); })
                    .m_252987_(cxR + CARD_W - 38, cyT + 1, 36, 11).m_253136_());
        }

        if (btnYT >= visTop && btnYT + 14 <= visBottom) {
            // verV2 decides what the action button targets. When it is off, the button crafts or
            // selects V1; when it is on, it offers the V2 upgrade craft or selects V2.
            if (!verV2) {
                if (!temV1) {
                    this.m_142416_(Button.m_253074_(Component.m_237113_("§a⚒ Craftar"), b -> tryCraft("yukimura"))
                            .m_252987_(cxR + 6, btnYT, CARD_W - 12, 14).m_253136_());
                } else {
                    boolean sel = KeyEvents.quinqueSelecionada == QuinqueType.YUKIMURA;
                    this.m_142416_(Button.m_253074_(
                            Component.m_237113_(sel ? "§c✘ Desmarcar" : "§a✔ Selecionar"),
                            b -> toggleSel(QuinqueType.YUKIMURA))
                            .m_252987_(cxR + 6, btnYT, CARD_W - 12, 14).m_253136_());
                }
            } else {
                if (!temV2) {
                    this.m_142416_(Button.m_253074_(Component.m_237113_("§e⚒ Upgrade → V2"), b -> tryCraft("yukimura_v2"))
                            .m_252987_(cxR + 6, btnYT, CARD_W - 12, 14).m_253136_());
                } else {
                    boolean sel = KeyEvents.quinqueSelecionada == QuinqueType.YUKIMURA_V2;
                    this.m_142416_(Button.m_253074_(
                            Component.m_237113_(sel ? "§c✘ Desmarcar" : "§a✔ Selecionar"),
                            b -> toggleSel(QuinqueType.YUKIMURA_V2))
                            .m_252987_(cxR + 6, btnYT, CARD_W - 12, 14).m_253136_());
                }
            }
        }

        // ── Doujima (embaixo esquerda) ──
        boolean temDoujima = quinquesPlayer.contains(QuinqueType.DOUJIMA);
        // Bottom-row buttons use btnYB, which is one card height plus the gap (185 pixels) below
        // the top row, so they only appear after scrolling down.
        if (btnYB >= visTop && btnYB + 14 <= visBottom) {
            if (!temDoujima) {
                this.m_142416_(Button.m_253074_(Component.m_237113_("§a⚒ Craftar"), b -> tryCraft("doujima"))
                        .m_252987_(cxL + 6, btnYB, CARD_W - 12, 14).m_253136_());
            } else {
                boolean sel = KeyEvents.quinqueSelecionada == QuinqueType.DOUJIMA;
                this.m_142416_(Button.m_253074_(
                        Component.m_237113_(sel ? "§c✘ Desmarcar" : "§a✔ Selecionar"),
                        b -> toggleSel(QuinqueType.DOUJIMA))
                        .m_252987_(cxL + 6, btnYB, CARD_W - 12, 14).m_253136_());
            }
        }

        // ── Demon Yamada (embaixo direita) ──
        boolean temYamada = quinquesPlayer.contains(QuinqueType.DEMON_YAMADA);
        if (btnYB >= visTop && btnYB + 14 <= visBottom) {
            if (!temYamada) {
                this.m_142416_(Button.m_253074_(Component.m_237113_("§a⚒ Craftar"), b -> tryCraft("demon_yamada"))
                        .m_252987_(cxR + 6, btnYB, CARD_W - 12, 14).m_253136_());
            } else {
                boolean sel = KeyEvents.quinqueSelecionada == QuinqueType.DEMON_YAMADA;
                this.m_142416_(Button.m_253074_(
                        Component.m_237113_(sel ? "§c✘ Desmarcar" : "§a✔ Selecionar"),
                        b -> toggleSel(QuinqueType.DEMON_YAMADA))
                        .m_252987_(cxR + 6, btnYB, CARD_W - 12, 14).m_253136_());
            }
        }

        // ── Voltar ao diálogo do Yoshiu ──
        this.m_142416_(Button.m_253074_(Component.m_237113_("§8← Voltar"), b -> {
            // The back button sits at a fixed position in the footer, outside the scrolling grid,
            // so it is added whatever the value of scrollY.
            if (f_96541_ != null) f_96541_.m_91152_(new YoshiuDialogScreen());
        }).m_252987_(cx - 34, ptY + PH - 16, 68, 12).m_253136_());
    }

    // ── Scroll ────────────────────────────────────────────────────────────────

    @Override
    public boolean m_6050_(double mx, double my, double delta) {
        // Each unit of delta moves the offset 12 pixels, and a positive delta lowers scrollY. For
        // example, at scrollY 0 a delta of 1 gives -12, which clamps to 0, while a delta of -1
        // gives 12. The rebuild moves the buttons to the new offset, and returning true reports
        // the event as handled.
        scrollY = Math.max(0, Math.min(scrollY - (int)(delta * 12), maxScrollY));
        buildWidgets();
        return true;
    }

    // ── Lógica ────────────────────────────────────────────────────────────────

    private void syncPlayerData() {
        // With no client or no player, the previous set is kept unchanged; the same happens when
        // the capability is absent, because ifPresent then runs nothing.
        if (f_96541_ == null || f_96541_.f_91074_ == null) return;
        f_96541_.f_91074_.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(d -> {
            // EnumSet.copyOf rejects an empty collection that is not itself an EnumSet, so the
            // empty case builds an empty set directly. The copy also means the capability's
            // collection and this screen's set are separate objects.
            quinquesPlayer = d.getQuinques().isEmpty()
                ? EnumSet.noneOf(QuinqueType.class) : EnumSet.copyOf(d.getQuinques());
        });
    }

    private void toggleSel(QuinqueType tipo) {
        // Whether the click clears the selection or picks another quinque, a held one is
        // unequipped on the server first so client and server agree.
        if (KeyEvents.doujimaEquipada) {
            KeyEvents.doujimaEquipada = false;
            // The packet is built before the reassignment below, so it carries the quinque that
            // was held rather than the newly clicked one.
            ModNetwork.sendToServer(new PacketQuinqueToggle(false, KeyEvents.quinqueSelecionada));
        }
        // Clicking the already selected quinque clears the selection.
        if (KeyEvents.quinqueSelecionada == tipo) {
            KeyEvents.quinqueSelecionada = QuinqueType.NONE;
            msg("§8Quinque desmarcada");
        } else {
            // A different one is only selected; it is sent when the equip key is used.
            KeyEvents.quinqueSelecionada = tipo;
            // Yukimura V2 gets a different hint because its equip is described as holding H and
            // pressing 2 rather than H alone; the card's own dica text uses the same split.
            String dica = tipo == QuinqueType.YUKIMURA_V2
                ? "§b" + tipo.getNome() + " §7selecionada — segure §bH §7e pressione §b2 §7para equipar"
                : "§b" + tipo.getNome() + " §7selecionada — pressione §bH §7para equipar";
            msg(dica);
        }
        buildWidgets();
    }

    /**
     * Only the id string is sent; nothing here checks resources, and the requirement ticks drawn
     * on the card are for display only.
     */
    private void tryCraft(String id) {
        if (f_96541_ == null || f_96541_.f_91074_ == null) return;
        ModNetwork.sendToServer(
            new PacketCraftQuinque(id));
        // The refresh is queued to run later rather than run inline. If the capability has not
        // changed by the time the queued refresh runs, the periodic refresh every tenth call picks
        // up the change later.
        f_96541_.execute(() -> { syncPlayerData(); buildWidgets(); });
    }

    private void msg(String t) {
        if (f_96541_ != null && f_96541_.f_91074_ != null)
            f_96541_.f_91074_.m_213846_(Component.m_237113_(t));
    }

    /**
     * Sums stack sizes over that player inventory list, counting only stacks whose item is the
     * same object as item, compared by reference. It returns 0 when there is no player, so every
     * item requirement then shows as missing.
     */
    private int countItem(Item item) {
        if (f_96541_ == null || f_96541_.f_91074_ == null) return 0;
        int c = 0;
        for (ItemStack s : f_96541_.f_91074_.m_150109_().f_35974_)
            if (s.m_41720_() == item) c += s.m_41613_();
        return c;
    }

    @Override
    public void m_86600_() {
        ticks++;
        // Rebuilding every ten calls keeps card states and button labels current after crafts or
        // after changes made outside this screen.
        if (ticks % 10 == 0) { syncPlayerData(); buildWidgets(); }
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float delta) {
        // Uses the same layout math as buildWidgets, recomputed each frame so the drawn cards line
        // up with the buttons placed over them.
        int cx  = this.f_96543_  / 2;
        int cy  = this.f_96544_ / 2;
        int ptX = cx - PW / 2;
        int ptY = cy - PH / 2;

        int gridX = ptX + (PW - GAP_X - CARD_W * 2) / 2;
        int gridY = ptY + CONTENT_TOP - scrollY;
        int cxL = gridX;
        int cxR = gridX + CARD_W + GAP_X;
        int cyT = gridY;
        int cyB = gridY + CARD_H + GAP_Y;

        int visTop    = ptY + CONTENT_TOP;
        int visBottom = ptY + PH - CONTENT_BOTTOM;

        // Each pulse maps a sine wave from -1..1 into 0..1 with its own speed and phase, so the
        // four cards glow out of step; multiplying by 80 then gives alpha values from 0 to 80.
        float p1 = (float)(Math.sin(ticks * 0.05) * 0.5 + 0.5);
        float p2 = (float)(Math.sin(ticks * 0.08 + 1.2) * 0.5 + 0.5);
        float p3 = (float)(Math.sin(ticks * 0.06 + 2.4) * 0.5 + 0.5);
        float p4 = (float)(Math.sin(ticks * 0.07 + 0.8) * 0.5 + 0.5);
        int gA  = (int)(p1 * 80);
        int gA2 = (int)(p2 * 80);
        int gA3 = (int)(p3 * 80);
        int gA4 = (int)(p4 * 80);

        // Fundo escurecido
        g.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xCC00000F);
        // Sombra externa do painel
        g.m_280509_(ptX+4, ptY+4, ptX+PW+4, ptY+PH+4, 0x44000000);
        // Painel
        g.m_280509_(ptX, ptY, ptX+PW, ptY+PH, 0xF2020C1F);
        drawBorder(g, ptX, ptY, ptX+PW, ptY+PH, 0xFF0B3A8F);
        drawBorder(g, ptX+2, ptY+2, ptX+PW-2, ptY+PH-2, 0xFF1155CC);
        // Acento superior e inferior
        g.m_280509_(ptX+3, ptY+3,    ptX+PW-3, ptY+5,    (gA+20) << 24 | 0x3399);
        // The accent alpha is gA+20, which ranges from 20 to 100, shifted into the top byte over a
        // fixed blue.
        g.m_280509_(ptX+3, ptY+PH-5, ptX+PW-3, ptY+PH-3, (gA+20) << 24 | 0x3399);
        drawCorners(g, ptX, ptY, ptX+PW, ptY+PH, 0xFF55AAFF, 10);

        // ── Banner de título (fixo, não scrollável) ──
        g.m_280509_(ptX+2, ptY+2,  ptX+PW-2, ptY+28, 0xAA001133);
        g.m_280509_(ptX+2, ptY+28, ptX+PW-2, ptY+29, 0xFF1144AA);
        g.m_280137_(this.f_96547_, "§b§l⬡  LABORATÓRIO DE QUINQUES  ⬡",
            cx + 1, ptY + 10, 0xFF000000);
        g.m_280137_(this.f_96547_, "§b§l⬡  LABORATÓRIO DE QUINQUES  ⬡",
            cx,     ptY + 9,  0xFF55AAFF);
        g.m_280137_(this.f_96547_, "§8CCG — Commission of Counter Ghoul",
            cx, ptY + 33, 0xFF334466);

        // ── Área de scroll: clip via scissor ──
        g.m_280588_(ptX + 2, visTop, ptX + PW - 2, visBottom);

        // The right card shows whichever Yukimura form verV2 picks, matching the form its action
        // button targets.
        QuinqueType tipoYuki = verV2 ? QuinqueType.YUKIMURA_V2 : QuinqueType.YUKIMURA;

        renderCard(g, cxL, cyT, CARD_W, CARD_H, QuinqueType.TSUNAGI,      gA,  mx, my);
        renderCard(g, cxR, cyT, CARD_W, CARD_H, tipoYuki,                 gA2, mx, my);
        renderCard(g, cxL, cyB, CARD_W, CARD_H, QuinqueType.DOUJIMA,      gA3, mx, my);
        renderCard(g, cxR, cyB, CARD_W, CARD_H, QuinqueType.DEMON_YAMADA, gA4, mx, my);

        // The scissor region ends here, so the footer, scrollbar and buttons drawn afterwards are
        // not clipped to the content band.
        g.m_280618_();

        // ── Faixa de mascaramento de scroll (cima) e linha do rodapé ──
        g.m_280509_(ptX+2, ptY+29, ptX+PW-2, visTop,    0xF2020C1F); // faixa superior
        // The footer divider line sits just above footY, and the scroll hint text is drawn at
        // footY.
        int footY = ptY + PH - CONTENT_BOTTOM + 2;
        g.m_280509_(ptX+8, footY-2, ptX+PW-8, footY-1, 0x22FFFFFF);

        // Dica de scroll centralizada no rodapé
        if (maxScrollY > 0)
            g.m_280137_(this.f_96547_, "§8↑↓ §7Scroll para ver mais", cx, footY, 0xFF334466);

        // Barra de scroll vertical
        if (maxScrollY > 0) {
            int sbX   = ptX + PW - 5;
            int sbH   = visBottom - visTop;
            // Thumb height is the visible share of the track, with a minimum of 16 pixels. With
            // sbH = 196 and maxScrollY = 184, it is 196*196/380 = 101.
            int thumbH = Math.max(16, sbH * sbH / (sbH + maxScrollY));
            // The thumb travels sbH - thumbH = 95 pixels. At scrollY 92 it sits at visTop+47, and
            // at 184 its bottom meets visBottom.
            int thumbY = visTop + (int)((float) scrollY / maxScrollY * (sbH - thumbH));
            g.m_280509_(sbX, visTop, sbX + 3, visBottom, 0x22FFFFFF);
            g.m_280509_(sbX, thumbY, sbX + 3, thumbY + thumbH, 0xAA5599FF);
        }

        // Called last so the buttons are drawn over the panel and the cards.
        super.m_88315_(g, mx, my, delta);
    }

    /**
     * Card state has a priority order: held outranks selected, which outranks owned. The held
     * state needs the card to be the current selection and the shared KeyEvents.doujimaEquipada
     * flag to be set, whichever quinque is selected.
     */
    private void renderCard(GuiGraphics g, int cx, int cy, int cw, int ch,
            QuinqueType tipo, int glowA, int mx, int my) {
        boolean possui  = quinquesPlayer.contains(tipo);
        boolean sel     = KeyEvents.quinqueSelecionada == tipo;
        boolean equipada = sel && KeyEvents.doujimaEquipada;
        boolean hover   = mx >= cx && mx <= cx+cw && my >= cy && my <= cy+ch;
        boolean isYukimura = tipo == QuinqueType.YUKIMURA || tipo == QuinqueType.YUKIMURA_V2;

        // ── Fundo do card ──
        g.m_280509_(cx, cy, cx+cw, cy+ch, possui ? 0xEE060618 : 0xEE05050D);
        if (hover) g.m_280509_(cx, cy, cx+cw, cy+ch, 0x09FFFFFF);

        // Borda — colorida pelo rank/tipo se possui, cinza se não
        int bc = equipada    ? 0xFF44FF88
               : sel        ? 0xFF88FFAA
               : possui     ? (tipo.getRankColor() | 0xFF000000)
               : 0xFF1A1A2E;
        // The border colour follows the same priority; for owned cards, | 0xFF000000 forces full
        // opacity onto the rank colour.
        drawBorder(g, cx, cy, cx+cw, cy+ch, bc);

        // Linha lateral de cor (esquerda) para quinques possuídas
        if (possui) {
            // The side strip puts the card's pulsing alpha in the top byte and the quinque's
            // colour in the low 24 bits; the mask drops any alpha that colour carries.
            g.m_280509_(cx, cy+1, cx+2, cy+ch-1, (glowA << 24) | (tipo.getCor() & 0x00FFFFFF));
        }

        // ── Badges (Na mão/Sel./Craftada) — somente para NÃO-Yukimura ──
        if (!isYukimura) {
            // Non-Yukimura badges sit at the top-right, each backing box sized to its text.
            // Yukimura cards skip them because the V2 toggle button occupies that corner.
            if (equipada) {
                g.m_280509_(cx+cw-34, cy, cx+cw, cy+11, 0xBB003311);
                g.m_280488_(this.f_96547_, "§aNa mão", cx+cw-32, cy+2, 0xFF44FF88);
            } else if (sel) {
                g.m_280509_(cx+cw-26, cy, cx+cw, cy+11, 0xBB332200);
                g.m_280488_(this.f_96547_, "§eSel.", cx+cw-24, cy+2, 0xFFFFDD44);
            } else if (possui) {
                g.m_280509_(cx+cw-44, cy, cx+cw, cy+11, 0xBB001122);
                g.m_280488_(this.f_96547_, "§9Craftada", cx+cw-42, cy+2, 0xFF3366AA);
            }
        }

        // ── Badges para Yukimura (V1/V2 + status de uso) ──
        // Badge de forma — topo-esquerda
        if (isYukimura) {
            // Yukimura cards show the form badge at the top-left instead and centre their status
            // text, leaving the top-right free for the toggle.
            boolean v2 = tipo == QuinqueType.YUKIMURA_V2;
            g.m_280509_(cx, cy, cx+20, cy+11, v2 ? 0xBB332200 : 0xBB001133);
            g.m_280488_(this.f_96547_, v2 ? "§e§lV2" : "§b§lV1", cx+3, cy+2,
                v2 ? 0xFFFFDD44 : 0xFF55AAFF);

            // Status de uso — topo, centralizado
            if (equipada) {
                g.m_280137_(this.f_96547_, "§a● Na mão", cx+cw/2, cy+2, 0xFF44FF88);
            } else if (sel) {
                g.m_280137_(this.f_96547_, "§e● Sel.", cx+cw/2, cy+2, 0xFFFFDD44);
            } else if (possui) {
                g.m_280137_(this.f_96547_, "§9Craftada", cx+cw/2, cy+2, 0xFF3366AA);
            }
        }

        // ── Ícone do item ──
        int imgSize = 18;
        // The icon box is centred: (160 - 18) / 2 = 71, so it starts at cx+71. Owned quinques get
        // an extra glow frame 3 pixels outside it.
        int imgX    = cx + (cw - imgSize) / 2;
        int imgY    = cy + 11;
        if (possui) {
            g.m_280509_(imgX-3, imgY-3, imgX+imgSize+3, imgY+imgSize+3,
                (glowA+30) << 24 | (tipo.getCor() & 0x00FFFFFF));
        }
        g.m_280509_(imgX-2, imgY-2, imgX+imgSize+2, imgY+imgSize+2, 0xCC000014);
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(imgX, imgY, 0);
        g.m_280168_().m_85841_(1.12f, 1.12f, 1);
        // YUKIMURA falls to the default branch, so it and any unlisted type get the V1 item.
        ItemStack stack = switch (tipo) {
            case TSUNAGI       -> new ItemStack(ModItems.TSUNAGI.get());
            case YUKIMURA_V2   -> new ItemStack(ModItems.YUKIMURA_V2.get());
            case DOUJIMA       -> new ItemStack(ModItems.DOUJIMA.get());
            case DEMON_YAMADA  -> new ItemStack(ModItems.DEMON_YAMADA.get());
            default            -> new ItemStack(ModItems.YUKIMURA.get());
        };
        g.m_280480_(stack, 0, 0);
        g.m_280168_().m_85849_();

        // ── Separador ──
        int sepY = imgY + imgSize + 4;
        g.m_280509_(cx+6, sepY, cx+cw-6, sepY+1, 0x33FFFFFF);

        // ── Linhas de texto ──
        int tx = cx + 7;
        int ty = sepY + 3;
        int lh = 9;

        // Nome
        int nameCol = switch (tipo) {
            // Case order does not matter in a switch. The default in the middle still applies only
            // to unlisted types, which here includes YUKIMURA.
            case TSUNAGI      -> 0xFF88CCFF;
            case YUKIMURA_V2  -> 0xFFFFDD44;
            default           -> 0xFF55AAFF;
            case DOUJIMA      -> 0xFFFFAA33;
            case DEMON_YAMADA -> 0xFFFF4444;
        };
        // Text rows step 9 pixels each, with one extra pixel after the title.
        g.m_280137_(this.f_96547_, "§l" + tipo.getNome(), cx+cw/2, ty, nameCol);
        ty += lh + 1;

        drawRow(g, tx, ty, "Tipo",  tipo.getTipo(), 0xFF888888); ty += lh;
        // Rank — usando rankColor do enum
        g.m_280488_(this.f_96547_, "§8Rank: ", tx, ty, 0xFF444466);
        g.m_280488_(this.f_96547_, "§l" + tipo.getRank(),
            tx + this.f_96547_.m_92895_("§8Rank: "), ty, tipo.getRankColor());
        ty += lh;
        drawRow(g, tx, ty, "RC",    formatRC(tipo.getRcCusto()) + " RC", 0xFF888888); ty += lh;
        drawRow(g, tx, ty, "Dano",  "+" + (int) tipo.getDanoBonus(),      0xFFFF6666); ty += lh;

        // Exibir formas disponíveis para Yukimura
        String formas;
        // Only Yukimura cards list a second form, shown greyed until V2 is owned; every other card
        // lists only V1.
        if (isYukimura) {
            boolean possuiV2 = quinquesPlayer.contains(QuinqueType.YUKIMURA_V2);
            formas = "§aV1§7, " + (possuiV2 ? "§eV2" : "§8V2");
        } else {
            formas = "§aV1";
        }
        g.m_280488_(this.f_96547_, "§8Formas: ", tx, ty, 0xFF444466);
        g.m_280488_(this.f_96547_, formas,
            tx + this.f_96547_.m_92895_("§8Formas: "), ty, 0xFFFFFFFF); ty += lh;

        // ── Linha separadora ──
        g.m_280509_(cx+6, ty+1, cx+cw-6, ty+2, 0x22FFFFFF); ty += 4;

        // ── Status centrado ──
        String stTxt; int stCol;
        // Not owned is checked first, so a card that is selected but not owned still reads as not
        // crafted.
        if      (!possui)   { stTxt = "Não craftada";   stCol = 0xFF334455; }
        else if (equipada)  { stTxt = "● Na mão";       stCol = 0xFF44FF88; }
        else if (sel)       { stTxt = "● Selecionada";  stCol = 0xFFFFDD44; }
        else                { stTxt = "○ Craftada";      stCol = 0xFF888888; }
        g.m_280137_(this.f_96547_, stTxt, cx+cw/2, ty, stCol); ty += lh + 1;

        // ── Recursos necessários / Dica (ambos centrados) ──
        if (!possui) {
            drawRecursos(g, cx, cw, ty, tipo);
        } else {
            String dica;
            if (tipo == QuinqueType.YUKIMURA_V2) {
                dica = sel ? "§8Segure H + 2 p/ equipar" : "§8Selecione → segure H + 2";
            } else {
                dica = sel ? "§8H equipa / guarda" : "§8Selecione → pressione H";
            }
            g.m_280137_(this.f_96547_, dica, cx+cw/2, ty, 0x33557799);
        }
    }

    /**
     * Requirement table for display only: each resource line gets a tick when the player has at
     * least the listed amount. Tsunagi has no special fragment, and only Demon Yamada adds a line
     * for three RC crystals.
     */
    private void drawRecursos(GuiGraphics g, int cx, int cw, int ty, QuinqueType tipo) {
        int rcNec = tipo.getRcCusto();
        int fragKoukaku = switch (tipo) {
            case TSUNAGI      -> 3;
            case YUKIMURA     -> 5;
            case YUKIMURA_V2  -> 10;
            case DOUJIMA      -> 10;
            case DEMON_YAMADA -> 10;
            default           -> 0;
        };
        int acoNec = switch (tipo) {
            case TSUNAGI      -> 2;
            case YUKIMURA     -> 2;
            case YUKIMURA_V2  -> 3;
            case DOUJIMA      -> 3;
            case DEMON_YAMADA -> 5;
            default           -> 0;
        };
        Item fragEspecialItem = switch (tipo) {
            case YUKIMURA, YUKIMURA_V2  -> ModItems.FRAG_NISHIKI.get();
            case DOUJIMA                -> ModItems.FRAG_KURONA.get();
            case DEMON_YAMADA           -> ModItems.FRAG_YAMADA.get();
            default                     -> null;
        };
        int fragEspecialQtd = switch (tipo) {
            case YUKIMURA, YUKIMURA_V2 -> 2;
            case DOUJIMA               -> 3;
            case DEMON_YAMADA          -> 7;
            default                    -> 0;
        };
        String fragEspecialNome = switch (tipo) {
            case YUKIMURA, YUKIMURA_V2 -> "Frag. Nishiki";
            case DOUJIMA               -> "Frag. Kurona";
            case DEMON_YAMADA          -> "Frag. Yamada";
            default                    -> "";
        };

        // The capability callback cannot assign a local variable, so it writes into a one-element
        // array. temRC stays false when there is no player or no capability.
        boolean temRC = false;
        if (f_96541_ != null && f_96541_.f_91074_ != null) {
            boolean[] rcFlag = {false};
            f_96541_.f_91074_.getCapability(PlayerDataCapability.CAPABILITY)
                .ifPresent(d -> {
                    if (d.getRcCells() >= rcNec) rcFlag[0] = true;
                });
            temRC = rcFlag[0];
        }
        // Amounts are summed across all inventory stacks, so two stacks of 1 satisfy a need of 2.
        boolean temAco   = countItem(ModItems.REINFORCED_STEEL.get()) >= acoNec;
        boolean temFrag  = countItem(ModItems.KOUKAKU_FRAGMENT.get()) >= fragKoukaku;

        int lh = 9;
        g.m_280137_(this.f_96547_,
            (temRC ? "§a✔" : "§c✘") + " §8RC Cells §7(" + formatRC(rcNec) + ")",
            cx+cw/2, ty, 0xAAAAAA); ty += lh;
        g.m_280137_(this.f_96547_,
            (temFrag ? "§a✔" : "§c✘") + " §8Frag. Koukaku §7x" + fragKoukaku,
            cx+cw/2, ty, 0xAAAAAA); ty += lh;
        g.m_280137_(this.f_96547_,
            (temAco ? "§a✔" : "§c✘") + " §8Aço Reforçado §7x" + acoNec,
            cx+cw/2, ty, 0xAAAAAA); ty += lh;
        // The special-fragment line is drawn only for Yukimura, Yukimura V2, Doujima and Demon
        // Yamada, the types whose item is non-null.
        if (fragEspecialItem != null) {
            boolean temFragEsp = countItem(fragEspecialItem) >= fragEspecialQtd;
            g.m_280137_(this.f_96547_,
                (temFragEsp ? "§a✔" : "§c✘") + " §8" + fragEspecialNome +
                " §7x" + fragEspecialQtd,
                cx+cw/2, ty, 0xAAAAAA); ty += lh;
        }
        if (tipo == QuinqueType.TSUNAGI) {
            ty += lh;
        }
        if (tipo == QuinqueType.DEMON_YAMADA) {
            boolean temCristal = countItem(ModItems.CRISTAL_RC.get()) >= 3;
            g.m_280137_(this.f_96547_,
                (temCristal ? "§a✔" : "§c✘") + " §8Cristal RC §7x3",
                cx+cw/2, ty, 0xAAAAAA);
        }
    }

    /**
     * The value's x position is offset by the rendered width of the label, including its
     * formatting prefix, so values follow labels of any length.
     */
    private void drawRow(GuiGraphics g, int x, int y, String k, String v, int vc) {
        g.m_280488_(this.f_96547_, "§8" + k + ": ", x, y, 0xFF444466);
        g.m_280488_(this.f_96547_, v, x + this.f_96547_.m_92895_("§8" + k + ": "), y, vc);
    }

    /**
     * Draws four one-pixel strips along the inside of the rectangle. Because (x2, y2) is
     * exclusive, the right and bottom edges land at x2-1 and y2-1.
     */
    private void drawBorder(GuiGraphics g, int x1, int y1, int x2, int y2, int c) {
        g.m_280509_(x1, y1, x2, y1+1, c); g.m_280509_(x1, y2-1, x2, y2, c);
        g.m_280509_(x1, y1, x1+1, y2, c); g.m_280509_(x2-1, y1, x2, y2, c);
    }

    /**
     * Draws an L-shaped mark in each corner, two pixels thick with arms s pixels long, inside the
     * rectangle's bounds.
     */
    private void drawCorners(GuiGraphics g, int x1, int y1, int x2, int y2, int c, int s) {
        g.m_280509_(x1,y1,x1+s,y1+2,c); g.m_280509_(x1,y1,x1+2,y1+s,c);
        g.m_280509_(x2-s,y1,x2,y1+2,c); g.m_280509_(x2-2,y1,x2,y1+s,c);
        g.m_280509_(x1,y2-2,x1+s,y2,c); g.m_280509_(x1,y2-s,x1+2,y2,c);
        g.m_280509_(x2-s,y2-2,x2,y2,c); g.m_280509_(x2-2,y2-s,x2,y2,c);
    }

    /**
     * Adds a dot as the thousands separator and zero-pads the remainder: 1500 gives "1.500", 12005
     * gives "12.005", and 999 stays "999".
     */
    private String formatRC(int rc) {
        return rc >= 1000 ? (rc/1000) + "." + String.format("%03d", rc%1000) : String.valueOf(rc);
    }

    @Override public boolean m_7043_() { return false; }
    @Override public boolean m_6913_() { return true; }
}
