// Stand-in for Minecraft's LanguageManager: only what WelmeDex calls.
package net.minecraft.client.resources.language;

public class LanguageManager {
    private final String currentCode;

    public LanguageManager(String currentCode) { this.currentCode = currentCode; }
}
