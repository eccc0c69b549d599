/*
 * Defines a faster, tougher ghoul boss with the same structure as the other bosses. On the server
 * each tick updates a purple boss bar, heals often, and at 70% health runs a one-time phase-two
 * activation. That activation heals, raises speed, damage and armor, adds long effects and turns
 * the bar red. After the switch, the boss dashes toward its target at a fixed count of ticks. The
 * synched phase flag is written to the save tag and replays the activation on load.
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

public class ToukaBoss extends GhoulEntity {

    private static final EntityDataAccessor<Boolean> FASE2 =
        SynchedEntityData.m_135353_(ToukaBoss.class, EntityDataSerializers.f_135035_);

    private final ServerBossEvent bossEvent = new ServerBossEvent(
        Component.m_237113_("Touka Kirishima"),
        BossEvent.BossBarColor.PURPLE,
        BossEvent.BossBarOverlay.PROGRESS
    );

    /**
     * Heals 100 every 10 ticks, so 200 per 20 ticks, capped at max health; a boss at 44950 of
     * 45000 only reaches 45000.
     */
    private static final int   REGEN_INTERVAL = 10;
    private static final float REGEN_AMOUNT   = 100f;

    /**
     * Advances only while in phase two with a target; it is not saved, so dashes restart their
     * count after a load.
     */
    private int ticksDash = 0;

    public ToukaBoss(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.m_274367_(1.0F);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(FASE2, false);
    }

    public boolean isFase2() { return this.f_19804_.m_135370_(FASE2); }
    private void setFase2(boolean v) { this.f_19804_.m_135381_(FASE2, v); }

    public static AttributeSupplier.Builder createAttributes() {
        return createBaseAttributes(45000, 200, 0.36, 20);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.2D, true));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 16.0F));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_) return;

        float hp    = this.m_21223_();
        float maxHp = this.m_21233_();

        bossEvent.m_142711_(hp / maxHp);

        if (hp > 0 && hp < maxHp && this.f_19797_ % REGEN_INTERVAL == 0) {
            this.m_21153_(Math.min(hp + REGEN_AMOUNT, maxHp));
        }

        // With 45000 max health the threshold is 31500, compared against health from before this
        // tick's regeneration. The flag check keeps activation to once per life.
        if (!isFase2() && hp / maxHp <= 0.70f && hp > 0) {
            ativarFase2();
        }

        if (isFase2() && this.m_5448_() != null) {
            ticksDash++;
            // Fires on counts 25, 50, 75 and so on, including in the tick phase two begins.
            if (ticksDash % 25 == 0) executarDash();
        }
    }

    private void ativarFase2() {
        setFase2(true);
        // Heals 10000, capped at the literal 45000: at 31500 health the result is 41500.
        this.m_21153_(Math.min(this.m_21223_() + 10000, 45000));

        // Base values are overwritten, so a reload that reruns this keeps speed 0.50, damage 300
        // and armor 15 rather than stacking them.
        this.m_21051_(Attributes.f_22279_).m_22100_(0.50D);
        this.m_21051_(Attributes.f_22281_).m_22100_(300D);
        this.m_21051_(Attributes.f_22284_).m_22100_(15D);

        this.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 99999, 2, false, false));
        this.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 99999, 2, false, false));
        this.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 99999, 1, false, false));
        this.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 99999, 1, false, false));

        bossEvent.m_6456_(Component.m_237113_("Touka Kirishima - Kagune Ativo"));
        bossEvent.m_6451_(BossEvent.BossBarColor.RED);

        m_9236_().m_7605_(this, (byte) 7);
    }

    private void executarDash() {
        if (this.m_5448_() == null) return;
        double dx = this.m_5448_().m_20185_() - this.m_20185_();
        double dz = this.m_5448_().m_20189_() - this.m_20189_();
        double d  = Math.sqrt(dx*dx + dz*dz);
        // Dashes only when the horizontal distance is between 2 and 20; the lower bound also
        // avoids dividing by zero. For example, dx 3 and dz 4 give d 5 and velocity (1.2, 0.4,
        // 1.6).
        if (d > 2 && d < 20) {
            this.m_20334_(dx/d * 2.0, 0.4, dz/d * 2.0);
        }
    }

    /**
     * Effects are cleared before the base death logic; the two tracking overrides add and remove
     * players as bar viewers.
     */
    @Override public void m_6667_(DamageSource s) { this.m_21219_(); super.m_6667_(s); }
    @Override public void m_6457_(ServerPlayer p) { super.m_6457_(p); bossEvent.m_6543_(p); }
    @Override public void m_6452_(ServerPlayer p)  { super.m_6452_(p);  bossEvent.m_6539_(p); }

    @Override
    protected void dropKaguneFragment(DamageSource source) {
        // Drops 5 plus a random 0 to 3, so 5 to 8 fragments.
        this.m_19983_(new ItemStack(ModItems.UKAKU_FRAGMENT.get(), 5 + this.m_9236_().f_46441_.m_188503_(4)));
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // A tag without this key reads back as false, and the entity then loads in phase one.
        tag.m_128379_("fase2", isFase2());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Loading a saved phase-2 boss reruns the full activation to restore attributes and
        // effects. The saved health is put back after it, so the 10000 heal is not granted again.
        if (tag.m_128471_("fase2")) { float hp = this.m_21223_(); ativarFase2(); this.m_21153_(hp); }
    }
}
