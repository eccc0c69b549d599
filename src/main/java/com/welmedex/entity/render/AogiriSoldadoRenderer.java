/*
 * Draws GhoulEntity instances with a humanoid model baked from ModelLayers.f_171223_ and the
 * single texture aogiri_soldado.png.
 */
package com.welmedex.entity.render;

import com.welmedex.entity.GhoulEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

public class AogiriSoldadoRenderer extends HumanoidMobRenderer<GhoulEntity, HumanoidModel<GhoulEntity>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("welmedex", "textures/entity/aogiri_soldado.png");

    public AogiriSoldadoRenderer(EntityRendererProvider.Context ctx) {
        // The 0.5F is the shadow radius that HumanoidMobRenderer receives.
        super(ctx, new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171223_)), 0.5F);
    }

    @Override
    public ResourceLocation m_5478_(GhoulEntity e) { return TEXTURE; }
}
