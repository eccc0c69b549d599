// Stand-in for Minecraft's LanguageSelectScreen: only what WelmeDex calls.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Options;
import net.minecraft.client.resources.language.LanguageManager;
import net.minecraft.network.chat.Component;

public class LanguageSelectScreen extends OptionsSubScreen {
    /**
     * The language manager is ignored, so no languages are listed and only the inherited Done
     * button appears.
     */
    public LanguageSelectScreen(Screen lastScreen, Options options, LanguageManager languageManager) {
        super(lastScreen, options, Component.m_237113_("Language"));
    }
}
