/*
 * Draws YamadaBoss with a stock HumanoidModel from ModelLayers.f_171223_, the same layer the
 * Nishiki and Touka bosses use, and picks one of two textures by isFase2() on each call.
 */
package com.welmedex.entity.render;

import com.welmedex.entity.YamadaBoss;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

/** Demon Yamada — a textura muda na fase 2. */
public class YamadaBossRenderer extends HumanoidMobRenderer<YamadaBoss, HumanoidModel<YamadaBoss>> {
    /**
     * Phase 1 and phase 2 each need their own texture file in the welmedex namespace.
     */
    private static final ResourceLocation TEXTURE_FASE1 =
        new ResourceLocation("welmedex", "textures/entity/yamada_boss.png");
    private static final ResourceLocation TEXTURE_FASE2 =
        new ResourceLocation("welmedex", "textures/entity/yamada_boss_ghoul.png");
    public YamadaBossRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171223_)), 0.5f);
    }
    @Override public ResourceLocation m_5478_(YamadaBoss e) {
        // Checked on every call, so the texture changes on the first frame after isFase2() becomes
        // true, with no renderer state to reset.
        return e.isFase2() ? TEXTURE_FASE2 : TEXTURE_FASE1;
    }
}
