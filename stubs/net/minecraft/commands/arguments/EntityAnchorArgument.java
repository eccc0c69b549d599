// Stand-in for Minecraft's EntityAnchorArgument: only what WelmeDex calls.
package net.minecraft.commands.arguments;

public class EntityAnchorArgument {
    public enum Anchor {
        EYES("eyes");

        Anchor(String name) { }
    }
}
