/*
 * Client-to-server request with no payload asking to switch the kakuja. The server passes it to
 * KakujaRageHandler.toggleKakuja only when the sender has dominated the kakuja and is not
 * currently raging. In every other case it drops the request.
 */
package com.welmedex.network;

import com.welmedex.event.KakujaRageHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class PacketKakujaToggle {

    public PacketKakujaToggle() {}
    /**
     * The buffer constructor reads nothing, matching the empty encode.
     */
    public PacketKakujaToggle(FriendlyByteBuf buf) {}

    public static void encode(PacketKakujaToggle pkt, FriendlyByteBuf buf) {}
    public static PacketKakujaToggle decode(FriendlyByteBuf buf) { return new PacketKakujaToggle(); }

    public static void handle(PacketKakujaToggle pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sender = ctx.get().getSender();
            if (sender == null) return;

            // Both gates must pass: a sender who never dominated, or one mid-rage, is ignored with
            // no reply.
            if (!KakujaRageHandler.hasDominated(sender.m_20148_())) return;
            if (KakujaRageHandler.isRaging(sender.m_20148_())) return;

            KakujaRageHandler.toggleKakuja(sender);
        });
        ctx.get().setPacketHandled(true);
    }
}
