// Stand-in for Forge's IForgeRegistry: only what WelmeDex calls.
package net.minecraftforge.registries;

import java.util.Collection;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> extends Iterable<V> {
    void register(ResourceLocation key, V value);

    ResourceLocation getKey(V value);

    Collection<V> getValues();
}
