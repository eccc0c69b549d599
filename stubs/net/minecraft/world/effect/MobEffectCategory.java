// Stand-in for Minecraft's MobEffectCategory: only what WelmeDex calls.
package net.minecraft.world.effect;

/**
 * Only BENEFICIAL; Minecraft also has HARMFUL and NEUTRAL.
 */
public enum MobEffectCategory { BENEFICIAL }
