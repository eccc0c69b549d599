// Stand-in for Forge's RegisterKeyMappingsEvent: only what WelmeDex calls.
package net.minecraftforge.client.event;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class RegisterKeyMappingsEvent extends Event implements IModBusEvent {
    private static final List<KeyMapping> MAPPINGS = new CopyOnWriteArrayList<>();

    public RegisterKeyMappingsEvent(Options options) { }

    /**
     * The key is only kept in the list here, while Forge also appends it to the options' key
     * mappings.
     */
    public void register(KeyMapping key) { MAPPINGS.add(key); }

    // stand-in: every key mapping registered so far
    public static List<KeyMapping> mappings() { return Collections.unmodifiableList(MAPPINGS); }
}
