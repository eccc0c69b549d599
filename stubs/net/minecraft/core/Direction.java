// Stand-in for Minecraft's Direction: only what WelmeDex calls.
package net.minecraft.core;

/**
 * No constants here, unlike Minecraft's enum, which has six.
 */
public enum Direction { }
