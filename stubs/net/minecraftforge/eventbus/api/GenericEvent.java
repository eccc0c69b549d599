// Stand-in for Forge's GenericEvent: only what WelmeDex calls.
package net.minecraftforge.eventbus.api;

public class GenericEvent<T> extends Event {
    /**
     * Type ignored, unlike Forge's getGenericType().
     */
    protected GenericEvent(Class<T> type) { }
}
