// Stand-in for Forge's FMLJavaModLoadingContext: only what WelmeDex calls.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    /**
     * Global, not per-thread as in Forge.
     */
    private static volatile FMLJavaModLoadingContext current = new FMLJavaModLoadingContext(new EventBus());

    private final IEventBus modEventBus;

    public FMLJavaModLoadingContext(IEventBus modEventBus) { this.modEventBus = modEventBus; }

    public static FMLJavaModLoadingContext get() { return current; }

    // stand-in: the ModLoader installs the context of the mod being constructed
    public static void set(FMLJavaModLoadingContext context) { current = context; }

    public IEventBus getModEventBus() { return modEventBus; }
}
