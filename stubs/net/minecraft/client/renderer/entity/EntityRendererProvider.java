// Stand-in for Minecraft's EntityRendererProvider: only what WelmeDex calls.
package net.minecraft.client.renderer.entity;

import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.event.EntityRenderersEvent;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> m_174009_(Context context);

    class Context {
        /**
         * The player layer here bakes a plain humanoid mesh, while Minecraft's player layer uses
         * the player mesh with its sleeve, jacket and pants parts.
         */
        private static final Map<ModelLayerLocation, Supplier<LayerDefinition>> VANILLA = Map.of(
                ModelLayers.f_171162_, () -> humanoid(0f, 64),
                ModelLayers.f_171223_, () -> humanoid(0f, 64),
                ModelLayers.f_171164_, () -> humanoid(0.5f, 32),
                ModelLayers.f_171165_, () -> humanoid(1f, 32));
        private final ModelManager modelManager = new ModelManager();

        // stand-in: bakes the layers registered through EntityRenderersEvent.RegisterLayerDefinitions
        public Context() {
        }

        // bakeLayer
        public ModelPart m_174023_(ModelLayerLocation layer) {
            Object def = EntityRenderersEvent.RegisterLayerDefinitions.layers().get(layer);
            if (def == null && VANILLA.containsKey(layer)) def = VANILLA.get(layer);
            if (def instanceof Supplier<?> s) def = s.get();
            if (def instanceof LayerDefinition d) return d.m_171564_();
            throw new IllegalArgumentException("No model for layer " + layer);
        }

        // getModelManager
        public ModelManager m_266367_() {
            return modelManager;
        }

        private static LayerDefinition humanoid(float grow, int texHeight) {
            return LayerDefinition.m_171565_(HumanoidModel.m_170681_(new CubeDeformation(grow), 0f), 64, texHeight);
        }
    }
}
