// Stand-in for Forge's NetworkEvent: only what WelmeDex calls.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;
import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;

        // stand-in: sender is the server-side player for PLAY_TO_SERVER, null on the client
        public Context(NetworkDirection direction, ServerPlayer sender) {
            this.sender = sender;
        }

        public ServerPlayer getSender() { return sender; }
        /**
         * Ignored here; Forge records it.
         */
        public void setPacketHandled(boolean handled) { }

        // The stand-in runs the work at once.
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }
    }
}
