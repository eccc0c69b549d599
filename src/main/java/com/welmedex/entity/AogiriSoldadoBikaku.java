/*
 * A rank-and-file Aogiri ghoul on GhoulEntity, using lower base values than the elites (2500.0 and
 * 70.0), that drops Bikaku fragments.
 */
package com.welmedex.entity;

import com.welmedex.item.ModItems;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class AogiriSoldadoBikaku extends GhoulEntity {
    public AogiriSoldadoBikaku(EntityType<? extends PathfinderMob> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder createAttributes() {
        return GhoulEntity.createBaseAttributes(2500.0, 70.0, 0.29, 3.0);
    }

    @Override
    protected void dropKaguneFragment(DamageSource source) {
        // The threshold is 0.5f rather than the elites' 0.7f, and the count is 1 plus
        // m_188503_(2), so a result of 1 gives 2 fragments.
        if (this.m_9236_().f_46441_.m_188501_() < 0.5f) {
            int amt = 1 + this.m_9236_().f_46441_.m_188503_(2);
            this.m_19983_(new ItemStack(ModItems.BIKAKU_FRAGMENT.get(), amt));
        }
    }
}
