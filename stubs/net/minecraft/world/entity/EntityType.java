// Stand-in for Minecraft's EntityType: only what WelmeDex calls.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    public static final EntityType<ItemEntity> f_20461_ = Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20712_("item");
    /**
     * Player gets the MISC category here, while Minecraft gives its player type the PLAYER
     * category.
     */
    public static final EntityType<Player> f_20532_ = Builder.<Player>m_20710_(MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20712_("player");

    private final EntityFactory<T> factory;
    private final float width;
    private final float height;
    private final String builtId;
    private String descriptionId;

    public EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, int clientTrackingRange, String builtId) {
        // Category and client tracking range are dropped here, while Minecraft keeps them for
        // spawning and tracking.
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.builtId = builtId;
    }

    public T m_20615_(Level level) { return factory.m_20721_(this, level); }

    public float m_20678_() { return width; }
    public float m_20679_() { return height; }

    public String m_20675_() {
        if (descriptionId == null) {
            ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(this);
            if (key == null) return "entity.minecraft." + builtId;
            descriptionId = "entity." + key.toString().replace(':', '.');
        }
        return descriptionId;
    }

    public net.minecraft.network.chat.Component m_20676_() { return net.minecraft.network.chat.Component.m_237115_(m_20675_()); }

    @Override public String toString() { return m_20675_(); }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T m_20721_(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F;
        private float height = 1.8F;
        private int clientTrackingRange = 5;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public static <T extends Entity> Builder<T> m_20710_(MobCategory category) {
            return new Builder<>((type, level) -> null, category);
        }

        public Builder<T> m_20699_(float width, float height) { this.width = width; this.height = height; return this; }
        public Builder<T> m_20702_(int range) { this.clientTrackingRange = range; return this; }

        public EntityType<T> m_20712_(String id) {
            return new EntityType<>(factory, category, width, height, clientTrackingRange, id);
        }
    }
}
