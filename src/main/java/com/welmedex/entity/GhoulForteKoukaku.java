/*
 * A GhoulEntity variant that passes 1500 and 55, the largest such arguments among the ghoul
 * classes here, to createBaseAttributes, and that drops koukaku fragments when m_188501_() comes
 * back below 0.6f.
 */
package com.welmedex.entity;

import com.welmedex.item.ModItems;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class GhoulForteKoukaku extends GhoulEntity {
    public GhoulForteKoukaku(EntityType<? extends PathfinderMob> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder createAttributes() {
        return GhoulEntity.createBaseAttributes(1500, 55, 0.28, 4);
    }

    @Override
    protected void dropKaguneFragment(DamageSource source) {
        if (this.m_9236_().f_46441_.m_188501_() < 0.6f) {
            // The stack size is 1 plus m_188503_(3), so a roll of 2 gives 3 fragments and a roll
            // of 0 gives 1; the medio classes use a bound of 2 instead.
            int amt = 1 + this.m_9236_().f_46441_.m_188503_(3);
            this.m_19983_(new ItemStack(ModItems.KOUKAKU_FRAGMENT.get(), amt));
        }
    }
}
