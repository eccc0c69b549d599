// Stand-in for Minecraft's EditBox: a one-line text box that takes the characters typed while it has the focus.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";

    public EditBox(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    /** getValue */
    public String m_94155_() { return value; }

    @Override
    public boolean m_5534_(char c, int modifiers) {
        // Minecraft also checks focus, allowed characters and maximum length.
        value += c;
        return true;
    }

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}
}
