/*
 * Server-to-client packet with no payload that opens the race selection screen. handle queues work
 * that passes the screen opening to the Minecraft client instance's execute, where a new
 * RaceSelectScreen is created and shown.
 */
package com.welmedex.network;

import com.welmedex.screen.RaceSelectScreen;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Servidor → Cliente: abre a tela de seleção de raça.
 */
public class PacketOpenRaceScreen {

    public static void encode(PacketOpenRaceScreen pkt, FriendlyByteBuf buf) {}

    public static PacketOpenRaceScreen decode(FriendlyByteBuf buf) {
        return new PacketOpenRaceScreen();
    }

    public static void handle(PacketOpenRaceScreen pkt, Supplier<NetworkEvent.Context> ctx) {
        // Queued work hands the screen change to the client instance's execute, so a fresh
        // RaceSelectScreen is built on each packet.
        ctx.get().enqueueWork(() ->
            Minecraft.m_91087_().execute(() ->
                Minecraft.m_91087_().m_91152_(new RaceSelectScreen())
            )
        );
        ctx.get().setPacketHandled(true);
    }
}
