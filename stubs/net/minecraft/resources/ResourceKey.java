// Stand-in for Minecraft's ResourceKey: only what WelmeDex calls.
package net.minecraft.resources;

public class ResourceKey<T> {
}
