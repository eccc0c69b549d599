// Stand-in for Minecraft's PacketListener: only what WelmeDex calls.
package net.minecraft.network;

public interface PacketListener {
}
