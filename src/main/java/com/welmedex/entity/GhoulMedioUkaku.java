/*
 * A GhoulEntity variant whose third argument, 0.33, is the largest such value among the ghoul
 * classes here; it drops ukaku fragments on a roll under 0.45f.
 */
package com.welmedex.entity;

import com.welmedex.item.ModItems;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class GhoulMedioUkaku extends GhoulEntity {
    public GhoulMedioUkaku(EntityType<? extends PathfinderMob> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder createAttributes() {
        return GhoulEntity.createBaseAttributes(600, 35, 0.33, 0);
    }

    @Override
    protected void dropKaguneFragment(DamageSource source) {
        if (this.m_9236_().f_46441_.m_188501_() < 0.45f) {
            // As in the other medio classes, the amount is 1 plus m_188503_(2), so a roll of 1
            // yields a stack of 2.
            int amt = 1 + this.m_9236_().f_46441_.m_188503_(2);
            this.m_19983_(new ItemStack(ModItems.UKAKU_FRAGMENT.get(), amt));
        }
    }
}
