// Stand-in for Minecraft's Goal: only what WelmeDex calls.
package net.minecraft.world.entity.ai.goal;

public abstract class Goal {
    public boolean m_8036_() { return false; }
    public void m_8056_() {}
    public void m_8041_() {}
    public void m_8037_() {}
}
