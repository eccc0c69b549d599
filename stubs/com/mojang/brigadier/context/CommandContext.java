// Stand-in for Brigadier's CommandContext: only what WelmeDex calls.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.util.List;
import java.util.Map;

public class CommandContext<S> {
    private final S source;
    private final Map<String, ParsedArgument<S, ?>> arguments;

    /**
     * Only source and arguments are kept; the other arguments are ignored. So Brigadier's
     * getInput, getCommand, getNodes, getRange and child accessors are absent.
     */
    public CommandContext(S source, String input, Map<String, ParsedArgument<S, ?>> arguments, Command<S> command,
                          CommandNode<S> rootNode, List<ParsedCommandNode<S>> nodes, StringRange range) {
        this.source = source;
        this.arguments = Map.copyOf(arguments);
    }

    public S getSource() { return source; }

    @SuppressWarnings("unchecked")
    public <V> V getArgument(String name, Class<V> clazz) {
        ParsedArgument<S, ?> argument = arguments.get(name);
        if (argument == null) throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        Object result = argument.getResult();
        // Brigadier's wrapper lookup also covers byte, short and char, which this chain passes
        // through unboxed.
        Class<?> boxed = clazz == int.class ? Integer.class : clazz == boolean.class ? Boolean.class : clazz == double.class ? Double.class
                : clazz == float.class ? Float.class : clazz == long.class ? Long.class : clazz;
        if (boxed.isAssignableFrom(result.getClass())) return (V) result;
        throw new IllegalArgumentException("Argument '" + name + "' is defined as " + result.getClass().getSimpleName() + ", not " + clazz);
    }
}
