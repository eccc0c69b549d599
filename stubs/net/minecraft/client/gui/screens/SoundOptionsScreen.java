// Stand-in for Minecraft's SoundOptionsScreen: only what WelmeDex calls.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Options;
import net.minecraft.network.chat.Component;

public class SoundOptionsScreen extends OptionsSubScreen {
    /**
     * No volume sliders, unlike Minecraft.
     */
    public SoundOptionsScreen(Screen lastScreen, Options options) {
        super(lastScreen, options, Component.m_237113_("Music & Sound Options"));
    }
}
