// Stand-in for Minecraft's RenderType: only what WelmeDex calls.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private final String name;

    private RenderType(String name) {
        this.name = name;
    }

    // entityCutoutNoCull
    public static RenderType m_110458_(ResourceLocation texture) {
        // Makes a new instance on every call, with no equals; Minecraft memoizes these per
        // texture.
        return new RenderType("entity_cutout_no_cull[" + texture + "]");
    }

    // entityTranslucent
    public static RenderType m_110473_(ResourceLocation texture) {
        return new RenderType("entity_translucent[" + texture + "]");
    }

    @Override
    public String toString() {
        return name;
    }
}
