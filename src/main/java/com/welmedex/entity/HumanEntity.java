/*
 * Defines a plain PathfinderMob that ModEntities registers under MISC, with its attribute values
 * set directly here and its behaviour coming from the goals added in m_8099_.
 */
package com.welmedex.entity;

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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Human entity - wanders around and fights back when hurt.
 */
public class HumanEntity extends PathfinderMob {

    public HumanEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Unlike the ghoul classes, this does not go through GhoulEntity.createBaseAttributes; the
        // four values are set directly on PathfinderMob's builder.
        return PathfinderMob.m_21552_()
            .m_22268_(Attributes.f_22276_, 20.0)
            .m_22268_(Attributes.f_22279_, 0.25)
            .m_22268_(Attributes.f_22281_, 3.0)
            .m_22268_(Attributes.f_22277_, 16.0);
    }

    @Override
    protected void m_8099_() {
        // Lower priority numbers win when goals compete, so floating outranks attacking, and
        // attacking outranks strolling and looking around while a target is held.
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0, true));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 0.8));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 8.0f));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
        // HurtByTargetGoal is the only target goal added, so MeleeAttackGoal only gets a target
        // once something damages this mob.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }
}
