// Stand-in for Minecraft's ParticleOptions: only what WelmeDex calls.
package net.minecraft.core.particles;

/**
 * Declares no methods here; Minecraft's interface requires a type getter and writers.
 */
public interface ParticleOptions {}
