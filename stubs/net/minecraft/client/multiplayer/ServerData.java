// Stand-in for Minecraft's ServerData: only what WelmeDex calls.
package net.minecraft.client.multiplayer;

public class ServerData {
    public ServerData(String name, String ip, boolean lan) {
    }
}
