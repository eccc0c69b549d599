// Stand-in for Minecraft's RenderSystem: only what WelmeDex calls.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;

/**
 * Every call has an empty body here, while Minecraft's RenderSystem changes GL state.
 */
public final class RenderSystem {
    public static void disableDepthTest() {
    }

    public static void enableDepthTest() {
    }

    public static void enableBlend() {
    }

    public static void setShader(Supplier<ShaderInstance> shader) {
    }
}
