// Stand-in for Forge's ServerLifecycleHooks: only what WelmeDex calls.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    private static volatile MinecraftServer currentServer;

    public static MinecraftServer getCurrentServer() { return currentServer; }

    // stand-in: set by MinecraftServer's constructor (null when it stops)
    public static void setServer(MinecraftServer server) { currentServer = server; }
}
