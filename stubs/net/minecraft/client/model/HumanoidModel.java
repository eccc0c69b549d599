// Stand-in for Minecraft's HumanoidModel: only what WelmeDex calls.
package net.minecraft.client.model;

import java.util.List;
import java.util.function.Function;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    public final ModelPart f_102808_; // head
    public final ModelPart f_102809_; // hat
    public final ModelPart f_102810_; // body
    public final ModelPart f_102811_; // rightArm
    public final ModelPart f_102812_; // leftArm
    public final ModelPart f_102813_; // rightLeg
    public final ModelPart f_102814_; // leftLeg

    public HumanoidModel(ModelPart root) {
        this(root, RenderType::m_110458_);
    }

    public HumanoidModel(ModelPart root, Function<ResourceLocation, RenderType> renderType) {
        super(renderType);
        this.f_102808_ = root.m_171324_("head");
        this.f_102809_ = root.m_171324_("hat");
        this.f_102810_ = root.m_171324_("body");
        this.f_102811_ = root.m_171324_("right_arm");
        this.f_102812_ = root.m_171324_("left_arm");
        this.f_102813_ = root.m_171324_("right_leg");
        this.f_102814_ = root.m_171324_("left_leg");
    }

    // createMesh: the plain humanoid part tree
    public static MeshDefinition m_170681_(CubeDeformation d, float yOffset) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0)
                .m_171488_(-4f, -8f, -4f, 8f, 8f, 8f, d), PartPose.m_171419_(0f, yOffset, 0f));
        root.m_171599_("hat", CubeListBuilder.m_171558_().m_171514_(32, 0)
                .m_171488_(-4f, -8f, -4f, 8f, 8f, 8f, d.m_171469_(0.5f)), PartPose.m_171419_(0f, yOffset, 0f));
        root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(16, 16)
                .m_171488_(-4f, 0f, -2f, 8f, 12f, 4f, d), PartPose.m_171419_(0f, yOffset, 0f));
        root.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(40, 16)
                .m_171488_(-3f, -2f, -2f, 4f, 12f, 4f, d), PartPose.m_171419_(-5f, 2f + yOffset, 0f));
        // The left arm and the left leg below are not mirrored, unlike Minecraft's mesh, which
        // mirrors the texture of both.
        root.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(40, 16)
                .m_171488_(-1f, -2f, -2f, 4f, 12f, 4f, d), PartPose.m_171419_(5f, 2f + yOffset, 0f));
        root.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(0, 16)
                .m_171488_(-2f, 0f, -2f, 4f, 12f, 4f, d), PartPose.m_171419_(-1.9f, 12f + yOffset, 0f));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(0, 16)
                .m_171488_(-2f, 0f, -2f, 4f, 12f, 4f, d), PartPose.m_171419_(1.9f, 12f + yOffset, 0f));
        return mesh;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int light, int overlay,
                        float r, float g, float b, float a) {
        // Parts are drawn in Minecraft's order with the hat last, but without baby-model scaling
        // and without any pose set by setupAnim.
        for (ModelPart p : List.of(f_102808_, f_102810_, f_102811_, f_102812_, f_102813_, f_102814_, f_102809_)) {
            p.m_104306_(poseStack, buffer, light, overlay, r, g, b, a);
        }
    }
}
