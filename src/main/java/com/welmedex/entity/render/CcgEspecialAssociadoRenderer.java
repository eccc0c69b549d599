/*
 * Draws CcgEspecialAssociado entities with a humanoid model baked from ModelLayers.f_171223_ and
 * the one texture ccg_especial_associado.png.
 */
package com.welmedex.entity.render;

import com.welmedex.entity.CcgEspecialAssociado;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

public class CcgEspecialAssociadoRenderer extends HumanoidMobRenderer<CcgEspecialAssociado, HumanoidModel<CcgEspecialAssociado>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("welmedex", "textures/entity/ccg_especial_associado.png");

    public CcgEspecialAssociadoRenderer(EntityRendererProvider.Context ctx) {
        // The model is baked from the context once per renderer, and 0.5F is the shadow radius.
        super(ctx, new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171223_)), 0.5F);
    }

    @Override
    public ResourceLocation m_5478_(CcgEspecialAssociado entity) { return TEXTURE; }
}
