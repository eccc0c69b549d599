/*
 * Builds and draws a one-part model made of 31 boxes under the child name ombro_dir. createLayer
 * produces the definition, the constructor pulls that part back out of the baked root, setupAnim
 * writes two sine-driven values into the part's fields, and m_7695_ draws it. Because setupAnim
 * mutates the part in place, it must run before m_7695_ in a frame for that frame's pulse to show.
 */
package com.welmedex.entity.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

/**
 * Modelo do Kagune do ombro direito (Kuzen).
 */
public class KuzenKaguneModel extends Model {
    /**
     * Key that pairs the definition from createLayer with the root later handed to the
     * constructor.
     */
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(new ResourceLocation("welmedex", "kagune_kuzen"), "main");
    
    /**
     * The only part this model holds; rendering and animation both act on it.
     */
    private final ModelPart ombroDir;

    public KuzenKaguneModel(ModelPart root) {
        // Model takes the RenderType::m_110473_ factory and uses it to pick the render type for a
        // texture.
        super(RenderType::m_110473_);
        // This name must match the "ombro_dir" child added in createLayer, or the lookup fails.
        this.ombroDir = root.m_171324_("ombro_dir");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // All 31 boxes go into one child, each after the same m_171514_(0, 0) call and with
        // CubeDeformation(0.0F), so the values setupAnim writes apply to every box at once; the
        // whole part is posed with m_171419_(-5, 22, 0).
        partdefinition.m_171599_("ombro_dir", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-8.0F, -19.0F, 7.0F, 21.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-10.0F, -18.0F, 8.0F, 15.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-9.0F, -19.0F, 8.0F, 20.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-9.0F, -18.0F, 7.0F, 17.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-9.0F, -18.0F, 9.0F, 9.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-9.0F, -17.0F, 8.0F, 9.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-8.0F, -21.0F, 7.0F, 14.0F, 2.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-8.0F, -17.0F, 7.0F, 8.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-8.0F, -17.0F, 9.0F, 8.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-7.0F, -20.0F, 8.0F, 12.0F, 2.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-7.0F, -18.0F, 6.0F, 15.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-7.0F, -18.0F, 10.0F, 7.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-7.0F, -16.0F, 8.0F, 6.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-2.0F, -20.0F, 8.0F, 16.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-2.0F, -20.0F, 9.0F, 16.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-2.0F, -20.0F, 10.0F, 14.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-1.0F, -19.0F, 7.0F, 17.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(1.0F, -17.0F, 9.0F, 3.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(3.0F, -21.0F, 8.0F, 7.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-8.0F, -21.0F, 6.0F, 15.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(3.0F, -18.0F, 7.0F, 6.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(4.0F, -17.0F, 8.0F, 3.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(6.0F, -21.0F, 7.0F, 9.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(6.0F, -21.0F, 9.0F, 5.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(6.0F, -20.0F, 7.0F, 5.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(6.0F, -19.0F, 6.0F, 11.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(7.0F, -21.0F, 6.0F, 11.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(7.0F, -21.0F, 6.0F, 10.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(8.0F, -21.0F, 6.0F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(10.0F, -21.0F, 6.0F, 5.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(10.0F, -20.0F, 6.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-5.0F, 22.0F, 0.0F));

        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int light, int overlay, float r, float g, float b, float a) {
        // Draws only ombroDir and passes light, overlay and the r, g, b, a tint through unchanged,
        // so whatever setupAnim last wrote to the part is what appears.
        ombroDir.m_104306_(poseStack, buffer, light, overlay, r, g, b, a);
    }

    public void setupAnim(float ticks) {
        // O kagune pulsa levemente como se estivesse vivo.
        float pulse = (float) (Math.sin(ticks * 0.15F) * 0.05F);
        ombroDir.f_104203_ = pulse;
        // A slower second wave stays within ±0.03 and has a period near 62.8 ticks; at ticks = 10,
        // sin(1.0) × 0.03 ≈ 0.025. Both values are recomputed from ticks on every call, so nothing
        // accumulates between calls.
        ombroDir.f_104205_ = (float) (Math.sin(ticks * 0.10F) * 0.03F);
    }
}
