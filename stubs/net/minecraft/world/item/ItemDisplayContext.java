// Stand-in for Minecraft's ItemDisplayContext: only what WelmeDex calls.
package net.minecraft.world.item;

public enum ItemDisplayContext {
    THIRD_PERSON_RIGHT_HAND, FIRST_PERSON_RIGHT_HAND, FIXED
}
