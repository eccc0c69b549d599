// Stand-in for Minecraft's ConfirmScreen: only what WelmeDex calls.
package net.minecraft.client.gui.screens;

import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class ConfirmScreen extends Screen {
    /** Minecraft's is a fastutil BooleanConsumer; fastutil is not on the classpath. */
    protected final Consumer<Boolean> f_95649_;
    private final Component message;

    public ConfirmScreen(Consumer<Boolean> callback, Component title, Component message) {
        super(title);
        this.f_95649_ = callback;
        this.message = message;
    }

    @Override
    protected void m_7856_() {
        m_142416_(Button.m_253074_(Component.m_237113_("Yes"), b -> f_95649_.accept(true))
                .m_252987_(f_96543_ / 2 - 155, f_96544_ / 6 + 96, 150, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("No"), b -> f_95649_.accept(false))
                .m_252987_(f_96543_ / 2 + 5, f_96544_ / 6 + 96, 150, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 70, 0xFFFFFF);
        // The message is drawn as one unwrapped line here, while Minecraft wraps it over several
        // lines.
        graphics.m_280653_(f_96547_, message, f_96543_ / 2, 90, 0xFFFFFF);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_6913_() { return false; }

    @Override
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        if (key == 256) {
            f_95649_.accept(false);
            return true;
        }
        return super.m_7933_(key, scanCode, modifiers);
    }
}
