// Stand-in for Minecraft's EquipmentSlot: only what WelmeDex calls.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND(Type.HAND), OFFHAND(Type.HAND), FEET(Type.ARMOR), LEGS(Type.ARMOR), CHEST(Type.ARMOR), HEAD(Type.ARMOR);

    /**
     * Type is dropped; Minecraft's slots keep it for getType.
     */
    EquipmentSlot(Type type) { }

    public enum Type { HAND, ARMOR }
}
