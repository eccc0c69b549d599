/*
 * Trigger packet with no body: encode writes nothing, decode returns a new instance, and handle
 * calls AwakeningOverlay.iniciar only when mc.f_91074_ is set and AwakeningOverlay.ativo is false.
 */
package com.welmedex.network;

import com.welmedex.event.AwakeningOverlay;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Enviado do servidor para o cliente para iniciar o overlay visual do Awakening.
 */
public class PacketTriggerAwakening {

    public static void encode(PacketTriggerAwakening pkt, FriendlyByteBuf buf) {}

    public static PacketTriggerAwakening decode(FriendlyByteBuf buf) {
        return new PacketTriggerAwakening();
    }

    public static void handle(PacketTriggerAwakening pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ == null) return;
            // The ativo check stops a second trigger from calling iniciar while the overlay is
            // already active.
            if (!AwakeningOverlay.ativo) {
                AwakeningOverlay.iniciar();
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
