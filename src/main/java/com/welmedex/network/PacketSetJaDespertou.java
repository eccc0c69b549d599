/*
 * Handles an empty client message that marks the sender as awakened: it sets jaDespertou, clears
 * the pending awakening flag and sends the updated data back to that player.
 */
package com.welmedex.network;

import com.welmedex.capability.PlayerDataCapability;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client → Servidor: marca o jogador como já despertado
 */
public class PacketSetJaDespertou {

    /**
     * The packet carries no payload, so encode writes nothing and decode builds a fresh instance.
     */
    public static void encode(PacketSetJaDespertou pkt, FriendlyByteBuf buf) {}

    public static PacketSetJaDespertou decode(FriendlyByteBuf buf) {
        return new PacketSetJaDespertou();
    }

    public static void handle(PacketSetJaDespertou pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            player.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(data -> {
                data.setJaDespertou(true);
                data.setAwakeningPending(false);
                // The sync comes after both flags change, so the client receives them together.
                ModNetwork.syncToClient(player, data);
            });
        });
        ctx.get().setPacketHandled(true);
    }
}
