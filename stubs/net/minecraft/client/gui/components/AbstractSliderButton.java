// Stand-in for Minecraft's AbstractSliderButton: only what WelmeDex calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    /** value, 0..1 */
    protected double f_93577_;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.f_93577_ = value;
    }

    /** updateMessage */
    protected abstract void m_5695_();

    /** applyValue */
    protected abstract void m_5697_();

    @Override
    public void m_5716_(double mouseX, double mouseY) {
        double old = f_93577_;
        f_93577_ = Math.max(0.0, Math.min(1.0, (mouseX - (m_252754_() + 4)) / (double) (m_5711_() - 8)));
        if (old != f_93577_) m_5697_();
        m_5695_();
    }

    /**
     * Only the label is drawn here, while Minecraft also draws the slider track and handle.
     */
    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280653_(Minecraft.m_91087_().f_91062_, m_6035_(),
                m_252754_() + m_5711_() / 2, m_252907_() + (m_93694_() - 8) / 2, 0xFFFFFF);
    }
}
