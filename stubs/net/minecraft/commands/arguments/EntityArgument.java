// Stand-in for Minecraft's EntityArgument: only what WelmeDex calls.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.UUID;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<EntitySelector> {
    private static final SimpleCommandExceptionType ERROR_INVALID_NAME_OR_UUID = new SimpleCommandExceptionType(new LiteralMessage("Invalid name or UUID"));
    /**
     * Minecraft's message also names the unknown selector letter.
     */
    private static final SimpleCommandExceptionType ERROR_UNKNOWN_SELECTOR = new SimpleCommandExceptionType(new LiteralMessage("Unknown selector type"));
    private static final SimpleCommandExceptionType ERROR_ONLY_PLAYERS_ALLOWED = new SimpleCommandExceptionType(new LiteralMessage("Only players may be affected by this command, but the provided selector includes entities"));

    private EntityArgument() {}

    // player()
    public static EntityArgument m_91466_() { return new EntityArgument(); }

    // getPlayer: the online player the argument names, or "No player was found"
    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, EntitySelector.class).m_121163_(context.getSource());
    }

    @Override public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            char c = reader.canRead() ? reader.read() : ' ';
            if (c == 'e') { reader.setCursor(start); throw ERROR_ONLY_PLAYERS_ALLOWED.createWithContext(reader); }
            if ("sapr".indexOf(c) < 0) { reader.setCursor(start); throw ERROR_UNKNOWN_SELECTOR.createWithContext(reader); }
            // Reads one letter only, so options in brackets such as @p[...] are not parsed; @a
            // also passes here, while Minecraft's single-player argument rejects it when parsing.
            return new EntitySelector(null, null, c);
        }
        String s = reader.readString();
        try {
            return new EntitySelector(null, UUID.fromString(s), ' ');
        } catch (IllegalArgumentException e) {
            if (s.isEmpty() || s.length() > 16) { reader.setCursor(start); throw ERROR_INVALID_NAME_OR_UUID.createWithContext(reader); }
            return new EntitySelector(s, null, ' ');
        }
    }
}
