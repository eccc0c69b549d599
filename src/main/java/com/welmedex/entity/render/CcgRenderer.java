/*
 * Draws CcgNPC entities with a humanoid model and the one texture ccg_agent.png.
 */
package com.welmedex.entity.render;

import com.welmedex.entity.CcgNPC;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

public class CcgRenderer extends HumanoidMobRenderer<CcgNPC, HumanoidModel<CcgNPC>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("welmedex", "textures/entity/ccg_agent.png");

    public CcgRenderer(EntityRendererProvider.Context ctx) {
        // Bakes from ModelLayers.f_171162_, not the f_171223_ layer the rank renderers use; 0.5F
        // is the shadow radius.
        super(ctx, new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171162_)), 0.5F);
    }

    @Override
    public ResourceLocation m_5478_(CcgNPC entity) { return TEXTURE; }
}
