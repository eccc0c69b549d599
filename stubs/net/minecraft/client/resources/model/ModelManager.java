// Stand-in for Minecraft's ModelManager: only what WelmeDex calls.
package net.minecraft.client.resources.model;

public class ModelManager {
}
