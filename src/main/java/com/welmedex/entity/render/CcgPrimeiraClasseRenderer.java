/*
 * Draws CcgPrimeiraClasse entities with a humanoid model baked from ModelLayers.f_171223_ and the
 * one texture ccg_primeira_classe.png.
 */
package com.welmedex.entity.render;

import com.welmedex.entity.CcgPrimeiraClasse;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

public class CcgPrimeiraClasseRenderer extends HumanoidMobRenderer<CcgPrimeiraClasse, HumanoidModel<CcgPrimeiraClasse>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("welmedex", "textures/entity/ccg_primeira_classe.png");

    public CcgPrimeiraClasseRenderer(EntityRendererProvider.Context ctx) {
        // The model is baked from the context once per renderer, and 0.5F is the shadow radius.
        super(ctx, new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171223_)), 0.5F);
    }

    @Override
    public ResourceLocation m_5478_(CcgPrimeiraClasse entity) { return TEXTURE; }
}
