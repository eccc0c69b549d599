/*
 * Carries a Doujima on/off flag and writes it into static client fields. The flag describes either
 * the receiving player's own state, marked by playerId -1, or another player named by an int id.
 * In the local case handle sets RenderEvents and KeyEvents flags; otherwise it adds the id to
 * RenderEvents.jogadoresComDoujima or removes it from there.
 */
package com.welmedex.network;

import com.welmedex.event.KeyEvents;
import com.welmedex.event.RenderEvents;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class PacketSyncQuinqueState {

    private final boolean doujimaAtiva;
    private final boolean temDoujima;
    private final int playerId;

    // Construtor para sincronização local (dono do jogador)
    public PacketSyncQuinqueState(boolean doujimaAtiva, boolean temDoujima) {
        this.doujimaAtiva = doujimaAtiva;
        this.temDoujima = temDoujima;
        // -1 is the value handle tests to choose the local branch.
        this.playerId = -1; // local
    }

    // Construtor para broadcast (estado de outro jogador)
    public PacketSyncQuinqueState(boolean doujimaAtiva, int playerId) {
        this.doujimaAtiva = doujimaAtiva;
        // temDoujima is not carried for other players, and handle does not read it in that branch.
        this.temDoujima = false;
        this.playerId = playerId;
    }

    private PacketSyncQuinqueState(boolean doujimaAtiva, boolean temDoujima, int playerId) {
        this.doujimaAtiva = doujimaAtiva;
        this.temDoujima = temDoujima;
        this.playerId = playerId;
    }

    public static void encode(PacketSyncQuinqueState pkt, FriendlyByteBuf buf) {
        buf.writeBoolean(pkt.doujimaAtiva);
        buf.writeBoolean(pkt.temDoujima);
        buf.writeInt(pkt.playerId); // sempre envia, -1 se for local
    }

    /**
     * Reads the three fields in the order encode wrote them.
     */
    public static PacketSyncQuinqueState decode(FriendlyByteBuf buf) {
        boolean doujimaAtiva = buf.readBoolean();
        boolean temDoujima   = buf.readBoolean();
        int playerId         = buf.readInt();
        return new PacketSyncQuinqueState(doujimaAtiva, temDoujima, playerId);
    }

    public static void handle(PacketSyncQuinqueState pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            System.out.println("[QUINQUE] doujimaAtiva=" + pkt.doujimaAtiva + " playerId=" + pkt.playerId + " temDoujima=" + pkt.temDoujima);
            if (pkt.playerId == -1) {
                // Estado local — jogador dono da Doujima
                RenderEvents.doujimaAtiva = pkt.doujimaAtiva;
                RenderEvents.temDoujima = pkt.temDoujima;
                // doujimaEquipada follows doujimaAtiva directly, so switching it on here also
                // marks the quinque as equipped.
                KeyEvents.doujimaEquipada = pkt.doujimaAtiva;
            } else {
                // Estado de outro jogador — armazena por ID
                if (pkt.doujimaAtiva) {
                    // The id goes in on true and comes out on false, so the latest packet for an
                    // id decides its state.
                    RenderEvents.jogadoresComDoujima.add(pkt.playerId);
                } else {
                    RenderEvents.jogadoresComDoujima.remove(pkt.playerId);
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
