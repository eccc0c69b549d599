// Stand-in for Minecraft's EntitySelector: only what WelmeDex calls.
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.List;
import java.util.UUID;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntitySelector {
    public static final SimpleCommandExceptionType NO_PLAYERS_FOUND = new SimpleCommandExceptionType(new LiteralMessage("No player was found"));
    public static final SimpleCommandExceptionType ERROR_NOT_SINGLE_PLAYER = new SimpleCommandExceptionType(new LiteralMessage("Only one player is allowed, but the provided selector allows more than one"));

    private final String playerName;
    private final UUID uuid;
    private final char selector;

    // A name, a UUID, or one of @s @p @r @a.
    public EntitySelector(String playerName, UUID uuid, char selector) {
        this.playerName = playerName;
        this.uuid = uuid;
        this.selector = selector;
    }

    // findSinglePlayer
    public ServerPlayer m_121163_(CommandSourceStack source) throws CommandSyntaxException {
        List<ServerPlayer> online = source.m_81377_().m_6846_().m_11314_();
        ServerPlayer found;
        if (playerName != null) found = source.m_81377_().m_6846_().m_11255_(playerName);
        else if (uuid != null) found = source.m_81377_().m_6846_().m_11259_(uuid);
        else switch (selector) {
            case 's' -> found = source.m_230896_();
            // Takes the source player, else the first online one, where Minecraft picks the player
            // nearest to the source's position.
            case 'p' -> found = source.m_230896_() != null ? source.m_230896_() : online.isEmpty() ? null : online.get(0);
            case 'r' -> found = online.isEmpty() ? null : online.get(new java.util.Random().nextInt(online.size()));
            default -> {
                if (online.size() > 1) throw ERROR_NOT_SINGLE_PLAYER.create();
                found = online.isEmpty() ? null : online.get(0);
            }
        }
        if (found == null) throw NO_PLAYERS_FOUND.create();
        return found;
    }
}
