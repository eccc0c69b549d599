// Stand-in for Minecraft's LevelAccessor: only what WelmeDex calls.
package net.minecraft.world.level;

public interface LevelAccessor {
    boolean m_5776_();
}
