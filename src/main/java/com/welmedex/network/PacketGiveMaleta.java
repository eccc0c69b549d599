/*
 * Client-to-server packet with no payload that makes the server send CCG welcome messages to the
 * sender. handle queues work, then passes the message block to execute again. It reads the
 * sender's player data and only sends the three chat lines when the faction is CCG; any other
 * faction, or a missing capability, gets no reply.
 */
package com.welmedex.network;

import com.welmedex.capability.PlayerDataCapability;
import com.welmedex.enums.Faction;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Cliente → Servidor: envia as mensagens de boas-vindas da CCG.
 * O servidor valida a facção; jogadores de outras facções não recebem nada.
 */
public class PacketGiveMaleta {

    /**
     * There are no fields, so nothing is written and decode simply builds a fresh instance.
     */
    public static void encode(PacketGiveMaleta pkt, FriendlyByteBuf buf) {}

    public static PacketGiveMaleta decode(FriendlyByteBuf buf) {
        return new PacketGiveMaleta();
    }

    public static void handle(PacketGiveMaleta pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            // The message block is handed to execute on the object from m_20194_, so it runs as a
            // further scheduled task rather than directly inside the queued work.
            player.m_20194_().execute(() -> {
                player.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(data -> {
                    // The faction check is done here on the server, so a client of another faction
                    // sending this packet gets nothing.
                    if (data.getFaction() != Faction.CCG) return;

                    player.m_213846_(Component.m_237113_("§9§l✦ CCG ✦"));
                    player.m_213846_(Component.m_237113_("§7Bem-vindo, §bInvestigador§7."));
                    player.m_213846_(Component.m_237113_("§7Vá até o §bDr. Yoshiu §7— ele forjará sua primeira quinque."));
                });
            });
        });
        ctx.get().setPacketHandled(true);
    }
}
