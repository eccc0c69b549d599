// Stand-in for Minecraft's InventoryScreen: only what WelmeDex calls.
package net.minecraft.client.gui.screens.inventory;

import org.joml.Quaternionf;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

public class InventoryScreen extends Screen {
    /**
     * The constructor is private and takes no player, so this screen cannot be opened, unlike
     * Minecraft's public constructor taking the player.
     */
    private InventoryScreen() {
        super(Component.m_237113_("Crafting"));
    }

    /** renderEntityInInventory: draws nothing. */
    public static void m_280432_(GuiGraphics graphics, int x, int y, int scale, Quaternionf pose,
                                 Quaternionf cameraOrientation, LivingEntity entity) {}
}
