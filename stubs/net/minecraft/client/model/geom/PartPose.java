// Stand-in for Minecraft's PartPose: only what WelmeDex calls.
package net.minecraft.client.model.geom;

public final class PartPose {
    public static final PartPose f_171404_ = m_171419_(0f, 0f, 0f); // ZERO
    public final float f_171408_, f_171410_; // xRot, zRot

    /**
     * Offsets are dropped, unlike Minecraft.
     */
    private PartPose(float x, float y, float z, float xRot, float yRot, float zRot) {
        f_171408_ = xRot;
        f_171410_ = zRot;
    }

    public static PartPose m_171419_(float x, float y, float z) {
        return new PartPose(x, y, z, 0f, 0f, 0f);
    }
}
