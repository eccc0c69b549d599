// Stand-in for Minecraft's SimpleParticleType: only what WelmeDex calls.
package net.minecraft.core.particles;

public class SimpleParticleType implements ParticleOptions {
    /**
     * The flag is dropped here; Minecraft's class keeps it.
     */
    public SimpleParticleType(boolean overrideLimiter) {}
}
