// Stand-in for Minecraft's ModelPart: only what WelmeDex calls.
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public final class ModelPart {
    public float f_104200_; // x
    public float f_104201_; // y
    public float f_104202_; // z
    public float f_104203_; // xRot
    public float f_104204_; // yRot
    public float f_104205_; // zRot
    public boolean f_104207_ = true; // visible
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public ModelPart m_171324_(String name) {
        ModelPart part = children.get(name);
        if (part == null) throw new NoSuchElementException("Can't find part " + name);
        return part;
    }

    public void m_171322_(PartPose pose) {
        f_104200_ = pose.f_171405_;
        f_104201_ = pose.f_171406_;
        f_104202_ = pose.f_171407_;
        f_104203_ = pose.f_171408_;
        f_104204_ = pose.f_171409_;
        f_104205_ = pose.f_171410_;
    }

    public void m_104306_(PoseStack poseStack, VertexConsumer buffer, int light, int overlay,
                          float r, float g, float b, float a) {
    }

    // stand-in: the boxes baked into this part
    public List<Cube> cubes() {
        return cubes;
    }

    public static final class Cube {
        public final float f_104335_, f_104336_, f_104337_; // minX, minY, minZ
        public final float f_104338_, f_104339_, f_104340_; // maxX, maxY, maxZ

        public Cube(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
            f_104335_ = minX;
            f_104336_ = minY;
            f_104337_ = minZ;
            f_104338_ = maxX;
            f_104339_ = maxY;
            f_104340_ = maxZ;
        }
    }
}
