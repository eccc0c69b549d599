// Stand-in for Minecraft's LevelSummary: only what WelmeDex calls.
package net.minecraft.world.level.storage;

public class LevelSummary {
    private final String levelId;
    private final String levelName;

    public LevelSummary(String levelId, String levelName) {
        this.levelId = levelId;
        this.levelName = levelName;
    }

    /** getLevelId: the world's folder name */
    public String m_78358_() { return levelId; }

    /** getLevelName */
    public String m_78361_() { return levelName; }
}
