// Stand-in for Minecraft's WorldSelectionList: only what WelmeDex calls.
package net.minecraft.client.gui.screens.worldselection;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.storage.LevelSummary;

public class WorldSelectionList {
    private final SelectWorldScreen screen;
    private final Minecraft minecraft;
    private final List<WorldListEntry> entries = new ArrayList<>();
    private WorldListEntry selected;

    public WorldSelectionList(SelectWorldScreen screen, Minecraft minecraft) {
        this.screen = screen;
        this.minecraft = minecraft;
        // Loads summaries at once; Minecraft loads them asynchronously.
        for (LevelSummary summary : minecraft.m_91392_().summaries()) entries.add(new WorldListEntry(summary));
    }

    /** getSelected, which the mod reaches by reflection under this runtime name. */
    public WorldListEntry m_93511_() { return selected; }

    /** Stand-in: the entries, one per world folder. */
    public List<WorldListEntry> entries() { return entries; }

    /** Stand-in: select the entry with this level id; false if none. */
    public boolean select(String levelId) {
        for (WorldListEntry e : entries) {
            if (e.summary.m_78358_().equals(levelId)) { selected = e; return true; }
        }
        return false;
    }

    public final class WorldListEntry {
        private final LevelSummary summary;

        WorldListEntry(LevelSummary summary) { this.summary = summary; }

        public LevelSummary summary() { return summary; }

        /** joinWorld */
        public void m_101704_() { minecraft.m_231466_().m_233133_(screen, summary.m_78358_()); }
    }
}
