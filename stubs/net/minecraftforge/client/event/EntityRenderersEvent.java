// Stand-in for Forge's EntityRenderersEvent: only what WelmeDex calls.
package net.minecraftforge.client.event;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public abstract class EntityRenderersEvent extends Event implements IModBusEvent {
    protected EntityRenderersEvent() {}

    public static class RegisterLayerDefinitions extends EntityRenderersEvent {
        private static final Map<ModelLayerLocation, Supplier<LayerDefinition>> LAYERS = Collections.synchronizedMap(new LinkedHashMap<>());

        public RegisterLayerDefinitions() {}

        public void registerLayerDefinition(ModelLayerLocation layerLocation, Supplier<LayerDefinition> supplier) {
            LAYERS.put(layerLocation, supplier);
        }

        // stand-in: every layer definition registered so far
        public static Map<ModelLayerLocation, Supplier<LayerDefinition>> layers() { return Collections.unmodifiableMap(LAYERS); }
    }

    public static class RegisterRenderers extends EntityRenderersEvent {
        private static final Map<EntityType<?>, EntityRendererProvider<?>> RENDERERS = Collections.synchronizedMap(new LinkedHashMap<>());

        public RegisterRenderers() {}

        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> entityType, EntityRendererProvider<T> entityRendererProvider) {
            RENDERERS.put(entityType, entityRendererProvider);
        }

        // stand-in: every entity renderer provider registered so far
        public static Map<EntityType<?>, EntityRendererProvider<?>> renderers() { return Collections.unmodifiableMap(RENDERERS); }
    }
}
