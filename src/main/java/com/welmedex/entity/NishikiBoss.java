/*
 * Defines a melee ghoul boss with a server boss bar, steady regeneration and a one-time switch
 * into a stronger second phase. The tick override does the work on the server: it updates the bar,
 * heals, triggers phase two at 60% health, and then counts ticks toward dashes at the current
 * target. The phase flag sits in synched entity data so clients can read it. It is saved under
 * "fase2" and rebuilt on load. Players join the bar when they start tracking the entity and leave
 * it when they stop.
 */
package com.welmedex.entity;

import com.welmedex.item.ModItems;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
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

public class NishikiBoss extends GhoulEntity {

    /**
     * Synched phase flag, registered with default false in the data-definition override; the
     * getter and setter below depend on that registration having run.
     */
    private static final EntityDataAccessor<Boolean> FASE2 =
        SynchedEntityData.m_135353_(NishikiBoss.class, EntityDataSerializers.f_135035_);

    private final ServerBossEvent bossEvent = new ServerBossEvent(
        Component.m_237113_("Nishiki Nishio"),
        BossEvent.BossBarColor.GREEN,
        BossEvent.BossBarOverlay.PROGRESS
    );

    private static final int REGEN_INTERVAL = 20;
    private static final float REGEN_AMOUNT  = 40f;

    /**
     * Counts only server ticks spent in phase two with a target; it is neither reset nor saved, so
     * after a load the dash rhythm starts again from zero.
     */
    private int ticksCombo = 0;

    public NishikiBoss(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.m_274367_(1.0F);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(FASE2, false);
    }

    public boolean isFase2() {
        return this.f_19804_.m_135370_(FASE2);
    }

    private void setFase2(boolean v) {
        this.f_19804_.m_135381_(FASE2, v);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return createBaseAttributes(15000, 120, 0.34, 16);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.3D, true));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // The client returns here, so the bar, healing, phase switch and dashes are decided only
        // on the server.
        if (m_9236_().f_46443_) return;

        float hp    = this.m_21223_();
        float maxHp = this.m_21233_();

        bossEvent.m_142711_(hp / maxHp);

        // Regenera HP periodicamente
        if (hp > 0 && hp < maxHp && this.f_19797_ % REGEN_INTERVAL == 0) {
            this.m_21153_(Math.min(hp + REGEN_AMOUNT, maxHp));
        }

        // Fase 2 automática em 60% HP
        if (!isFase2() && hp / maxHp <= 0.60f && hp > 0) {
            ativarFase2();
        }

        // Dash a cada 30 ticks na fase 2
        if (isFase2() && this.m_5448_() != null) {
            ticksCombo++;
            if (ticksCombo % 30 == 0) {
                executarDash();
            }
        }
    }

    private void ativarFase2() {
        setFase2(true);
        // Heals 3000, capped at the literal 15000 and not at the current max health: 9000 becomes
        // 12000, and 13000 becomes 15000.
        float novoHp = Math.min(this.m_21223_() + 3000, 15000);
        this.m_21153_(novoHp);

        // Base values are overwritten rather than stacked, so rerunning this on load gives the
        // same speed 0.46 and damage 180.
        this.m_21051_(Attributes.f_22279_).m_22100_(0.46D);
        this.m_21051_(Attributes.f_22281_).m_22100_(180D);

        this.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 99999, 2, false, false));
        this.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 99999, 2, false, false));
        this.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 99999, 0, false, false));

        bossEvent.m_6456_(Component.m_237113_("Nishiki Nishio - Modo Frenetico"));
        bossEvent.m_6451_(BossEvent.BossBarColor.YELLOW);

        m_9236_().m_7605_(this, (byte) 7);
    }

    private void executarDash() {
        if (this.m_5448_() == null) return;
        double dx = this.m_5448_().m_20185_() - this.m_20185_();
        double dz = this.m_5448_().m_20189_() - this.m_20189_();
        double dist = Math.sqrt(dx*dx + dz*dz);
        // Only horizontal distance counts. The lower bound also keeps dist away from zero before
        // the division. For example, dx 6 and dz 8 give dist 10 and velocity (0.9, 0.3, 1.2): a
        // fixed 1.5 horizontal speed plus a small hop.
        if (dist > 3 && dist < 15) {
            this.m_20334_(dx/dist * 1.5, 0.3, dz/dist * 1.5);
        }
    }

    @Override
    public void m_6667_(DamageSource source) {
        // Clears all effects, including the long phase-two ones, before the base death logic runs.
        this.m_21219_();
        super.m_6667_(source);
    }

    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        bossEvent.m_6543_(player);
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        bossEvent.m_6539_(player);
    }

    @Override
    protected void dropKaguneFragment(DamageSource source) {
        // Drops 4 plus a random 0 to 3, so 4 to 7 fragments.
        this.m_19983_(new ItemStack(ModItems.FRAG_NISHIKI.get(), 4 + this.m_9236_().f_46441_.m_188503_(4)));
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("fase2", isFase2());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Reloading reapplies the whole activation, because attribute bases and effects are
        // restored here, not kept from before. The saved health is put back after it, so a load
        // does not grant the 3000 heal again.
        if (tag.m_128471_("fase2")) { float hp = this.m_21223_(); ativarFase2(); this.m_21153_(hp); }
    }
}
