// Stand-in for Forge's PacketDistributor: only what WelmeDex calls.
package net.minecraftforge.network;

import java.util.function.Supplier;
import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();

    public PacketTarget with(Supplier<T> input) { return new PacketTarget(this, input.get()); }

    public static class PacketTarget {
        private final Object target;

        PacketTarget(PacketDistributor<?> distributor, Object target) { this.target = target; }

        // stand-in: the player it goes to
        public Object target() { return target; }
    }
}
