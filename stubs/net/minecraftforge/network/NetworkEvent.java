// Stand-in for Forge's NetworkEvent: only what WelmeDex calls.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;
import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final NetworkDirection direction;
        private final ServerPlayer sender;
        private boolean packetHandled;

        // stand-in: sender is the server-side player for PLAY_TO_SERVER, null on the client
        public Context(NetworkDirection direction, ServerPlayer sender) {
            this.direction = direction;
            this.sender = sender;
        }

        public NetworkDirection getDirection() { return direction; }
        public ServerPlayer getSender() { return sender; }
        public void setPacketHandled(boolean handled) { this.packetHandled = handled; }
        public boolean getPacketHandled() { return packetHandled; }

        // The stand-in runs the work at once.
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }
    }
}
