// Stand-in for Minecraft's EntityAnchorArgument: only what WelmeDex calls.
package net.minecraft.commands.arguments;

public class EntityAnchorArgument {
    public enum Anchor {
        FEET("feet"), EYES("eyes");

        private final String name;
        Anchor(String name) { this.name = name; }
        public String getName() { return name; }
    }
}
