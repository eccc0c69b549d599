/*
 * Gives ghoul subclasses a common four-number attribute builder and a fixed combat goal set. Its
 * drop hook m_7472_ runs the inherited drop logic first and then dropKaguneFragment with the same
 * DamageSource, so a subclass adds its drop to the base drops instead of replacing them.
 */
package com.welmedex.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Base para todos os Ghouls.
 * Sub-classes definem atributos e o fragmento de Kagune que dropam.
 */
public abstract class GhoulEntity extends PathfinderMob {

    public GhoulEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    /** Atributos base com alcance de perseguição fixo */
    public static AttributeSupplier.Builder createBaseAttributes(double hp, double dmg, double speed, double armor) {
        // Each argument sets one attribute. For example, createBaseAttributes(300, 25, 0.3, 4)
        // gives f_22276_ 300, f_22281_ 25, f_22279_ 0.3 and f_22284_ 4, with f_22277_ at 20.0
        // whatever is passed.
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, hp)
                .m_22268_(Attributes.f_22281_, dmg)
                .m_22268_(Attributes.f_22279_, speed)
                .m_22268_(Attributes.f_22277_, 20.0)
                .m_22268_(Attributes.f_22284_, armor);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0D, true));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 0.8D));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 8.0f));
        // The only goal here that the CCG rank classes lack is RandomLookAroundGoal at 5, placed
        // after LookAtPlayerGoal at 4.
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    /** Cada subclasse dropa seu fragmento de Kagune */
    protected abstract void dropKaguneFragment(DamageSource source);

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        super.m_7472_(source, looting, recentlyHit);
        // This runs after super, so the inherited drops come first; subclasses receive only the
        // source, not looting or recentlyHit.
        dropKaguneFragment(source);
    }
}
