/*
 * Trigger packet with no body whose handler calls ToukaV2Overlay.iniciar on the game thread each
 * time one arrives, with no check of overlay state or player presence.
 */
package com.welmedex.network;

import com.welmedex.event.ToukaV2Overlay;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class PacketTriggerToukaV2 {

    /**
     * Nothing is written, so decode reads nothing and only returns a new instance.
     */
    public static void encode(PacketTriggerToukaV2 msg, FriendlyByteBuf buf) {}

    public static PacketTriggerToukaV2 decode(FriendlyByteBuf buf) {
        return new PacketTriggerToukaV2();
    }

    public static void handle(PacketTriggerToukaV2 msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ToukaV2Overlay.iniciar();
        });
        ctx.setPacketHandled(true);
    }
}
