/*
 * A GhoulEntity variant passing 200, 20, 0.32 and 0 to createBaseAttributes, with 0.32 the largest
 * third argument among the rua classes; it drops one ukaku fragment on a roll under 0.30f.
 */
package com.welmedex.entity;

import com.welmedex.item.ModItems;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class GhoulRuaUkaku extends GhoulEntity {
    public GhoulRuaUkaku(EntityType<? extends PathfinderMob> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder createAttributes() {
        return GhoulEntity.createBaseAttributes(200, 20, 0.32, 0);
    }

    @Override
    protected void dropKaguneFragment(DamageSource source) {
        // A failed roll drops nothing, and a successful roll always drops a stack of exactly 1.
        if (this.m_9236_().f_46441_.m_188501_() < 0.30f) {
            this.m_19983_(new ItemStack(ModItems.UKAKU_FRAGMENT.get(), 1));
        }
    }
}
