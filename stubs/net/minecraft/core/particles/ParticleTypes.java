// Stand-in for Minecraft's ParticleTypes: only what WelmeDex calls.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType f_123798_ = new SimpleParticleType(true);
}
