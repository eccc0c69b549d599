// Stand-in for Minecraft's ControlsScreen: only what WelmeDex calls.
package net.minecraft.client.gui.screens.controls;

import net.minecraft.client.Options;
import net.minecraft.client.gui.screens.OptionsSubScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ControlsScreen extends OptionsSubScreen {
    /**
     * Only the inherited Done button appears, not Minecraft's mouse settings and key binds
     * buttons.
     */
    public ControlsScreen(Screen lastScreen, Options options) {
        super(lastScreen, options, Component.m_237113_("Controls"));
    }
}
