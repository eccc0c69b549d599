// Stand-in for Minecraft's MobCategory: only what WelmeDex calls.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER, MISC
}
