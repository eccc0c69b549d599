// Stand-in for Forge's IModBusEvent: only what WelmeDex calls.
package net.minecraftforge.fml.event;

public interface IModBusEvent {}
