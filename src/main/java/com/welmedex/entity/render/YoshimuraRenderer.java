/*
 * Draws YoshimuraNPC with a stock HumanoidModel from ModelLayers.f_171162_ and one fixed texture;
 * unlike HumanRenderer, it adds no armor layer.
 */
package com.welmedex.entity.render;

import com.welmedex.entity.YoshimuraNPC;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

public class YoshimuraRenderer extends HumanoidMobRenderer<YoshimuraNPC, HumanoidModel<YoshimuraNPC>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("welmedex", "textures/entity/yoshimura.png");
    public YoshimuraRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171162_)), 0.5f);
    }
    /**
     * Ignores the entity and returns the same texture for every YoshimuraNPC.
     */
    @Override public ResourceLocation m_5478_(YoshimuraNPC e) { return TEXTURE; }
}
