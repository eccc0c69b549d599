// Stand-in for Minecraft's Tier: only what WelmeDex calls.
package net.minecraft.world.item;

public interface Tier {
    int m_6609_();
}
