// Stand-in for Minecraft's ItemRenderer: only what WelmeDex calls.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemRenderer {
    private static final List<ItemStack> RENDERED = new ArrayList<>();

    // renderStatic: draws nothing, keeps the stack
    public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay,
                          PoseStack poseStack, MultiBufferSource buffer, Level level, int seed) {
        RENDERED.add(stack);
    }

    // stand-in: every stack passed to m_269128_ since the last clearRendered()
    public static List<ItemStack> rendered() {
        return RENDERED;
    }

    public static void clearRendered() {
        RENDERED.clear();
    }
}
