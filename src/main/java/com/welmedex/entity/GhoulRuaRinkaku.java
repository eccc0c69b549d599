/*
 * A GhoulEntity variant built from createBaseAttributes(200, 20, 0.26, 0) whose drop override
 * gives one rinkaku fragment when m_188501_() is below 0.30f.
 */
package com.welmedex.entity;

import com.welmedex.item.ModItems;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class GhoulRuaRinkaku extends GhoulEntity {
    public GhoulRuaRinkaku(EntityType<? extends PathfinderMob> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder createAttributes() {
        return GhoulEntity.createBaseAttributes(200, 20, 0.26, 0);
    }

    @Override
    protected void dropKaguneFragment(DamageSource source) {
        // The 0.30f threshold is shared by all four rua classes and sits below the medio 0.45f and
        // forte 0.6f thresholds.
        if (this.m_9236_().f_46441_.m_188501_() < 0.30f) {
            this.m_19983_(new ItemStack(ModItems.RINKAKU_FRAGMENT.get(), 1));
        }
    }
}
