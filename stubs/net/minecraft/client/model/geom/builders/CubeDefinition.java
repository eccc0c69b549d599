// Stand-in for Minecraft's CubeDefinition: only what WelmeDex calls.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

public final class CubeDefinition {
    private final float x, y, z, w, h, d;
    private final CubeDeformation grow;

    CubeDefinition(float x, float y, float z, float w, float h, float d, CubeDeformation grow) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
        this.h = h;
        this.d = d;
        this.grow = grow;
    }

    /**
     * Takes no texture size, unlike Minecraft's bake, so the cube gets no UV mapping.
     */
    ModelPart.Cube bake() {
        return new ModelPart.Cube(x - grow.growX, y - grow.growY, z - grow.growZ,
                x + w + grow.growX, y + h + grow.growY, z + d + grow.growZ);
    }
}
