/*
 * Shows a full-window choice between two race cards, GHOUL on the left and HUMAN on the right, and
 * applies a race when the pointer is pressed inside either card. A tick counter drives pulsing
 * alpha values, and the pointer position drives hover shades. Choosing a race writes it into the
 * player's capability data and the client-side static fields, sends a sync packet to the server
 * and closes the screen. The card bounds are computed separately in the click method and the
 * drawing method, so both must keep the same numbers.
 */
package com.welmedex.screen;

import com.welmedex.capability.PlayerDataCapability;
import com.welmedex.enums.Faction;
import com.welmedex.enums.Race;
import com.welmedex.event.KeyEvents;
import com.welmedex.event.RenderEvents;
import com.welmedex.network.ModNetwork;
import com.welmedex.network.PacketSyncPlayer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class RaceSelectScreen extends Screen {

    private static final ResourceLocation GHOUL_EYE =
            new ResourceLocation("welmedex", "textures/gui/ghoul_eye.png");
    private static final ResourceLocation HUMAN_ICON =
            new ResourceLocation("welmedex", "textures/gui/human_icon.png");

    /**
     * Incremented by m_86600_ and read only by the drawing code as the phase of its sine pulses.
     * It is never reset while the screen is open.
     */
    private int ticks = 0;

    public RaceSelectScreen() {
        super(Component.m_237113_("Escolha sua Raça"));
    }

    @SuppressWarnings("null")
    @Override
    protected void m_7856_() {}

    @Override
    public void m_86600_() { ticks++; }

    /**
     * Returns early, sending nothing, if the client or its player is missing. When the capability
     * is absent, the stored data is left untouched, but the static fields are still set and the
     * packet is still sent.
     */
    private void selectRace(Race chosen) {
        var mc = this.f_96541_;
        if (mc == null || mc.f_91074_ == null) return;

        // Picking a race resets the faction to NONE and clears the Doujima flags, both in the
        // stored data and in the client statics that mirror them.
        mc.f_91074_.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(data -> {
            data.setRace(chosen);
            data.setFaction(Faction.NONE);
            data.setTemDoujima(false);

            RenderEvents.temDoujima  = false;
            RenderEvents.doujimaAtiva = false;
            KeyEvents.doujimaEquipada = false;
        });

        RenderEvents.racaAtual   = chosen;
        RenderEvents.faccaoAtual = Faction.NONE;
        // The server gets the new race with faction NONE, matching the local reset above. The
        // screen closes only after the send.
        ModNetwork.sendToServer(new PacketSyncPlayer(chosen, Faction.NONE));

        mc.m_91152_(null);
    }

    @SuppressWarnings("null")
    @Override
    public boolean m_6375_(double mx, double my, int button) {
        // These bounds must match hoverG and hoverH in m_88315_. With a width of 400, cx is 200,
        // so the left card spans x 35 to 190 and the right card spans 210 to 365, both from cy-100
        // to cy+100 inclusive. Clicks in the 20-pixel gap fall through to the superclass.
        int cx = this.f_96543_ / 2;
        int cy = this.f_96544_ / 2;
        int pw = 155;
        int ph = 200;
        int gap = 10;

        if (mx >= cx - gap - pw && mx <= cx - gap &&
                my >= cy - ph/2 && my <= cy + ph/2) {
            selectRace(Race.GHOUL);
            return true;
        }
        if (mx >= cx + gap && mx <= cx + gap + pw &&
                my >= cy - ph/2 && my <= cy + ph/2) {
            selectRace(Race.HUMAN);
            return true;
        }
        return super.m_6375_(mx, my, button);
    }

    @SuppressWarnings("null")
    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float delta) {
        int cx = this.f_96543_ / 2;
        int cy = this.f_96544_ / 2;
        int pw = 155;
        int ph = 200;
        int gap = 10;
        int lx = cx - gap - pw;
        int rx = cx + gap;

        // pulse swings between 0.4 and 1.0 and pulse2 between 0.7 and 1.0. That gives nameA 102 to
        // 255, ta 178 to 255, hintA 80 to 200 and glowA 24 to 60, each shifted into the top byte
        // of an ARGB color below.
        float pulse = (float)(Math.sin(ticks * 0.08) * 0.3 + 0.7);
        float pulse2 = (float)(Math.sin(ticks * 0.05) * 0.15 + 0.85);
        int ta = (int)(pulse2 * 255);
        int nameA = (int)(pulse * 255);
        int hintA = (int)(pulse * 200);
        int glowA = (int)(pulse * 60);

        boolean hoverG = mx >= lx && mx <= cx-gap &&
                my >= cy-ph/2 && my <= cy+ph/2;
        boolean hoverH = mx >= rx && mx <= rx+pw &&
                my >= cy-ph/2 && my <= cy+ph/2;

        // Fundo escuro
        g.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xFF050505);

        // Vinheta lateral esquerda
        for (int i = 0; i < 160; i++) {
            // Each strip starts at x 0 and reaches i, so the translucent fills stack most at the
            // window edge and fade inward. Alpha falls from 100 at i 0 to 0 by i 159.
            int a = (int)((1.0f - i/160.0f) * 100);
            g.m_280509_(0, 0, i, this.f_96544_, (a << 24) | 0x220000);
        }
        // Vinheta lateral direita
        for (int i = 0; i < 160; i++) {
            int a = (int)((1.0f - i/160.0f) * 80);
            g.m_280509_(this.f_96543_-i, 0, this.f_96543_, this.f_96544_, (a << 24) | 0x000022);
        }

        // Linha divisória central
        g.m_280509_(cx-1, cy-ph/2-20, cx, cy+ph/2+20, 0x22FFFFFF);
        g.m_280509_(cx, cy-ph/2-20, cx+1, cy+ph/2+20, 0x11FFFFFF);

        // Texto topo
        g.m_280137_(this.f_96547_,
                "— algo desperta dentro de você —",
                cx, cy-ph/2-28, (ta << 24) | 0x880000);
        // The same line is redrawn one pixel left and up in a brighter red to give a shadowed
        // double print; the card names use the same trick.
        g.m_280137_(this.f_96547_,
                "— algo desperta dentro de você —",
                cx-1, cy-ph/2-29, (ta << 24) | 0xAA0000);

        g.m_280137_(this.f_96547_,
                "§8O que você é?", cx, cy-ph/2-15, 0xFF333333);

        // ── CARD GHOUL ──
        int gbg = hoverG ? 0xEE180000 : 0xEE0D0000;
        int gbord = hoverG ? 0xFFFF3300 : 0xFFAA0000;
        g.m_280509_(lx, cy-ph/2, cx-gap, cy+ph/2, gbg);

        // Olho com brilho pulsante
        int eyeSize = 80;
        // Integer halving centers the 80-pixel eye in the 155-pixel card: (155-80)/2 is 37,
        // leaving 38 on the right. The glow square behind it extends 5 pixels past each side.
        int eyeX = lx + (pw - eyeSize)/2;
        int eyeY = cy - ph/2 + 10;
        g.m_280509_(eyeX-5, eyeY-5, eyeX+eyeSize+5, eyeY+eyeSize+5,
                (glowA << 24) | 0xAA0000);

        g.m_280163_(GHOUL_EYE,
                eyeX, eyeY,
                0.0F, 0.0F,
                eyeSize, eyeSize,
                eyeSize, eyeSize);

        // Divisor
        g.m_280509_(lx+15, cy-ph/2+97, cx-gap-15, cy-ph/2+98, 0x44AA0000);

        g.m_280137_(this.f_96547_,
                "§4§l G H O U L",
                lx+pw/2, cy-ph/2+103,
                (nameA << 24) | 0x880000);
        g.m_280137_(this.f_96547_,
                "§c§l G H O U L",
                lx+pw/2-1, cy-ph/2+102,
                (nameA << 24) | 0xCC0000);

        g.m_280137_(this.f_96547_, "§8Sede de sangue.", lx+pw/2, cy-ph/2+118, 0xFF330000);
        g.m_280137_(this.f_96547_, "§8Kagune. Poder.", lx+pw/2, cy-ph/2+130, 0xFF330000);

        g.m_280137_(this.f_96547_, "[ ESCOLHER ]", lx+pw/2, cy-ph/2+150,
                (hintA << 24) | 0xCC0000);

        // Borda ghoul
        g.m_280509_(lx, cy-ph/2, cx-gap, cy-ph/2+2, gbord);
        g.m_280509_(lx, cy+ph/2-2, cx-gap, cy+ph/2, gbord);
        g.m_280509_(lx, cy-ph/2, lx+2, cy+ph/2, gbord);
        g.m_280509_(cx-gap-2, cy-ph/2, cx-gap, cy+ph/2, gbord);
        drawCorners(g, lx, cy-ph/2, cx-gap, cy+ph/2, gbord);

        // ── CARD HUMANO ──
        int hbg = hoverH ? 0xEE00001A : 0xEE00000D;
        int hbord = hoverH ? 0xFF3366FF : 0xFF003399;
        g.m_280509_(rx, cy-ph/2, rx+pw, cy+ph/2, hbg);

        // Ícone humano
        int imgSize = 80;
        int imgX = rx + (pw - imgSize)/2;
        int imgY = cy - ph/2 + 10;
        g.m_280509_(imgX-5, imgY-5, imgX+imgSize+5, imgY+imgSize+5,
                ((int)(pulse * 60) << 24) | 0x0033AA);
        g.m_280163_(HUMAN_ICON,
                imgX, imgY,
                0.0F, 0.0F,
                imgSize, imgSize,
                imgSize, imgSize);

        g.m_280509_(rx+15, cy-ph/2+97, rx+pw-15, cy-ph/2+98, 0x440033AA);

        g.m_280137_(this.f_96547_, "§1§l H U M A N O",
                rx+pw/2, cy-ph/2+103, (nameA << 24) | 0x002288);
        g.m_280137_(this.f_96547_, "§9§l H U M A N O",
                rx+pw/2-1, cy-ph/2+102, (nameA << 24) | 0x4477FF);

        g.m_280137_(this.f_96547_, "§8Frágil. Determinado.", rx+pw/2, cy-ph/2+118, 0xFF000033);
        g.m_280137_(this.f_96547_, "§8Quinque. Sobrevivência.", rx+pw/2, cy-ph/2+130, 0xFF000033);

        g.m_280137_(this.f_96547_, "[ ESCOLHER ]", rx+pw/2, cy-ph/2+150,
                (hintA << 24) | 0x4477FF);

        // Borda humano
        g.m_280509_(rx, cy-ph/2, rx+pw, cy-ph/2+2, hbord);
        g.m_280509_(rx, cy+ph/2-2, rx+pw, cy+ph/2, hbord);
        g.m_280509_(rx, cy-ph/2, rx+2, cy+ph/2, hbord);
        g.m_280509_(rx+pw-2, cy-ph/2, rx+pw, cy+ph/2, hbord);
        drawCorners(g, rx, cy-ph/2, rx+pw, cy+ph/2, hbord);

        g.m_280137_(this.f_96547_,
                "§8Fale com os NPCs no mundo para escolher sua facção.",
                cx, cy+ph/2+16, 0xFF222222);

        g.m_280509_(cx-200, cy-ph/2-46, cx+200, cy-ph/2-45, 0x22AA0000);
        g.m_280509_(cx-200, cy+ph/2+24, cx+200, cy+ph/2+25, 0x22AA0000);

        // The superclass drawing runs last, so anything it draws lands above the custom artwork.
        super.m_88315_(g, mx, my, delta);
    }

    /**
     * Draws an 8-pixel-long, 1-pixel-thick L inside each of the four corners of the box from
     * (x1,y1) to (x2,y2).
     */
    private void drawCorners(GuiGraphics g, int x1, int y1, int x2, int y2, int color) {
        int s = 8;
        g.m_280509_(x1, y1, x1+s, y1+1, color); g.m_280509_(x1, y1, x1+1, y1+s, color);
        g.m_280509_(x2-s, y1, x2, y1+1, color); g.m_280509_(x2-1, y1, x2, y1+s, color);
        g.m_280509_(x1, y2-1, x1+s, y2, color); g.m_280509_(x1, y2-s, x1+1, y2, color);
        g.m_280509_(x2-s, y2-1, x2, y2, color); g.m_280509_(x2-1, y2-s, x2, y2, color);
    }

    @Override
    public boolean m_6913_() { return false; }
}
