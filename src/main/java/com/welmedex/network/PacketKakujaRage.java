/*
 * It carries two ints, written by encode and read by the buffer constructor in the same order.
 * Unlike the static-method packets here, the buffer constructor and instance methods play the
 * decode and handle roles. handle queues the switch, so the overlay state in KakujaOverlay changes
 * on a queued task.
 */
package com.welmedex.network;

import com.welmedex.event.KakujaOverlay;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server → Client: drives the kakuja overlay. The type selects the overlay action; type 3 carries
 * the rage clock in ticksLeft.
 */
public class PacketKakujaRage {

    /**
     * Values 0 to 7 each map to one overlay action; ticksLeft is written for every type but used
     * only by type 3.
     */
    public final int type;
    public final int ticksLeft;

    public PacketKakujaRage(int type, int ticksLeft) {
        this.type = type;
        this.ticksLeft = ticksLeft;
    }

    public PacketKakujaRage(FriendlyByteBuf buf) {
        this.type = buf.readInt();
        this.ticksLeft = buf.readInt();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(type);
        buf.writeInt(ticksLeft);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // Unknown values do nothing.
            switch (type) {
                case 0 -> KakujaOverlay.iniciarDespertar();
                case 1 -> KakujaOverlay.resetarKakujaTotal();
                case 2 -> KakujaOverlay.setDominou();
                // Type 3 sets the static field directly rather than calling a method.
                case 3 -> KakujaOverlay.rageTicksLeft = ticksLeft;
                case 4 -> KakujaOverlay.ativarKakuja();
                case 5 -> KakujaOverlay.desativarKakuja();
                case 6 -> KakujaOverlay.restaurarDominado();
                case 7 -> KakujaOverlay.desativarAoMorrer();
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
