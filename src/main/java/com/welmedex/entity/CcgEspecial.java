/*
 * A CCG Classe Especial mob that extends PathfinderMob directly instead of GhoulEntity, registers
 * melee, wander and player-targeting goals, and yields one Carne Humana from its loot override.
 */
package com.welmedex.entity;

import com.welmedex.item.ModItems;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * CCG Classe Especial.
 * HP: 8000 | Dano: 120 | Velocidade: 0.32
 * Drop: Carne Humana
 */
public class CcgEspecial extends PathfinderMob {

    public CcgEspecial(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // The first three values match the HP, damage and speed in the class comment. The fourth
        // attribute, 24.0, is not listed there and is higher than the 20.0 used by
        // CcgEspecialAssociado.
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 8000.0)
                .m_22268_(Attributes.f_22281_, 120.0)
                .m_22268_(Attributes.f_22279_, 0.32)
                .m_22268_(Attributes.f_22277_, 24.0);
    }

    @Override
    protected void m_8099_() {
        // Lower numbers take precedence in a goal selector. Floating comes first, then a melee
        // chase at speed factor 1.0 that keeps following a target it cannot see. Wandering at 0.8
        // and looking at players within 8 blocks run only when nothing above them is active.
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0, true));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 0.8));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 8.0f));
        // Striking back at whoever hurt it outranks seeking the nearest player, and the
        // nearest-player goal requires line of sight.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    protected void m_7472_(net.minecraft.world.damagesource.DamageSource source, int looting, boolean recentlyHit) {
        // source, looting and recentlyHit are not read, so every call yields exactly one item
        // regardless of looting.
        this.m_19983_(new ItemStack(ModItems.CARNE_HUMANA.get(), 1));
    }
}
