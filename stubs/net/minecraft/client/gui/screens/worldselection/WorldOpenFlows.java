// Stand-in for Minecraft's WorldOpenFlows: only what WelmeDex calls.
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class WorldOpenFlows {
    private final Minecraft minecraft;

    public WorldOpenFlows(Minecraft minecraft) { this.minecraft = minecraft; }

    /** loadLevel(lastScreen, levelId) */
    public void m_233133_(Screen lastScreen, String levelId) { minecraft.loadLevel(levelId); }
}
