/*
 * A CCG Classe Especial Associado mob on plain PathfinderMob with the same goal layout and single
 * Carne Humana drop as CcgEspecial, but weaker attribute values.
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
 * CCG Classe Especial Associado.
 * HP: 4500 | Dano: 90 | Velocidade: 0.31
 * Drop: Carne Humana
 */
public class CcgEspecialAssociado extends PathfinderMob {

    public CcgEspecialAssociado(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // 4500.0, 90.0 and 0.31 match the HP, damage and speed in the class comment. The unlisted
        // fourth attribute is 20.0 here against 24.0 in CcgEspecial.
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 4500.0)
                .m_22268_(Attributes.f_22281_, 90.0)
                .m_22268_(Attributes.f_22279_, 0.31)
                .m_22268_(Attributes.f_22277_, 20.0);
    }

    @Override
    protected void m_8099_() {
        // Goal order matters because lower priority numbers win: floating beats the melee chase
        // (speed factor 1.0, following unseen targets), which beats wandering at 0.8 and looking
        // at players within 8 blocks.
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0, true));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 0.8));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 8.0f));
        // Revenge targeting at priority 1 overrides picking the nearest visible player at priority
        // 2, so a mob hurt by something else turns on that attacker first.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    protected void m_7472_(net.minecraft.world.damagesource.DamageSource source, int looting, boolean recentlyHit) {
        // None of the three parameters is read, so each call passes one Carne Humana to m_19983_
        // whatever the looting level or damage source.
        this.m_19983_(new ItemStack(ModItems.CARNE_HUMANA.get(), 1));
    }
}
