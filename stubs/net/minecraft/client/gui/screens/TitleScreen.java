// Stand-in for Minecraft's TitleScreen: only what WelmeDex calls.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {
    public TitleScreen() {
        super(Component.m_237113_("Title Screen"));
    }

    @Override
    protected void m_7856_() {
        // Four buttons only; Minecraft's title screen also has Realms, language and accessibility
        // buttons and draws a panorama and logo.
        int x = f_96543_ / 2 - 100;
        int y = f_96544_ / 4 + 48;
        m_142416_(Button.m_253074_(Component.m_237113_("Singleplayer"),
                b -> f_96541_.m_91152_(new SelectWorldScreen(this))).m_252987_(x, y, 200, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Multiplayer"),
                b -> f_96541_.m_91152_(new JoinMultiplayerScreen(this))).m_252987_(x, y + 24, 200, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Options..."),
                b -> f_96541_.m_91152_(new OptionsScreen(this, f_96541_.f_91066_))).m_252987_(x, y + 72, 98, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Quit Game"),
                b -> f_96541_.m_91395_()).m_252987_(x + 102, y + 72, 98, 20).m_253136_());
    }

    @Override
    public boolean m_6913_() { return false; }

    @Override
    public boolean m_7043_() { return false; }
}
