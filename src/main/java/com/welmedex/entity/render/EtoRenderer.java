/*
 * Draws EtoNPC entities with a humanoid model and the single texture eto.png.
 */
package com.welmedex.entity.render;

import com.welmedex.entity.EtoNPC;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderizador da Eto.
 */
public class EtoRenderer extends HumanoidMobRenderer<EtoNPC, HumanoidModel<EtoNPC>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("welmedex", "textures/entity/eto.png");

    public EtoRenderer(EntityRendererProvider.Context ctx) {
        // Bakes from ModelLayers.f_171162_, the same layer CcgRenderer uses; 0.5F is the shadow
        // radius.
        super(ctx, new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171162_)), 0.5F);
    }

    @Override
    public ResourceLocation m_5478_(EtoNPC entity) { return TEXTURE; }
}
