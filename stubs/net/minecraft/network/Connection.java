// Stand-in for Minecraft's Connection: only what WelmeDex calls.
package net.minecraft.network;

/**
 * Only stores the listener; Minecraft's connection also owns a Netty channel.
 */
public class Connection {
    private PacketListener listener;

    public Connection() {}

    // setListener / getPacketListener
    public void m_129505_(PacketListener listener) { this.listener = listener; }
    public PacketListener m_129538_() { return listener; }
}
