/*
 * Shows one faction's dialog as a typewriter reveal, then asks for confirmation with two buttons.
 * The counters advanced by m_86600_ (ticks, charIndex, done) are read by m_88315_ for drawing, and
 * m_6375_ moves the screen through its phases. A first click completes the text early, a later
 * click switches to the confirm phase, and SIM runs confirm(). confirm() records the faction in
 * the player capability, syncs it to the server, updates RenderEvents.faccaoAtual, sends
 * PacketGiveMaleta for CCG only, closes the screen and posts faction-specific chat lines.
 */
package com.welmedex.screen;

import com.welmedex.capability.PlayerDataCapability;
import com.welmedex.enums.Faction;
import com.welmedex.event.RenderEvents;
import com.welmedex.network.ModNetwork;
import com.welmedex.network.PacketGiveMaleta;
import com.welmedex.network.PacketSyncPlayer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class FactionDialogScreen extends Screen {

    private final Faction faction;
    private final String  dialog;
    /**
     * Incremented once per m_86600_ call; it sets the typing pace and the phase of the pulsing
     * prompt.
     */
    private int ticks = 0;
    /**
     * Length of the visible dialog prefix, kept between 0 and dialog.length().
     */
    private int charIndex = 0;
    private boolean done = false;
    /**
     * False while the dialog is shown; once set it is never cleared, and clicks then go to the
     * buttons.
     */
    private boolean confirm = false;

    public FactionDialogScreen(Faction faction, String dialog) {
        super(Component.m_237113_("Facção"));
        this.faction = faction;
        this.dialog  = dialog;
    }

    /**
     * Buttons exist only in the confirm phase, so while the dialog is being read this adds no
     * widgets.
     */
    @Override protected void m_7856_() {
        if (confirm) buildConfirmButtons();
    }

    private void buildConfirmButtons() {
        this.m_169413_();
        int cx = f_96543_ / 2;
        int cy = f_96544_ / 2;
        // Both buttons are 50 wide and leave a 10-pixel gap centred on cx; with cx = 200, SIM
        // spans 145–195 and NÃO spans 205–255.
        m_142416_(Button.m_253074_(Component.m_237113_("§aSIM"), btn -> confirm())
            .m_252987_(cx - 55, cy + 55, 50, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("§cNÃO"), btn -> m_7379_())
            .m_252987_(cx + 5, cy + 55, 50, 20).m_253136_());
    }

    private void confirm() {
        assert f_96541_ != null;
        // With no f_91074_ the faction is not stored and the screen stays open.
        if (f_96541_.f_91074_ == null) return;

        f_96541_.f_91074_.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(cap -> {
            cap.setFaction(faction);
            // The sync packet is sent only when the capability is present on the player.
            ModNetwork.sendToServer(new PacketSyncPlayer(null, faction));
        });

        RenderEvents.faccaoAtual = faction;
        if (faction == Faction.CCG)
            ModNetwork.sendToServer(new PacketGiveMaleta());
        // The screen is closed before the messages are scheduled, so the chat lines appear after
        // it is gone.
        f_96541_.m_91152_(null);

        String[] mensagens;
        switch (faction) {
            case AOGIRI:
                mensagens = new String[]{
                    "§4§l✦ AOGIRI TREE ✦",
                    "§cVocê agora serve à árvore.",
                    "§8A fome é seu poder."
                };
                break;
            case CCG:
                mensagens = new String[]{
                    "§8Proteja os humanos.",
                    "§8Pressione §bH§8 para equipar sua quinque."
                };
                break;
            default:
                mensagens = new String[]{
                    "§6§l✦ ANTEIKU ✦",
                    "§eVocê encontrou um lar.",
                    "§8Viva com dignidade."
                };
                break;
        }

        // each message is shown two seconds after the previous one
        for (int i = 0; i < mensagens.length; i++) {
            final String msg = mensagens[i];
            // Each message gets its own thread that sleeps i × 2000 ms, giving delays of 0, 2000
            // and 4000 ms for three lines.
            final long delay = i * 2000L;
            new Thread(() -> {
                try { Thread.sleep(delay); } catch (Exception ignored) {}
                // Delivery goes back through f_96541_.execute, and f_91074_ is checked again
                // because it may be gone after the delay.
                f_96541_.execute(() -> { if (f_96541_.f_91074_ != null) f_96541_.f_91074_.m_213846_(Component.m_237113_(msg)); });
            }).start();
        }
    }

    @Override public void m_86600_() {
        ticks++;
        // Two characters are revealed on every second call; a 45-character dialog reaches full
        // length on call 46, after 23 steps.
        if (!done && ticks % 2 == 0) {
            charIndex = Math.min(charIndex + 2, dialog.length());
            if (charIndex >= dialog.length()) done = true;
        }
    }

    @Override public void m_88315_(GuiGraphics g, int mx, int my, float delta) {
        assert f_96541_ != null;
        int cx = f_96543_ / 2, cy = f_96544_ / 2;
        // Translucent dark overlay behind the panel.
        g.m_280509_(0, 0, f_96543_, f_96544_, 0x88000000);

        int bw = 280, bh = 120;
        // A 280×120 panel centred on (cx, cy).
        int bx = cx - bw / 2, by = cy - bh / 2;
        int cor = faction == Faction.AOGIRI ? 0xFFAA0000 :
                  faction == Faction.CCG    ? 0xFF0044AA : 0xFFAA6600;

        // painel sem imagem
        g.m_280509_(bx, by, bx + bw, by + bh, 0xEE0A0A0A);
        // These four fills draw a 2-pixel border in the faction colour.
        g.m_280509_(bx, by, bx + bw, by + 2, cor);
        g.m_280509_(bx, by + bh - 2, bx + bw, by + bh, cor);
        g.m_280509_(bx, by, bx + 2, by + bh, cor);
        g.m_280509_(bx + bw - 2, by, bx + bw, by + bh, cor);

        // Eight thin fills draw L-shaped corner marks, 7 pixels long and inset 3 pixels.
        g.m_280509_(bx + 3, by + 3, bx + 10, by + 4, cor);
        g.m_280509_(bx + 3, by + 3, bx + 4, by + 10, cor);
        g.m_280509_(bx + bw - 10, by + 3, bx + bw - 3, by + 4, cor);
        g.m_280509_(bx + bw - 4, by + 3, bx + bw - 3, by + 10, cor);
        g.m_280509_(bx + 3, by + bh - 4, bx + 10, by + bh - 3, cor);
        g.m_280509_(bx + 3, by + bh - 10, bx + 4, by + bh - 3, cor);
        g.m_280509_(bx + bw - 10, by + bh - 4, bx + bw - 3, by + bh - 3, cor);
        g.m_280509_(bx + bw - 4, by + bh - 10, bx + bw - 3, by + bh - 3, cor);

        // título
        String titulo = faction == Faction.AOGIRI ? "§4§l✦ AOGIRI TREE ✦" :
                        faction == Faction.CCG    ? "§9§l✦ CCG ✦" : "§6§l✦ ANTEIKU ✦";
        // The title band uses the same hue at alpha 0x44.
        g.m_280509_(bx + 2, by + 2, bx + bw - 2, by + 20,
               faction == Faction.AOGIRI ? 0x44AA0000 :
               faction == Faction.CCG    ? 0x440044AA : 0x44AA6600);
        g.m_280137_(f_96547_, titulo, cx, by + 7, cor);
        g.m_280509_(bx + 8, by + 21, bx + bw - 8, by + 22, 0x33FFFFFF);

        if (!confirm) {
            String vis = dialog.substring(0, charIndex);
            int maxW = bw - 20, lineY = by + 28;
            // Greedy word wrap at 260 pixels. It runs on the partial text, so a word that is still
            // being typed can jump to the next line as it grows.
            String[] words = vis.split(" ");
            StringBuilder line = new StringBuilder();
            for (String word : words) {
                String test = line + (line.length() > 0 ? " " : "") + word;
                if (f_96547_.m_92895_(test) > maxW) {
                    g.m_280488_(f_96547_, line.toString(), bx + 10, lineY, 0xCCCCCC);
                    lineY += 10;
                    line = new StringBuilder(word);
                } else {
                    if (line.length() > 0) line.append(" ");
                    line.append(word);
                }
            }
            if (line.length() > 0) g.m_280488_(f_96547_, line.toString(), bx + 10, lineY, 0xCCCCCC);

            if (done) {
                // The sine is scaled into the range 0.4 to 1.0, so alpha swings between 72 and 180
                // and is placed in the colour's top byte.
                float pulse = (float)(Math.sin(ticks * 0.1) * 0.3 + 0.7);
                int alpha = (int)(pulse * 180);
                g.m_280137_(f_96547_, "§7[ Clique para continuar ]",
                                     cx, by + bh - 12, (alpha << 24) | 0x666666);
            }
        } else {
            g.m_280137_(f_96547_, "§7Deseja entrar nesta facção?", cx, cy + 35, 0xAAAAAA);
        }

        super.m_88315_(g, mx, my, delta);
    }

    @Override public boolean m_6375_(double mx, double my, int button) {
        if (!confirm) {
            // A click during typing only reveals the rest; the next click enters the confirm
            // phase.
            if (!done) { charIndex = dialog.length(); done = true; }
            else { confirm = true; m_232761_(); buildConfirmButtons(); }
            return true;
        }
        // In the confirm phase clicks pass to super so the SIM/NÃO buttons receive them.
        return super.m_6375_(mx, my, button);
    }

    @Override public boolean m_6913_() { return true; }
}
