// Stand-in for Minecraft's ServerGamePacketListenerImpl: only what WelmeDex calls.
package net.minecraft.server.network;

import net.minecraft.network.Connection;
import net.minecraft.network.PacketListener;
import net.minecraft.server.level.ServerPlayer;

/**
 * Makes its own Connection, unlike Minecraft, which receives one from login.
 */
public class ServerGamePacketListenerImpl implements PacketListener {
    public final Connection f_9742_;
    public ServerPlayer f_9743_;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.f_9743_ = player;
        this.f_9742_ = new Connection();
        this.f_9742_.m_129505_(this);
    }
}
