// Stand-in for Minecraft's Tiers: only what WelmeDex calls.
package net.minecraft.world.item;

public enum Tiers implements Tier {
    DIAMOND(3, 1561, 8.0F, 3.0F, 10);

    private final int uses;

    Tiers(int level, int uses, float speed, float damage, int enchantmentValue) {
        this.uses = uses;
    }

    public int m_6609_() { return uses; }
}
