// Stand-in for Brigadier's ParsedCommandNode: only what WelmeDex calls.
package com.mojang.brigadier.context;

import com.mojang.brigadier.tree.CommandNode;

public record ParsedCommandNode<S>(CommandNode<S> getNode, StringRange getRange) {
}
