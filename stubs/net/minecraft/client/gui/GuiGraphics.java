// Stand-in for Minecraft's GuiGraphics: only what WelmeDex calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private static final List<String> DRAWN = Collections.synchronizedList(new ArrayList<>());
    private final PoseStack pose = new PoseStack();

    /** Stand-in: every string drawn so far (by GuiGraphics or Font), in order. */
    public static List<String> drawn() {
        synchronized (DRAWN) { return new ArrayList<>(DRAWN); }
    }

    /** Stand-in: forget the drawn strings. */
    public static void clearDrawn() { DRAWN.clear(); }

    static void record(String text) { DRAWN.add(text == null ? "" : text); }

    public PoseStack m_280168_() { return pose; }

    /** fill */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {}

    /** drawString(font, text, x, y, color, shadow) */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        record(text);
        return x + font.m_92895_(text) + (shadow ? 1 : 0);
    }

    /** drawString(font, text, x, y, color) with shadow */
    public int m_280488_(Font font, String text, int x, int y, int color) {
        return m_280056_(font, text, x, y, color, true);
    }

    /** drawCenteredString(font, text, centreX, y, color) */
    public void m_280137_(Font font, String text, int centerX, int y, int color) {
        m_280488_(font, text, centerX - font.m_92895_(text) / 2, y, color);
    }

    /** drawCenteredString(font, component, centreX, y, color) */
    public void m_280653_(Font font, Component text, int centerX, int y, int color) {
        m_280137_(font, text.getString(), centerX, y, color);
    }

    /** blit(texture, x, y, u, v, w, h, texW, texH) */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int w, int h, int texW, int texH) {}

    /** renderItem */
    public void m_280480_(ItemStack stack, int x, int y) {}

    /** enableScissor */
    public void m_280588_(int x1, int y1, int x2, int y2) {}

    /** disableScissor */
    public void m_280618_() {}
}
