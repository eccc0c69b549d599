// Stand-in for Forge's EventPriority: only what WelmeDex calls.
package net.minecraftforge.eventbus.api;

/**
 * Forge also has HIGHEST, HIGH, LOW and LOWEST.
 */
public enum EventPriority { NORMAL }
