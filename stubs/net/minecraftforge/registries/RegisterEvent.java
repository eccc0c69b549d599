// Stand-in for Forge's RegisterEvent: only what WelmeDex calls.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class RegisterEvent extends Event implements IModBusEvent {
    private final IForgeRegistry<?> forgeRegistry;

    public RegisterEvent(IForgeRegistry<?> forgeRegistry) { this.forgeRegistry = forgeRegistry; }

    @SuppressWarnings("unchecked")
    public <T> IForgeRegistry<T> getForgeRegistry() { return (IForgeRegistry<T>) forgeRegistry; }
}
