// Stand-in for Forge's ForgeRegistry: only what WelmeDex calls.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceLocation name;
    private final Map<ResourceLocation, V> byKey = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

    public ForgeRegistry(ResourceLocation name) { this.name = name; }

    @Override
    public synchronized void register(ResourceLocation key, V value) {
        if (byKey.containsKey(key) && byKey.get(key) != value)
            throw new IllegalStateException("Duplicate registration " + key + " in " + name);
        if (byValue.containsKey(value) && !byValue.get(value).equals(key))
            throw new IllegalStateException("Object " + value + " already registered as " + byValue.get(value) + " in " + name);
        byKey.put(key, value);
        byValue.put(value, key);
    }

    @Override
    public ResourceLocation getKey(V value) { return byValue.get(value); }

    @Override
    public Collection<V> getValues() { return Collections.unmodifiableCollection(byKey.values()); }

    @Override
    public Iterator<V> iterator() { return getValues().iterator(); }
}
