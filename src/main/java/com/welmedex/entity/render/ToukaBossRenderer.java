/*
 * Draws ToukaBoss as a humanoid whose texture follows isFase2(), and in phase 2 also draws a
 * KAGUNE_TOUKA item over the body on every frame. m_5478_ and m_7392_ both read isFase2() on each
 * call, so the texture swap and the extra item always switch together.
 */
package com.welmedex.entity.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.welmedex.entity.ToukaBoss;
import com.welmedex.item.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/** Boss da Touka — na fase 2 troca a textura e desenha a kagune junto ao corpo. */
public class ToukaBossRenderer extends HumanoidMobRenderer<ToukaBoss, HumanoidModel<ToukaBoss>> {
    private static final ResourceLocation TEXTURE_FASE1 =
        new ResourceLocation("welmedex", "textures/entity/touka_boss.png");
    private static final ResourceLocation TEXTURE_FASE2 =
        new ResourceLocation("welmedex", "textures/entity/touka_boss_kagune.png");
    public ToukaBossRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171223_)), 0.5f);
    }
    @Override public ResourceLocation m_5478_(ToukaBoss e) {
        return e.isFase2() ? TEXTURE_FASE2 : TEXTURE_FASE1;
    }
    @Override public void m_7392_(ToukaBoss entity, float yaw, float pt,
                                  PoseStack poseStack, MultiBufferSource buf, int packedLight) {
        // The body is drawn first through the parent. The item is then added with the same
        // PoseStack and buffers.
        super.m_7392_(entity, yaw, pt, poseStack, buf, packedLight);
        if (!entity.isFase2()) return;
        Minecraft mc = Minecraft.m_91087_();
        // The world in mc.f_91073_ is passed to the item call below, so when there is none,
        // nothing extra is drawn.
        if (mc.f_91073_ == null) return;
        poseStack.m_85836_();
        // The angle follows the body's facing: an f_20883_ of 0 gives 180 degrees, and 90 gives 90
        // degrees.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0f - entity.f_20883_));
        // This offset comes after the facing turn, so it stays in the same place relative to the
        // boss as it turns. The 90 degree turn and the factor of 3 after it then set the item's
        // tilt and size.
        poseStack.m_85837_(-0.8, 2.1, 0.30);
        poseStack.m_252781_(Axis.f_252529_.m_252977_(90.0f));
        poseStack.m_85841_(3.0f, 3.0f, 3.0f);
        mc.m_91291_().m_269128_(
            new ItemStack(ModItems.KAGUNE_TOUKA.get()),
            ItemDisplayContext.FIXED, packedLight, OverlayTexture.f_118083_,
            poseStack, buf, mc.f_91073_, entity.m_19879_());
        poseStack.m_85849_();
    }
}
