// Stand-in for Forge's RegistryObject: only what WelmeDex calls.
package net.minecraftforge.registries;

import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation name;
    private volatile T value;

    RegistryObject(ResourceLocation name) { this.name = name; }

    /**
     * The value is set only by bind here, while Forge resolves it from the registry.
     */
    void bind(T value) { this.value = value; }

    @Override
    public T get() {
        return Objects.requireNonNull(value, () -> "Registry Object not present: " + name);
    }

    public ResourceLocation getId() { return name; }

    @Override
    public String toString() { return "RegistryObject[" + name + "]"; }
}
