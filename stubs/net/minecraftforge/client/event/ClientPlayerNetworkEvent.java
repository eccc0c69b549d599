// Stand-in for Forge's ClientPlayerNetworkEvent: only what WelmeDex calls.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {

    /** Posted on the client when it leaves a server or its own world. */
    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
