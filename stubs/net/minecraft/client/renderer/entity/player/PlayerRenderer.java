// Stand-in for Minecraft's PlayerRenderer: only what WelmeDex calls.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;

public class PlayerRenderer extends LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    private static final ResourceLocation STEVE = new ResourceLocation("minecraft", "textures/entity/player/wide/steve.png");

    public PlayerRenderer(EntityRendererProvider.Context context, boolean slim) {
        // Bakes the wide player layer even when slim is true, and adds none of Minecraft's armor,
        // held-item, cape or other layers.
        super(context, new PlayerModel<>(context.m_174023_(ModelLayers.f_171162_), slim), 0.5f);
    }

    // draws nothing; posts Forge's RenderPlayerEvent.Pre (cancel = skip), the living render, then Post
    @Override
    public void m_7392_(AbstractClientPlayer player, float yaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource buffer, int packedLight) {
        if (MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player, this, partialTick, poseStack, buffer, packedLight))) return;
        super.m_7392_(player, yaw, partialTick, poseStack, buffer, packedLight);
        MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Post(player, this, partialTick, poseStack, buffer, packedLight));
    }

    @Override
    public ResourceLocation m_5478_(AbstractClientPlayer player) {
        // Always the default wide skin, where Minecraft returns each player's own skin texture.
        return STEVE;
    }
}
