/*
 * Carries a mission choice from client to server by its enum name, and on the server assigns a new
 * zero-progress ActiveMission when the player has none. The sending side builds it from a
 * MissionType; the receiving side rebuilds it through the buffer constructor, validates the name,
 * then updates the capability and syncs the client.
 */
package com.welmedex.network;

import com.welmedex.capability.PlayerDataCapability;
import com.welmedex.enums.MissionType;
import com.welmedex.mission.ActiveMission;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Cliente → Servidor: jogador aceitou uma missão específica.
 * Servidor atribui ActiveMission ao Capability do jogador.
 */
public class PacketAcceptMission {

    private final String missionName;

    public PacketAcceptMission(MissionType type) {
        this.missionName = type.name();
    }

    /**
     * Must read exactly the one string encode writes.
     */
    public PacketAcceptMission(FriendlyByteBuf buf) {
        this.missionName = buf.m_130277_();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130070_(missionName);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            MissionType type;
            try {
                // An unknown or null name throws here and the packet is dropped without feedback
                // to the player.
                type = MissionType.valueOf(missionName);
            } catch (Exception e) {
                return;
            }

            player.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(data -> {
                // A player can hold only one mission; rejection leaves the current one untouched
                // and sends no sync.
                if (data.hasMission()) {
                    player.m_213846_(
                        Component.m_237113_("§cConclua sua missão atual antes de pegar outra!")
                    );
                    return;
                }

                data.setActiveMission(new ActiveMission(type));
                player.m_213846_(
                    Component.m_237113_("§a✦ Missão aceita: §f§l" + type.displayName)
                );
                player.m_213846_(Component.m_237113_("§7" + type.description));
                ModNetwork.syncToClient(player, data);
            });
        });
        ctx.get().setPacketHandled(true);
    }
}
