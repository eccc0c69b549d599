/*
 * Defines a CCG combat entity whose goals, targeting and single CARNE_HUMANA drop match CcgRank2,
 * CcgRank3 and CcgPrimeiraClasse line for line. Only the attribute numbers set it apart, and they
 * fall between CcgRank2 and CcgPrimeiraClasse.
 */
package com.welmedex.entity;

import com.welmedex.item.ModItems;

import net.minecraft.world.damagesource.DamageSource;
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

public class CcgRank1 extends PathfinderMob {
    public CcgRank1(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Step up from CcgRank2: f_22276_ goes from 600 to 1500, f_22281_ from 35 to 55 and
        // f_22279_ from 0.28 to 0.29, while f_22277_ stays at 16.0.
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 1500.0)
                .m_22268_(Attributes.f_22281_, 55.0)
                .m_22268_(Attributes.f_22279_, 0.29)
                .m_22268_(Attributes.f_22277_, 16.0);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0D, true));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 0.8D));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 8.0f));
        // Target goals go on f_21346_, apart from the movement goals on f_21345_; HurtByTargetGoal
        // gets 1 and NearestAttackableTargetGoal gets 2, so retaliation is listed ahead of seeking
        // the nearest Player.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        this.m_19983_(new ItemStack(ModItems.CARNE_HUMANA.get(), 1));
    }
}
