// Stand-in for Forge's LogicalSide: only what WelmeDex calls.
package net.minecraftforge.fml;

public enum LogicalSide {
    CLIENT, SERVER;
}
