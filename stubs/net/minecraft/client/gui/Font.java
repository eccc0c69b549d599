// Stand-in for Minecraft's Font: only what WelmeDex calls.
package net.minecraft.client.gui;

import org.joml.Matrix4f;

import net.minecraft.client.renderer.MultiBufferSource;

public class Font {
    /** lineHeight */
    public final int f_92710_ = 9;

    /** Width with a fixed 6-pixel advance per visible character, bold adding one (formatting codes take none). */
    public int m_92895_(String text) {
        if (text == null) return 0;
        int w = 0;
        boolean bold = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\u00a7' && i + 1 < text.length()) {
                char code = Character.toLowerCase(text.charAt(++i));
                if (code == 'l') bold = true;
                else if (code == 'r' || "0123456789abcdef".indexOf(code) >= 0) bold = false;
                continue;
            }
            w += bold ? 7 : 6;
        }
        return w;
    }

    /** plainSubstrByWidth */
    public String m_92834_(String text, int maxWidth) {
        for (int end = text.length(); end > 0; end--) {
            if (m_92895_(text.substring(0, end)) <= maxWidth) return text.substring(0, end);
        }
        return "";
    }

    /** drawInBatch: draws nothing, records the text. */
    public int m_271703_(String text, float x, float y, int color, boolean shadow, Matrix4f matrix,
                         MultiBufferSource buffer, Font.DisplayMode mode, int background, int light) {
        GuiGraphics.record(text);
        return (int) x + m_92895_(text) + (shadow ? 1 : 0);
    }

    public enum DisplayMode { SEE_THROUGH }
}
