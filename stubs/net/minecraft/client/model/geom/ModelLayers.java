// Stand-in for Minecraft's ModelLayers: only what WelmeDex calls.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

/**
 * Declares only four of the layer locations; Minecraft's class declares one for each vanilla
 * model.
 */
public class ModelLayers {
    public static final ModelLayerLocation f_171162_ = layer("player", "main");
    public static final ModelLayerLocation f_171164_ = layer("player", "inner_armor");
    public static final ModelLayerLocation f_171165_ = layer("player", "outer_armor");
    public static final ModelLayerLocation f_171223_ = layer("zombie", "main");

    private static ModelLayerLocation layer(String path, String name) {
        return new ModelLayerLocation(new ResourceLocation("minecraft", path), name);
    }
}
