// Stand-in for Minecraft's ChatOptionsScreen: only what WelmeDex calls.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Options;
import net.minecraft.network.chat.Component;

public class ChatOptionsScreen extends OptionsSubScreen {
    public ChatOptionsScreen(Screen lastScreen, Options options) {
        super(lastScreen, options, Component.m_237113_("Chat Settings"));
    }
}
