// Stand-in for Forge's CustomizeGuiOverlayEvent: only what WelmeDex calls.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.BossEvent;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public abstract class CustomizeGuiOverlayEvent extends Event {
    protected CustomizeGuiOverlayEvent(Window window, GuiGraphics guiGraphics, float partialTick) {
    }

    // Forge passes a client LerpingBossEvent; the stand-in takes any BossEvent.
    @Cancelable
    public static class BossEventProgress extends CustomizeGuiOverlayEvent {
        /**
         * Every argument is dropped here, while Forge's event keeps and returns them.
         */
        public BossEventProgress(Window window, GuiGraphics guiGraphics, float partialTick, BossEvent bossEvent, int x, int y, int increment) {
            super(window, guiGraphics, partialTick);
        }
    }
}
