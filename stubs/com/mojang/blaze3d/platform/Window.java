// Stand-in for Minecraft's Window: only what WelmeDex calls.
package com.mojang.blaze3d.platform;

public class Window {
    private int guiScaledWidth;
    private int guiScaledHeight;

    public Window(int guiScaledWidth, int guiScaledHeight) {
        this.guiScaledWidth = guiScaledWidth;
        this.guiScaledHeight = guiScaledHeight;
    }

    public int m_85445_() { return guiScaledWidth; }
    public int m_85446_() { return guiScaledHeight; }
    /** The GLFW handle; there is no real window, so 1. */
    public long m_85439_() { return 1L; }
}
