// Stand-in for Minecraft's PlayerList: only what WelmeDex calls.
package net.minecraft.server.players;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Adding or removing a player here only edits the list. Unlike Minecraft, it sends no login
 * packets or broadcasts and saves nothing.
 */
public class PlayerList {
    private final List<ServerPlayer> players = new CopyOnWriteArrayList<>();

    public PlayerList(MinecraftServer server) { }

    // getPlayers / getPlayer(UUID) / getPlayerByName
    public List<ServerPlayer> m_11314_() { return players; }
    public ServerPlayer m_11259_(UUID id) {
        for (ServerPlayer p : players) if (p.m_20148_().equals(id)) return p;
        return null;
    }
    public ServerPlayer m_11255_(String name) {
        for (ServerPlayer p : players) if (p.m_7755_().getString().equalsIgnoreCase(name)) return p;
        return null;
    }
    // stand-in: log in / out
    public void add(ServerPlayer player) { if (!players.contains(player)) players.add(player); }
    public void remove(ServerPlayer player) { players.remove(player); }
}
