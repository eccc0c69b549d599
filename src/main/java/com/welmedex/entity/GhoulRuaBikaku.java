/*
 * A GhoulEntity variant built from createBaseAttributes(200, 20, 0.27, 1), the lowest first two
 * arguments among the ghoul classes, whose drop override gives a single bikaku fragment on a roll
 * under 0.30f.
 */
package com.welmedex.entity;

import com.welmedex.item.ModItems;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class GhoulRuaBikaku extends GhoulEntity {
    public GhoulRuaBikaku(EntityType<? extends PathfinderMob> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder createAttributes() {
        return GhoulEntity.createBaseAttributes(200, 20, 0.27, 1);
    }

    @Override
    protected void dropKaguneFragment(DamageSource source) {
        // Unlike the medio and forte classes there is no second random call, so the stack size is
        // fixed at 1.
        if (this.m_9236_().f_46441_.m_188501_() < 0.30f) {
            this.m_19983_(new ItemStack(ModItems.BIKAKU_FRAGMENT.get(), 1));
        }
    }
}
