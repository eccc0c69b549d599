/*
 * A GhoulEntity variant built from createBaseAttributes(600, 35, 0.27, 1) that drops rinkaku
 * fragments when m_188501_() falls below 0.45f.
 */
package com.welmedex.entity;

import com.welmedex.item.ModItems;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class GhoulMedioRinkaku extends GhoulEntity {
    public GhoulMedioRinkaku(EntityType<? extends PathfinderMob> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder createAttributes() {
        return GhoulEntity.createBaseAttributes(600, 35, 0.27, 1);
    }

    @Override
    protected void dropKaguneFragment(DamageSource source) {
        // If the 0.45f check fails, no fragment drops at all, since there is no fallback item.
        if (this.m_9236_().f_46441_.m_188501_() < 0.45f) {
            // A roll of 0 from m_188503_(2) gives 1 fragment, and a roll of 1 gives 2.
            int amt = 1 + this.m_9236_().f_46441_.m_188503_(2);
            this.m_19983_(new ItemStack(ModItems.RINKAKU_FRAGMENT.get(), amt));
        }
    }
}
