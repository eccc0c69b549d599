// Stand-in for Minecraft's Items: only what WelmeDex calls.
package net.minecraft.world.item;

public class Items {
    public static final Item f_41852_ = new Item(new Item.Properties());
}
