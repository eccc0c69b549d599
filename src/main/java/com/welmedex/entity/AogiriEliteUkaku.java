/*
 * An elite Aogiri ghoul on GhoulEntity, with the highest third attribute argument of the elite
 * variants, that drops Ukaku fragments.
 */
package com.welmedex.entity;

import com.welmedex.item.ModItems;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class AogiriEliteUkaku extends GhoulEntity {
    public AogiriEliteUkaku(EntityType<? extends PathfinderMob> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder createAttributes() {
        return GhoulEntity.createBaseAttributes(4500.0, 90.0, 0.38, 3.0);
    }

    @Override
    protected void dropKaguneFragment(DamageSource source) {
        // The stack is made only when m_188501_ is below 0.7f, holding 2 plus m_188503_(3)
        // fragments, so a result of 0 gives 2.
        if (this.m_9236_().f_46441_.m_188501_() < 0.7f) {
            int amt = 2 + this.m_9236_().f_46441_.m_188503_(3);
            this.m_19983_(new ItemStack(ModItems.UKAKU_FRAGMENT.get(), amt));
        }
    }
}
