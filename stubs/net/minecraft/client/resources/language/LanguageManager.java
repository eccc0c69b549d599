// Stand-in for Minecraft's LanguageManager: only what WelmeDex calls.
package net.minecraft.client.resources.language;

public class LanguageManager {
    public LanguageManager(String currentCode) { }
}
