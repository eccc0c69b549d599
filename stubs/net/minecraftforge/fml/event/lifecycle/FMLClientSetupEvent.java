// Stand-in for Forge's FMLClientSetupEvent: only what WelmeDex calls.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
    public FMLClientSetupEvent() {}
}
