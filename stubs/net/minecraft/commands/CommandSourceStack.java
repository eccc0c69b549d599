// Stand-in for Minecraft's CommandSourceStack: only what WelmeDex calls.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final int permissionLevel;
    private final Entity entity;
    private final List<String> feedback = new ArrayList<>();

    // stand-in: a source with a name, a permission level and an optional entity (a player issuing the command)
    public CommandSourceStack(MinecraftServer server, String textName, int permissionLevel, Entity entity) {
        this.server = server;
        this.permissionLevel = permissionLevel;
        this.entity = entity;
    }

    // hasPermission
    public boolean m_6761_(int level) { return permissionLevel >= level; }

    // sendSuccess / sendFailure: kept as text; a player source also gets it in chat
    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) { send(message.get()); }
    public void m_81352_(Component message) { send(message); }

    /**
     * The broadcast flag is ignored; Minecraft also relays successes to other operators.
     */
    private void send(Component message) {
        feedback.add(message.getString());
        if (entity instanceof Player p) p.m_213846_(message);
    }

    // stand-in: every success and failure text sent to this source
    public List<String> feedback() { return feedback; }

    public MinecraftServer m_81377_() { return server; }
    public ServerPlayer m_230896_() { return entity instanceof ServerPlayer p ? p : null; }
}
