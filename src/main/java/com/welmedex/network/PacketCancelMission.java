/*
 * Asks the server to drop the player's active mission; the packet has no payload, so encode writes
 * nothing and decode just creates an empty instance.
 */
package com.welmedex.network;

import com.welmedex.capability.PlayerDataCapability;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Cliente → Servidor: jogador cancelou a missão ativa. */
public class PacketCancelMission {
    public static void encode(PacketCancelMission pkt, FriendlyByteBuf buf) {}
    public static PacketCancelMission decode(FriendlyByteBuf buf) { return new PacketCancelMission(); }
    public static void handle(PacketCancelMission pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            player.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(data -> {
                // With no active mission nothing happens and no sync is sent; otherwise the
                // mission and its progress are discarded and the client is resynced.
                if (data.hasMission()) {
                    data.setActiveMission(null);
                    player.m_213846_(Component.m_237113_("§8Missão cancelada."));
                    ModNetwork.syncToClient(player, data);
                }
            });
        });
        ctx.get().setPacketHandled(true);
    }
}
