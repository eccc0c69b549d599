// Stand-in for Minecraft's ResourceKey: only what WelmeDex calls.
package net.minecraft.resources;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ResourceKey<T> {
    private static final Map<String, ResourceKey<?>> VALUES = new ConcurrentHashMap<>();
    private static final ResourceLocation ROOT = new ResourceLocation("minecraft", "root");

    private final ResourceLocation registryName;
    private final ResourceLocation location;

    private ResourceKey(ResourceLocation registryName, ResourceLocation location) {
        this.registryName = registryName;
        this.location = location;
    }

    // create(registryKey, location) / createRegistryKey(location): one interned key per pair
    @SuppressWarnings("unchecked")
    public static <T> ResourceKey<T> m_135785_(ResourceKey<?> registryKey, ResourceLocation location) {
        return (ResourceKey<T>) VALUES.computeIfAbsent(registryKey.location + ":" + location, k -> new ResourceKey<>(registryKey.location, location));
    }
    @SuppressWarnings("unchecked")
    public static <T> ResourceKey<T> m_135788_(ResourceLocation location) {
        return (ResourceKey<T>) VALUES.computeIfAbsent(ROOT + ":" + location, k -> new ResourceKey<>(ROOT, location));
    }

    // location / registry
    public ResourceLocation m_135782_() { return location; }
    public ResourceLocation m_211136_() { return registryName; }

    @Override public String toString() { return "ResourceKey[" + registryName + " / " + location + "]"; }
}
