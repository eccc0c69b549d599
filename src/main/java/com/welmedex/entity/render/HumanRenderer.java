/*
 * Draws HumanEntity with a stock HumanoidModel built from ModelLayers.f_171162_ and one fixed
 * texture, and adds a HumanoidArmorLayer so worn armor is drawn over the body.
 */
package com.welmedex.entity.render;

import com.welmedex.entity.HumanEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderizador do humano — usa o modelo humanoid padrão do Minecraft
 * com a textura welmedex:textures/entity/human.png.
 */
public class HumanRenderer extends HumanoidMobRenderer<HumanEntity, HumanoidModel<HumanEntity>> {

    /**
     * Every HumanEntity shares this one texture, so the file must exist at this path under the
     * welmedex namespace.
     */
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("welmedex", "textures/entity/human.png");

    public HumanRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171162_)), 0.5f);
        // The armor layer gets its own two HumanoidModel instances from f_171164_ and f_171165_,
        // separate from the body model, plus ctx.m_266367_(). It is attached once, at
        // construction.
        this.m_115326_(new HumanoidArmorLayer<>(this,
                new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171164_)),
                new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171165_)),
                ctx.m_266367_()));
    }

    @Override
    public ResourceLocation m_5478_(HumanEntity entity) {
        return TEXTURE;
    }
}
