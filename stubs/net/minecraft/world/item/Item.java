// Stand-in for Minecraft's Item: only what WelmeDex calls.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    private final int maxStackSize;
    private final FoodProperties foodProperties;

    public Item(Item.Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.foodProperties = properties.foodProperties;
    }

    @Override public Item m_5456_() { return this; }

    public int m_41459_() { return maxStackSize; }
    public boolean m_41472_() { return foodProperties != null; }
    public FoodProperties m_41473_() { return foodProperties; }

    public int m_8105_(ItemStack stack) {
        if (!stack.m_41720_().m_41472_()) return 0;
        return m_41473_().m_38748_() ? 16 : 32;
    }

    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        return m_41472_() ? entity.m_5584_(level, stack) : stack;
    }

    // Forge IForgeItem
    public boolean canEquip(ItemStack stack, EquipmentSlot armorType, Entity entity) {
        // True only for the main hand; Forge's default compares with Mob.getEquipmentSlotForItem,
        // so armor fits its armor slot.
        return armorType == EquipmentSlot.MAINHAND;
    }

    @Override public String toString() {
        // Gives the full namespace:path key, where Minecraft's Item.toString gives only the path.
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(this);
        return key == null ? "air" : key.toString();
    }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        FoodProperties foodProperties;

        public Properties m_41489_(FoodProperties food) { this.foodProperties = food; return this; }

        public Properties m_41487_(int maxStackSize) {
            if (maxDamage > 0) throw new RuntimeException("Unable to have damage AND stack.");
            this.maxStackSize = maxStackSize;
            return this;
        }

        public Properties m_41499_(int durability) { return maxDamage == 0 ? m_41503_(durability) : this; }

        public Properties m_41503_(int durability) {
            this.maxDamage = durability;
            this.maxStackSize = 1;
            return this;
        }
    }
}
