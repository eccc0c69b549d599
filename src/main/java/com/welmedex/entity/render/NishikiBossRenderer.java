package com.welmedex.entity.render;

import com.welmedex.entity.NishikiBoss;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

/** Boss Nishiki — a textura muda na fase 2. */
public class NishikiBossRenderer extends HumanoidMobRenderer<NishikiBoss, HumanoidModel<NishikiBoss>> {
    /**
     * Both textures must exist under the welmedex namespace, or the boss renders with a missing
     * texture in that phase.
     */
    private static final ResourceLocation TEXTURE_FASE1 =
        new ResourceLocation("welmedex", "textures/entity/nishiki_boss.png");
    private static final ResourceLocation TEXTURE_FASE2 =
        new ResourceLocation("welmedex", "textures/entity/nishiki_boss_frenetico.png");
    public NishikiBossRenderer(EntityRendererProvider.Context ctx) {
        // No armor layer is added, so equipped armor on this boss is not drawn.
        super(ctx, new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171223_)), 0.5f);
    }
    @Override public ResourceLocation m_5478_(NishikiBoss e) {
        // The texture is picked on every call, so the skin switches as soon as isFase2() flips,
        // with no caching.
        return e.isFase2() ? TEXTURE_FASE2 : TEXTURE_FASE1;
    }
}
