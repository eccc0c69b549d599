/*
 * Draws YoshiuNPC with a stock HumanoidModel from ModelLayers.f_171162_ and one fixed texture,
 * with no armor layer and no phase switching.
 */
package com.welmedex.entity.render;

import com.welmedex.entity.YoshiuNPC;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

public class YoshiuRenderer extends HumanoidMobRenderer<YoshiuNPC, HumanoidModel<YoshiuNPC>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("welmedex", "textures/entity/yoshiu.png");
    public YoshiuRenderer(EntityRendererProvider.Context ctx) {
        // 0.5f is the shadow radius passed to the parent, the same value every renderer here uses.
        super(ctx, new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171162_)), 0.5f);
    }
    @Override public ResourceLocation m_5478_(YoshiuNPC e) { return TEXTURE; }
}
