// Stand-in for Minecraft's InteractionHand: only what WelmeDex calls.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND }
