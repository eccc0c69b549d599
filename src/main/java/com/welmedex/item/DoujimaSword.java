/*
 * A diamond-tier item class that refuses every equipment slot except the main hand; ModItems
 * builds each of its sword entries from it.
 */
package com.welmedex.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.Tiers;

// Todas as espadas usam esta classe
public class DoujimaSword extends TieredItem {

    public DoujimaSword() {
        super(Tiers.DIAMOND, new Item.Properties().m_41487_(1));
    }

    /**
     * Offhand and armour slots yield false.
     */
    @Override
    public boolean canEquip(ItemStack stack, EquipmentSlot armorType, Entity entity) {
        return armorType == EquipmentSlot.MAINHAND;
    }
}
