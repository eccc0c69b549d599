/*
 * A GhoulEntity variant passing 200, 20, 0.25 and 2 to createBaseAttributes, with 0.25 the
 * smallest third argument among the ghoul classes; it drops one koukaku fragment on a roll under
 * 0.30f.
 */
package com.welmedex.entity;

import com.welmedex.item.ModItems;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class GhoulRuaKoukaku extends GhoulEntity {
    public GhoulRuaKoukaku(EntityType<? extends PathfinderMob> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder createAttributes() {
        return GhoulEntity.createBaseAttributes(200, 20, 0.25, 2);
    }

    @Override
    protected void dropKaguneFragment(DamageSource source) {
        // Only one random call is made, and a success always spawns exactly one fragment.
        if (this.m_9236_().f_46441_.m_188501_() < 0.30f) {
            this.m_19983_(new ItemStack(ModItems.KOUKAKU_FRAGMENT.get(), 1));
        }
    }
}
