/*
 * A GhoulEntity variant built from createBaseAttributes(600, 35, 0.28, 2), whose drop override
 * yields bikaku fragments only when m_188501_() is below 0.45f.
 */
package com.welmedex.entity;

import com.welmedex.item.ModItems;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class GhoulMedioBikaku extends GhoulEntity {
    public GhoulMedioBikaku(EntityType<? extends PathfinderMob> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder createAttributes() {
        return GhoulEntity.createBaseAttributes(600, 35, 0.28, 2);
    }

    @Override
    protected void dropKaguneFragment(DamageSource source) {
        if (this.m_9236_().f_46441_.m_188501_() < 0.45f) {
            // The count is 1 plus m_188503_(2): a roll of 1 gives 2 fragments and a roll of 0
            // gives 1.
            int amt = 1 + this.m_9236_().f_46441_.m_188503_(2);
            this.m_19983_(new ItemStack(ModItems.BIKAKU_FRAGMENT.get(), amt));
        }
    }
}
