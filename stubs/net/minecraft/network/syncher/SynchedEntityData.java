// Stand-in for Minecraft's SynchedEntityData: only what WelmeDex calls.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;

/**
 * Keeps each entity's values in a map by accessor id. Unlike Minecraft, setting a value neither
 * marks it dirty nor notifies the entity.
 */
public class SynchedEntityData {
    private static final Map<Class<? extends Entity>, Integer> ID_POOL = new HashMap<>();
    private final Entity entity;
    private final Map<Integer, Object> values = new HashMap<>();

    public SynchedEntityData(Entity entity) { this.entity = entity; }

    // ids continue the parent class's range, as in Minecraft
    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> clazz, EntityDataSerializer<T> serializer) {
        int id = nextId(clazz);
        // Unlike Minecraft, ids past 254 are not rejected.
        ID_POOL.put(clazz, id + 1);
        return serializer.m_135021_(id);
    }

    @SuppressWarnings("unchecked")
    private static int nextId(Class<?> clazz) {
        Integer own = ID_POOL.get(clazz);
        if (own != null) return own;
        Class<?> c = clazz.getSuperclass();
        while (c != null && Entity.class.isAssignableFrom(c)) {
            Integer n = ID_POOL.get(c);
            if (n != null) return n;
            c = c.getSuperclass();
        }
        return 0;
    }

    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (values.containsKey(key.m_135015_())) throw new IllegalArgumentException("Duplicate id value for " + key.m_135015_() + "!");
        values.put(key.m_135015_(), value);
    }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        if (!values.containsKey(key.m_135015_())) throw new IllegalArgumentException("Could not find data item " + key.m_135015_() + " for " + entity.getClass().getName());
        return (T) values.get(key.m_135015_());
    }

    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        m_135370_(key);
        values.put(key.m_135015_(), value);
    }
}
