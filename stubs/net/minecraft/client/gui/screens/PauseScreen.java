// Stand-in for Minecraft's PauseScreen: only what WelmeDex calls.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class PauseScreen extends Screen {
    private final boolean showPauseMenu;

    public PauseScreen(boolean showPauseMenu) {
        super(Component.m_237113_(showPauseMenu ? "Game Menu" : "Paused"));
        this.showPauseMenu = showPauseMenu;
    }

    @Override
    protected void m_7856_() {
        if (!showPauseMenu) return;
        int x = f_96543_ / 2 - 102;
        int y = f_96544_ / 4 + 8;
        // Only Back to Game and Options are built, where Minecraft's game menu also has buttons
        // such as Save and Quit to Title.
        m_142416_(Button.m_253074_(Component.m_237113_("Back to Game"), b -> f_96541_.m_91152_(null))
                .m_252987_(x, y + 16, 204, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Options..."),
                b -> f_96541_.m_91152_(new OptionsScreen(this, f_96541_.f_91066_))).m_252987_(x, y + 88, 98, 20).m_253136_());
    }
}
