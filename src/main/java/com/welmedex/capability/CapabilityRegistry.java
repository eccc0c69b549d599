/*
 * Registers IPlayerData as a capability type when Forge posts RegisterCapabilitiesEvent on the mod
 * bus, through static auto-subscription.
 */
package com.welmedex.capability;

import com.welmedex.WelmeDex;

import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = WelmeDex.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class CapabilityRegistry {

    @SubscribeEvent
    public static void onRegisterCapabilities(RegisterCapabilitiesEvent event) {
        event.register(IPlayerData.class);
    }
}
