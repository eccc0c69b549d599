/*
 * Shows a typewriter-style dialog box whose fixed lines appear one character at a time, with two
 * buttons below it. One button opens QuinqueMenuScreen and the other calls m_7379_. The tick
 * method advances currentLine and currentChar, and the drawing method renders full, partial and
 * hidden lines from those counters. A click while the text is still appearing jumps straight to
 * the end. Once finished is set, ticking stops advancing, the cursor and hint vanish, and clicks
 * reach the superclass.
 */
package com.welmedex.screen;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class YoshiuDialogScreen extends Screen {

    private static final String[] LINES = {
            "Investigador... que bom que veio.",
            "Nosso laboratório desenvolve as melhores",
            "Quinques da CCG. Com os materiais certos,",
            "posso forjar uma arma digna de você.",
            "O que deseja criar?"
    };

    /**
     * currentLine may equal LINES.length, meaning every line is shown. currentChar may briefly
     * exceed the current line's length, so readers clamp it with Math.min.
     */
    private int ticks       = 0;
    private int currentLine = 0;
    private int currentChar = 0;
    private boolean finished = false;

    public YoshiuDialogScreen() {
        super(Component.m_237113_("Dr. Yoshiu"));
    }

    @SuppressWarnings("null")
    @Override
    protected void m_7856_() {
        // The buttons sit 45 pixels below center and are 74 pixels wide. The left one spans cx-80
        // to cx-6 and the right one cx+6 to cx+80, leaving a 12-pixel gap on the center.
        int cx = this.f_96543_ / 2;
        int by = this.f_96544_ / 2 + 45;

        m_142416_(Button.m_253074_(
                Component.m_237113_("§aVer Quinques"), b -> {
                    assert this.f_96541_ != null;
                    this.f_96541_.m_91152_(new QuinqueMenuScreen());
                }).m_252987_(cx - 80, by, 74, 18).m_253136_());

        m_142416_(Button.m_253074_(
                Component.m_237113_("§cSair"), b -> m_7379_())
                .m_252987_(cx + 6, by, 74, 18).m_253136_());
    }

    @Override
    public void m_86600_() {
        ticks++;
        // Advances one character every two ticks. A line of length n is complete at currentChar n,
        // holds one extra step, and at n+1 moves to the next line at char 0. finished is set on
        // the first even tick after the last line.
        if (ticks % 2 == 0 && !finished) {
            currentChar++;
            if (currentLine < LINES.length) {
                if (currentChar > LINES[currentLine].length()) {
                    currentChar = 0;
                    currentLine++;
                }
            } else {
                finished = true;
            }
        }
    }

    @SuppressWarnings("null")
    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float delta) {
        int cx = this.f_96543_ / 2;
        int cy = this.f_96544_ / 2;

        int bw = 280;
        int bh = 100;
        int bx = cx - bw / 2;
        int by = cy - bh / 2;

        // Fundo escurecido
        g.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0x55000000);

        // Caixa principal
        g.m_280509_(bx, by, bx + bw, by + bh, 0xEE05050F);

        // Borda azul
        int cor = 0xFF0044AA;
        g.m_280509_(bx, by, bx+bw, by+2, cor);
        g.m_280509_(bx, by+bh-2, bx+bw, by+bh, cor);
        g.m_280509_(bx, by, bx+2, by+bh, cor);
        g.m_280509_(bx+bw-2, by, bx+bw, by+bh, cor);

        // Cantos
        g.m_280509_(bx+3, by+3, bx+8, by+4, cor);
        g.m_280509_(bx+3, by+3, bx+4, by+8, cor);
        g.m_280509_(bx+bw-8, by+3, bx+bw-3, by+4, cor);
        g.m_280509_(bx+bw-4, by+3, bx+bw-3, by+8, cor);
        g.m_280509_(bx+3, by+bh-4, bx+8, by+bh-3, cor);
        g.m_280509_(bx+3, by+bh-8, bx+4, by+bh-3, cor);
        g.m_280509_(bx+bw-8, by+bh-4, bx+bw-3, by+bh-3, cor);
        g.m_280509_(bx+bw-4, by+bh-8, bx+bw-3, by+bh-3, cor);

        // Barra de nome
        g.m_280509_(bx+2, by+2, bx+bw-2, by+18, 0x440044AA);
        g.m_280137_(this.f_96547_,
                "§9§lDr. Yoshiu §8— §7Laboratório de Quinques",
                cx, by+6, 0xFF0044AA);

        // Divisor
        g.m_280509_(bx+8, by+19, bx+bw-8, by+20, 0x33FFFFFF);

        // Texto
        int ty = by + 26;
        // Lines are spaced 10 pixels apart from by+26. Earlier lines print whole, the current one
        // prints up to currentChar, and the loop stops at the first unreached line.
        for (int i = 0; i < LINES.length; i++) {
            if (i < currentLine) {
                g.m_280488_(this.f_96547_, "§7" + LINES[i],
                        bx+10, ty+i*10, 0xAAAAAA);
            } else if (i == currentLine) {
                String vis = LINES[i].substring(0,
                        Math.min(currentChar, LINES[i].length()));
                g.m_280488_(this.f_96547_, "§7" + vis,
                        bx+10, ty+i*10, 0xAAAAAA);
            } else {
                break;
            }
        }

        // Cursor
        if (!finished && (ticks % 10) < 5) {
            String cur = currentLine < LINES.length
                    ? LINES[currentLine].substring(0,
                    Math.min(currentChar, LINES[currentLine].length()))
                    : "";
            g.m_280488_(this.f_96547_, "§7|",
                    bx+10+this.f_96547_.m_92895_("§7"+cur),
                    ty+currentLine*10, 0x888888);
        }

        // Dica
        if (!finished) {
            g.m_280137_(this.f_96547_,
                    "§8[clique para avançar]",
                    cx, by+bh-22, 0x444444);
        }

        super.m_88315_(g, mx, my, delta);
    }

    @Override
    public boolean m_6375_(double mx, double my, int btn) {
        // Any click before the text finishes is consumed to reveal all lines, so the buttons
        // respond only once finished is true.
        if (!finished) {
            currentLine = LINES.length;
            finished    = true;
            return true;
        }
        return super.m_6375_(mx, my, btn);
    }

    @Override
    public boolean m_6913_() { return true; }
}
