// Stand-in for Minecraft's VideoSettingsScreen: only what WelmeDex calls.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Options;
import net.minecraft.network.chat.Component;

public class VideoSettingsScreen extends OptionsSubScreen {
    /**
     * No settings list, unlike Minecraft.
     */
    public VideoSettingsScreen(Screen lastScreen, Options options) {
        super(lastScreen, options, Component.m_237113_("Video Settings"));
    }
}
