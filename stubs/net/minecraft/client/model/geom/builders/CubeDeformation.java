// Stand-in for Minecraft's CubeDeformation: only what WelmeDex calls.
package net.minecraft.client.model.geom.builders;

public class CubeDeformation {
    final float growX, growY, growZ;

    public CubeDeformation(float growX, float growY, float growZ) {
        this.growX = growX;
        this.growY = growY;
        this.growZ = growZ;
    }

    public CubeDeformation(float grow) {
        this(grow, grow, grow);
    }

    public CubeDeformation m_171469_(float grow) {
        return new CubeDeformation(growX + grow, growY + grow, growZ + grow);
    }
}
