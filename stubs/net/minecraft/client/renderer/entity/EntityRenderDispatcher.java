// Stand-in for Minecraft's EntityRenderDispatcher: only what WelmeDex calls.
package net.minecraft.client.renderer.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import org.joml.Quaternionf;

import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.EntityRenderersEvent;

public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new LinkedHashMap<>();
    /**
     * Stays the identity rotation here, since nothing turns it with the camera as the game does.
     */
    private final Quaternionf cameraOrientation = new Quaternionf();
    private PlayerRenderer playerRenderer;

    // getRenderer: players get the PlayerRenderer, other entities the renderer baked for their type
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) {
        if (entity instanceof Player) {
            // Always builds the wide-arm renderer, where Minecraft picks wide or slim by the
            // player's skin model.
            if (playerRenderer == null) playerRenderer = new PlayerRenderer(new EntityRendererProvider.Context(), false);
            return (EntityRenderer<? super T>) (EntityRenderer<?>) playerRenderer;
        }
        return (EntityRenderer<? super T>) renderers().get(entity.m_6095_());
    }

    // cameraOrientation
    public Quaternionf m_253208_() {
        return cameraOrientation;
    }

    // stand-in: bakes each provider registered through EntityRenderersEvent.RegisterRenderers (once per type)
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Map<EntityType<?>, EntityRenderer<?>> renderers() {
        for (Map.Entry<?, ?> e : EntityRenderersEvent.RegisterRenderers.renderers().entrySet()) {
            EntityType<?> type = (EntityType<?>) e.getKey();
            if (!renderers.containsKey(type)) {
                EntityRendererProvider provider = (EntityRendererProvider) e.getValue();
                renderers.put(type, provider.m_174009_(new EntityRendererProvider.Context()));
            }
        }
        return renderers;
    }
}
