/*
 * Restyles two menu screens and paints animated decoration over one of them, all from Forge screen
 * event handlers. When the title screen finishes init, its widget lists are emptied by reflection
 * and four custom-drawn buttons are added. When the world-selection screen finishes init, its own
 * buttons are matched by label, taken off the screen and reached through six new buttons that
 * press them. Every new button comes from tokyoButton, which paints itself with a hover fade.
 * After the title screen renders, onScreenRender draws bands, text, drops and drifting symbols,
 * animated by the ticks counter that only it advances.
 */
package com.welmedex.event;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.OptionsScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class MainMenuOverlay {

    /**
     * Counts render events of the title screen, not game ticks, so every animation phase below
     * advances once per drawn frame and its speed follows the frame rate.
     */
    private int ticks = 0;

    @SubscribeEvent
    public void onTitleScreenInit(ScreenEvent.Init.Post event) {
        // Both init handlers receive the same event and each filters by screen type; Post runs
        // after the screen's own init, so the widgets it built are already present to be cleared.
        if (!(event.getScreen() instanceof TitleScreen)) return;
        TitleScreen screen = (TitleScreen) event.getScreen();

        Minecraft mc = Minecraft.m_91087_();
        // sw and sh act as the layout width and height: every position below is taken from their
        // halves.
        int sw = mc.m_91268_().m_85445_();
        int sh = mc.m_91268_().m_85446_();

        // Clearing both lists drops every widget the screen built, so only the four buttons added
        // below remain.
        clearAllFromScreen(screen);

        int btnW = 180, btnH = 18;
        int btnX = sw / 2 - btnW / 2;
        // Example: with sw = 320 and sh = 240 the buttons sit at x = 70 and y = 110, 132, 154,
        // 176; onScreenRender places its framed box just above sh / 2 - 10, so the two must change
        // together.
        int startY = sh / 2 - 10;
        int gap = 22;

        event.addListener(tokyoButton(btnX, startY, btnW, btnH, "[ SINGLEPLAYER ]",
                btn -> mc.m_91152_(new SelectWorldScreen(screen))));

        event.addListener(tokyoButton(btnX, startY + gap, btnW, btnH, "[ MULTIPLAYER ]",
                btn -> mc.m_91152_(new JoinMultiplayerScreen(screen))));

        event.addListener(tokyoButton(btnX, startY + gap * 2, btnW, btnH, "[ OPCOES ]",
                btn -> mc.m_91152_(new OptionsScreen(screen, mc.f_91066_))));

        event.addListener(tokyoButton(btnX, startY + gap * 3, btnW, btnH, "[ SAIR ]",
                btn -> mc.m_91395_()));
    }

    @SubscribeEvent
    public void onSelectWorldInit(ScreenEvent.Init.Post event) {
        if (!(event.getScreen() instanceof SelectWorldScreen screen)) return;

        Minecraft mc = Minecraft.m_91087_();
        // The world-selection screen is left exactly as built whenever mc.f_91073_ is non-null.
        if (mc.f_91073_ != null) return;

        int sw = mc.m_91268_().m_85445_();
        int sh = mc.m_91268_().m_85446_();

        // These lists are Screen's own fields, children and renderables, read by reflection under
        // their runtime names. If either lookup fails, the screen is left untouched.
        List<GuiEventListener> children = getField(screen, "f_96540_");
        List<Renderable> renderables = getField(screen, "f_169369_");
        if (children == null || renderables == null) return;

        // Only Button children are kept, in list order; the index fallbacks below rely on that
        // order.
        List<Button> orig = new ArrayList<>();
        for (GuiEventListener child : children)
            if (child instanceof Button b) orig.add(b);

        // List all buttons found
        for (int i = 0; i < orig.size(); i++) {
            // Prints each button's index, label text and f_93623_ flag to standard output; the
            // index matches the fallback positions used further down.
            System.out.println("[TNM] btn[" + i + "] = \"" + orig.get(i).m_6035_().getString() + "\" active=" + orig.get(i).f_93623_);
        }

        Button btnPlay = null, btnCreate = null, btnEdit = null;
        Button btnDelete = null, btnReCreate = null, btnBack = null;

        for (Button b : orig) {
            String txt = b.m_6035_().getString().toLowerCase();
            // Matching uses lower-cased label substrings in English and Portuguese. The re-create
            // test runs first because those labels also contain creat and would otherwise land in
            // btnCreate; when two buttons match the same slot, the later one wins.
            if (txt.contains("re-creat") || txt.contains("recriat") || txt.contains("recriar") || txt.contains("recreat"))
                btnReCreate = b;
            else if (txt.contains("play") || txt.contains("jogar") || txt.contains("selec"))
                btnPlay = b;
            else if (txt.contains("creat") || txt.contains("criar") || txt.contains("new") || txt.contains("nov"))
                btnCreate = b;
            else if (txt.contains("edit") || txt.contains("rename") || txt.contains("renomear") || txt.contains("editar"))
                btnEdit = b;
            else if (txt.contains("delet") || txt.contains("remov") || txt.contains("apag") || txt.contains("exclu"))
                btnDelete = b;
            else if (txt.contains("cancel") || txt.contains("back") || txt.contains("voltar") || txt.contains("fechar"))
                btnBack = b;
        }

        // A slot whose label matched nothing takes the button at the same position in orig (0 to
        // 5), and safeGet gives null when there are fewer buttons; a fallback can pick a button
        // already bound to another slot.
        if (btnPlay == null) btnPlay = safeGet(orig, 0);
        if (btnCreate == null) btnCreate = safeGet(orig, 1);
        if (btnEdit == null) btnEdit = safeGet(orig, 2);
        if (btnDelete == null) btnDelete = safeGet(orig, 3);
        if (btnReCreate == null) btnReCreate = safeGet(orig, 4);
        if (btnBack == null) btnBack = safeGet(orig, 5);

        // Only Button instances are removed, so other widgets stay on the screen; the originals
        // survive only through the references the new buttons capture.
        children.removeIf(c -> c instanceof Button);
        renderables.removeIf(r -> r instanceof Button);

        int btnW = 150;
        int btnH = 18;
        int gap = 22;

        // Two 150-wide columns with a 4-pixel gutter give totalW = 304, so for sw = 400 the
        // columns start at x = 48 and x = 202.
        int totalW = btnW * 2 + 4;
        int leftX = sw / 2 - totalW / 2;
        int rightX = leftX + btnW + 4;

        // The three rows sit at sh - 54, sh - 32 and sh - 10.
        int bottomY = sh - 54;

        // Effectively final copies for use in the lambdas
        Button fPlay = btnPlay, fCreate = btnCreate, fEdit = btnEdit;
        Button fDelete = btnDelete, fReCreate = btnReCreate, fBack = btnBack;

        // Row 1: JOGAR | CRIAR MUNDO
        event.addListener(tokyoButton(leftX, bottomY, btnW, btnH, "[ JOGAR ]", b -> { if(fPlay != null) { fPlay.f_93623_ = true; fPlay.m_5691_(); }}));
        event.addListener(tokyoButton(rightX, bottomY, btnW, btnH, "[ CRIAR MUNDO ]", b -> { if(fCreate != null) { fCreate.f_93623_ = true; fCreate.m_5691_(); }}));

        // Row 2: EDITAR | DELETAR
        event.addListener(tokyoButton(leftX, bottomY + gap, btnW, btnH, "[ EDITAR ]", b -> { if(fEdit != null) { fEdit.f_93623_ = true; fEdit.m_5691_(); }}));
        event.addListener(tokyoButton(rightX, bottomY + gap, btnW, btnH, "[ DELETAR ]", b -> { if(fDelete != null) { fDelete.f_93623_ = true; fDelete.m_5691_(); }}));

        // Row 3: RECRIAR | VOLTAR
        event.addListener(tokyoButton(leftX, bottomY + gap * 2, btnW, btnH, "[ RECRIAR ]", b -> { if(fReCreate != null) { fReCreate.f_93623_ = true; fReCreate.m_5691_(); }}));
        // If no back button was matched or found by position, pressing VOLTAR hands a new
        // TitleScreen to mc.m_91152_ instead.
        if (fBack != null) {
            event.addListener(tokyoButton(rightX, bottomY + gap * 2, btnW, btnH, "[ VOLTAR ]", b -> fBack.m_5691_()));
        } else {
            event.addListener(tokyoButton(rightX, bottomY + gap * 2, btnW, btnH, "[ VOLTAR ]", b -> mc.m_91152_(new TitleScreen())));
        }
    }

    @SuppressWarnings("unchecked")
    private <T> T getField(Object obj, String name) {
        try {
            // The field is looked up on Screen itself, not on obj's class, so it resolves for any
            // Screen subclass; any exception, such as a missing name or refused access, yields
            // null.
            Field f = Screen.class.getDeclaredField(name);
            f.setAccessible(true);
            // The cast is unchecked, so a wrong T only fails where the caller uses the value.
            return (T) f.get(obj);
        } catch (Exception e) { return null; }
    }

    private void clearAllFromScreen(Screen screen) {
        List<?> r = getField(screen, "f_169369_");
        List<?> c = getField(screen, "f_96540_");
        if (r != null) r.clear();
        if (c != null) c.clear();
    }

    private <T> T safeGet(List<T> list, int index) {
        // Returns null rather than throwing for any index outside the list, including every index
        // of an empty list.
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    private Button tokyoButton(int x, int y, int w, int h, String label, Button.OnPress onPress) {
        return new Button(x, y, w, h, Component.m_237113_(label), onPress, btn -> Component.m_237113_(label)) {
            // Per-button fade counter from 0 to 10, kept across frames in this instance.
            private int hoverTicks = 0;

            @Override
            public void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partial) {
                Minecraft mc = Minecraft.m_91087_();
                boolean hov = m_274382_();

                // Hovering adds 2 per frame up to 10 and leaving takes away 1 down to 0, so the
                // fade-in lasts 5 frames and the fade-out 10.
                if (hov) hoverTicks = Math.min(hoverTicks + 2, 10);
                else hoverTicks = Math.max(hoverTicks - 1, 0);
                float t = hoverTicks / 10f;

                // Colours are alpha << 24 OR'd with an RGB value; at t = 0.5 the background alpha
                // is 160 and the left border's is 217. x, y, w and h are the tokyoButton arguments
                // captured when the button was built.
                int bgAlpha = (int)(120 + t * 80);
                g.m_280509_(x, y, x + w, y + h, bgAlpha << 24 | 0x1A0000);

                int borderAlpha = (int)(180 + t * 75);
                g.m_280509_(x, y, x + 2, y + h, borderAlpha << 24 | 0xCC0000);

                g.m_280509_(x + w - 1, y, x + w, y + h, 0x50550000);
                g.m_280509_(x, y, x + w, y + 1, 0x64880000);
                g.m_280509_(x, y + h - 1, x + w, y + h, 0x3C440000);

                // The glow line is drawn only once the fade has begun.
                if (t > 0) {
                    int glowAlpha = (int)(t * 120);
                    g.m_280509_(x + 2, y + 1, x + w - 1, y + 2, glowAlpha << 24 | 0xFF4444);
                }

                int glyphAlpha = (int)(100 + t * 155);
                g.m_280056_(mc.f_91062_, "§4◆", x + 5, y + h / 2 - 4, glyphAlpha << 24 | 0x880000, false);

                // When hovered, red rises from 180 to 255 with t over fixed green and blue of
                // 0x20.
                int textColor = hov
                        ? 0xFF000000 | (int)(180 + t * 75) << 16 | 0x2020
                        : 0xFFAA2222;

                // A dark copy one pixel to the right is drawn first so the coloured label lands
                // over it.
                g.m_280653_(mc.f_91062_, this.m_6035_(), x + w / 2 + 1, y + h / 2 - 4, 0x44000000);

                g.m_280653_(mc.f_91062_, this.m_6035_(), x + w / 2, y + h / 2 - 4, textColor);
            }
        };
    }

    @SubscribeEvent
    public void onScreenRender(ScreenEvent.Render.Post event) {
        // Render.Post runs after the screen has drawn, so everything below paints on top of it.
        if (!(event.getScreen() instanceof TitleScreen)) return;
        Minecraft mc = Minecraft.m_91087_();
        GuiGraphics g = event.getGuiGraphics();
        int sw = mc.m_91268_().m_85445_();
        int sh = mc.m_91268_().m_85446_();
        ticks++;

        // Example: sw = 427, sh = 240 gives min(1.33, 1.0) = 1.0, so lineW below is 80.
        float scale = Math.min(sw / 320f, sh / 240f);

        // Band height is 20% of sh clamped to 38..60; sh = 240 gives 48.
        int bandH = Math.max(38, Math.min(60, (int)(sh * 0.20f)));

        // pulse swings between 0.76 and 1.0, pulse3 between 0.6 and 1.0.
        float pulse = (float)(Math.sin(ticks * 0.04) * 0.12 + 0.88);
        float pulse3 = (float)(Math.sin(ticks * 0.06 + 0.5) * 0.20 + 0.80);

        // Each step is a share of bandH with a floor; at bandH = 48 every floor wins, giving 2, 8,
        // 18, 28 and 38, and the bands fade from opaque black at the edge to faint red at bandH.
        int b1 = Math.max(2, (int)(bandH * 0.05f));
        int b2 = Math.max(8, (int)(bandH * 0.16f));
        int b3 = Math.max(18, (int)(bandH * 0.37f));
        int b4 = Math.max(28, (int)(bandH * 0.58f));
        int b5 = Math.max(38, (int)(bandH * 0.79f));

        g.m_280509_(0, 0,   sw, b1,          0xFF000000);
        g.m_280509_(0, b1,  sw, b2,          0xEE0A0000);
        g.m_280509_(0, b2,  sw, b3,          0xCC0A0000);
        g.m_280509_(0, b3,  sw, b4,          0x991A0000);
        g.m_280509_(0, b4,  sw, b5,          0x55110000);
        g.m_280509_(0, b5,  sw, bandH,       0x22050000);

        // Repaints the topmost strip in solid red over the black drawn first.
        g.m_280509_(0, 0, sw, b1, 0xFFCC0000);

        int titleY = Math.max(4, (int)(bandH * 0.22f));

        String title = "TOKYO  NO  MINE";

        // Three faint offset copies form a shadow, then comes a white glow with alpha up to 40,
        // then the title whose red channel follows pulse up to 0xDD.
        g.m_280137_(mc.f_91062_, "§l" + title, sw / 2 + 2, titleY + 1, 0x33000000);
        g.m_280137_(mc.f_91062_, "§l" + title, sw / 2 - 2, titleY + 1, 0x33000000);
        g.m_280137_(mc.f_91062_, "§l" + title, sw / 2,     titleY + 2, 0x44000000);
        g.m_280137_(mc.f_91062_, "§l" + title, sw / 2,     titleY,     (int)(pulse * 40) << 24 | 0xFFFFFF);
        g.m_280137_(mc.f_91062_, "§l" + title, sw / 2,     titleY,     0xFF000000 | (int)(pulse * 0xDD) << 16);

        // titleW, as m_92895_ returns it for the bold title, places the dashes just outside the
        // title on each side of sw / 2.
        int titleW = mc.f_91062_.m_92895_("§l" + title);
        int ornAlpha = (int)(pulse3 * 180);
        int ornColor = ornAlpha << 24 | 0x880000;
        g.m_280488_(mc.f_91062_, "— ", sw / 2 - titleW / 2 - 14, titleY, ornColor);
        g.m_280488_(mc.f_91062_, " —", sw / 2 + titleW / 2 + 6,  titleY, ornColor);

        // 9 is the font's line height
        int subY = titleY + 9 + 2;
        // subPulse runs 0..1; at 1 the colour is 0xFFFF4444, at 0 it is 0xFF880000.
        float subPulse = (float)(Math.sin(ticks * 0.08) * 0.5 + 0.5);
        int subColor = 0xFF000000
                | (int)(0x88 + subPulse * 0x77) << 16
                | (int)(subPulse * 0x44) << 8
                | (int)(subPulse * 0x44);
        g.m_280137_(mc.f_91062_, "Sobreviva. Devore. Domine.", sw / 2 + 1, subY + 1, 0xAA000000);
        g.m_280137_(mc.f_91062_, "Sobreviva. Devore. Domine.", sw / 2,     subY,     subColor);

        int lineY = subY + 9;
        int lineAlpha = (int)(pulse * 120);
        int lineColor = lineAlpha << 24 | 0x660000;
        int lineW = (int)(80 * scale);
        // Both line halves stop 4 pixels short of sw / 2, leaving a gap at the centre for the
        // diamond.
        g.m_280509_(sw / 2 - lineW, lineY, sw / 2 - 4,    lineY + 1, lineColor);
        g.m_280509_(sw / 2 + 4,    lineY, sw / 2 + lineW, lineY + 1, lineColor);
        g.m_280137_(mc.f_91062_, "§4◆", sw / 2, subY + 4, lineAlpha << 24 | 0x880000);

        // There are at least 8 drops, one per 27 units of width (sw = 427 gives 15), each centred
        // in an equal slice; a phase step of 0.7 between neighbours makes heights of 2..6 and
        // alphas of 40..220 move as a wave.
        int numDrops = Math.max(8, (int)(sw / 27f));
        for (int i = 0; i < numDrops; i++) {
            double phase = ticks * 0.05 + i * 0.7;
            int dropH = 2 + (int)(Math.abs(Math.sin(phase)) * 4);
            int dropX = (int)(sw * (i + 0.5) / numDrops);
            int dropAlpha = (int)(Math.abs(Math.sin(phase)) * 180) + 40;
            g.m_280509_(dropX - 1, 1, dropX + 1, 1 + dropH, dropAlpha << 24 | 0x990000);
        }

        int fontH = 9;
        int boxH = fontH + 8;
        // cy ends 6 pixels above sh / 2 - 10, the top of the first title-screen button: sh = 240
        // gives cy = 87 and a box from 85 to 104, but it never rises into the top band.
        int cy = sh / 2 - 10 - boxH - 6;
        cy = Math.max(bandH + 2, cy);

        String criadorLabel = "CRIADOR";
        String criadorName = "Ryo.dev";
        int labelW  = mc.f_91062_.m_92895_(criadorLabel);
        int sepW    = mc.f_91062_.m_92895_("  ✶  ");
        int nameW   = mc.f_91062_.m_92895_(criadorName);
        int totalCW = labelW + sepW + nameW;

        int cPad = 12;
        int boxX1 = sw / 2 - totalCW / 2 - cPad;
        int boxX2 = sw / 2 + totalCW / 2 + cPad;
        int boxY1 = cy - 2;
        int boxY2 = cy + boxH;

        g.m_280509_(boxX1, boxY1, boxX2, boxY2, 0xCC000000);
        g.m_280509_(boxX1, boxY1, boxX2, boxY1 + 1, 0xFFCC0000);
        g.m_280509_(boxX1, boxY2 - 1, boxX2, boxY2, 0xFFCC0000);
        g.m_280509_(boxX1, boxY1, boxX1 + 1, boxY2, 0xFF880000);
        g.m_280509_(boxX2 - 1, boxY1, boxX2, boxY2, 0xFF880000);

        // Centres the text vertically: (17 - 9) / 2 = 4 pixels below cy.
        int textY = cy + (boxH - fontH) / 2;
        int curX = sw / 2 - totalCW / 2;

        g.m_280056_(mc.f_91062_, criadorLabel, curX, textY, 0xFFAAAAAA, false);
        curX += labelW;

        // The star's red channel moves between 0xCC and 0xFF.
        int ornR = (int)(0xAA + (float)(Math.sin(ticks * 0.1) * 0.3 + 0.7) * 0x55);
        g.m_280056_(mc.f_91062_, "  ✶  ", curX, textY, 0xFF000000 | (ornR) << 16, false);
        curX += sepW;

        g.m_280056_(mc.f_91062_, "§l" + criadorName, curX + 1, textY + 1, 0x88000000, false);
        g.m_280056_(mc.f_91062_, "§l" + criadorName, curX,     textY,     0xFFFFAA00, false);

        String[] symbols = {"§4✦", "§4◆", "§4·", "§4✧", "§4◇"};
        int particleCount = 5;
        // The five symbol rows split the height between the bands evenly: sh = 240 and bandH = 48
        // give spacing 24 and rows from 72 to 168. Each symbol sways ±6 across and ±8 down with
        // alpha 30..170, and the right column starts two symbols further along the array.
        int particleAreaH = sh - bandH * 2;
        int particleSpacing = particleAreaH / (particleCount + 1);

        for (int i = 0; i < particleCount; i++) {
            int baseY = bandH + particleSpacing * (i + 1);

            float lx = 8 + (float)(Math.sin(ticks * 0.02 + i * 1.3) * 6);
            float ly = baseY + (float)(Math.cos(ticks * 0.03 + i * 0.9) * 8);
            int la = (int)(Math.abs(Math.sin(ticks * 0.04 + i)) * 140) + 30;
            g.m_280488_(mc.f_91062_, symbols[i % symbols.length], (int)lx, (int)ly, la << 24 | 0x550000);

            float rx = sw - 14 + (float)(Math.sin(ticks * 0.025 + i * 1.1) * 6);
            float ry = baseY + (float)(Math.cos(ticks * 0.035 + i * 1.0) * 8);
            int ra = (int)(Math.abs(Math.sin(ticks * 0.045 + i * 1.2)) * 140) + 30;
            g.m_280488_(mc.f_91062_, symbols[(i + 2) % symbols.length], (int)rx, (int)ry, ra << 24 | 0x550000);
        }

        // Mirrors the top bands up from the bottom edge, with a single red pixel row at the very
        // bottom.
        g.m_280509_(0, sh - b1,  sw, sh,          0xFF000000);
        g.m_280509_(0, sh - b2,  sw, sh - b1,     0xEE0A0000);
        g.m_280509_(0, sh - b3,  sw, sh - b2,     0xCC0A0000);
        g.m_280509_(0, sh - b4,  sw, sh - b3,     0x991A0000);
        g.m_280509_(0, sh - b5,  sw, sh - b4,     0x55110000);
        g.m_280509_(0, sh - bandH, sw, sh - b5,   0x22050000);

        g.m_280509_(0, sh - 1, sw, sh, 0xFFCC0000);

        // The bottom drops hang from sh - 1 and grow upward.
        for (int i = 0; i < numDrops; i++) {
            double phase = ticks * 0.05 + i * 0.7 + Math.PI;
            int dropH = 2 + (int)(Math.abs(Math.sin(phase)) * 4);
            int dropX  = (int)(sw * (i + 0.5) / numDrops);
            int dropAlpha = (int)(Math.abs(Math.sin(phase)) * 180) + 40;
            g.m_280509_(dropX - 1, sh - 1 - dropH, dropX + 1, sh - 1,
                    dropAlpha << 24 | 0x990000);
        }

        // Alpha stays between 203 and 255, following pulse3.
        int fraseAlpha = (int)(pulse3 * 130) + 125;
        // The phrase sits just above the bottom strip but never higher than one pixel inside the
        // bottom band; sh = 240 gives 240 - 2 - 13 = 225.
        int fraseY = sh - b1 - fontH - 4;
        fraseY = Math.max(sh - bandH + 1, fraseY);

        g.m_280137_(mc.f_91062_,
                "§o§f— §c§lHumano §7ou §c§lGhoul§f? —",
                sw / 2, fraseY, fraseAlpha << 24 | 0xFF4444);
    }
}
