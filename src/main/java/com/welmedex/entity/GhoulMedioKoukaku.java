/*
 * A GhoulEntity variant sharing the 600 and 35 arguments of the other medio classes but passing
 * 0.26 and 3 as the last two; it drops koukaku fragments on a roll under 0.45f.
 */
package com.welmedex.entity;

import com.welmedex.item.ModItems;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class GhoulMedioKoukaku extends GhoulEntity {
    public GhoulMedioKoukaku(EntityType<? extends PathfinderMob> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder createAttributes() {
        return GhoulEntity.createBaseAttributes(600, 35, 0.26, 3);
    }

    @Override
    protected void dropKaguneFragment(DamageSource source) {
        if (this.m_9236_().f_46441_.m_188501_() < 0.45f) {
            // The count follows the same rule as the other medio classes, with a smaller bound
            // than the forte class's m_188503_(3); a roll of 1 drops 2 fragments.
            int amt = 1 + this.m_9236_().f_46441_.m_188503_(2);
            this.m_19983_(new ItemStack(ModItems.KOUKAKU_FRAGMENT.get(), amt));
        }
    }
}
