// Stand-in for Minecraft's OptionsSubScreen: only what WelmeDex calls.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Options;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class OptionsSubScreen extends Screen {
    protected final Screen f_96281_;

    /**
     * The options are ignored and never saved on close, unlike Minecraft's sub-screen, which saves
     * them when removed.
     */
    public OptionsSubScreen(Screen lastScreen, Options options, Component title) {
        super(title);
        this.f_96281_ = lastScreen;
    }

    @Override
    protected void m_7856_() {
        m_142416_(Button.m_253074_(Component.m_237113_("Done"), b -> m_7379_())
                .m_252987_(f_96543_ / 2 - 100, f_96544_ - 27, 200, 20).m_253136_());
    }

    @Override
    public void m_7379_() { f_96541_.m_91152_(f_96281_); }
}
