// Stand-in for Minecraft's ModelPart: only what WelmeDex calls.
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public final class ModelPart {
    public float f_104203_; // xRot
    public float f_104205_; // zRot
    private final Map<String, ModelPart> children;

    /**
     * Drops the cube list, which Minecraft's ModelPart keeps and draws.
     */
    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.children = children;
    }

    public ModelPart m_171324_(String name) {
        ModelPart part = children.get(name);
        if (part == null) throw new NoSuchElementException("Can't find part " + name);
        return part;
    }

    public void m_171322_(PartPose pose) {
        f_104203_ = pose.f_171408_;
        f_104205_ = pose.f_171410_;
    }

    /**
     * Draws nothing, where Minecraft's version renders the visible cubes into the buffer.
     */
    public void m_104306_(PoseStack poseStack, VertexConsumer buffer, int light, int overlay,
                          float r, float g, float b, float a) {
    }

    public static final class Cube {
        public Cube(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
        }
    }
}
