/*
 * Defines a slower, heavier ghoul boss whose second phase adds an area attack in place of a dash.
 * On the server each tick syncs a red boss bar to the health fraction and heals on a schedule. At
 * 60% health it activates phase two once, which heals and raises damage, armor and effects. After
 * that, every 100 counted ticks with a target it strikes and knocks back all players near it. The
 * phase flag is synched to clients, saved as "fase2" and replayed on load.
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

public class YamadaBoss extends GhoulEntity {

    private static final EntityDataAccessor<Boolean> FASE2 =
        SynchedEntityData.m_135353_(YamadaBoss.class, EntityDataSerializers.f_135035_);

    private final ServerBossEvent bossEvent = new ServerBossEvent(
        Component.m_237113_("Yamada - Ghoul"),
        BossEvent.BossBarColor.RED,
        BossEvent.BossBarOverlay.PROGRESS
    );

    private static final int   REGEN_INTERVAL = 20;
    private static final float REGEN_AMOUNT   = 60f;

    /**
     * Counts server ticks in phase two with a target; it is not saved, so the first slam after a
     * load comes 100 counted ticks later.
     */
    private int ticksGroundSlam = 0;

    public YamadaBoss(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.m_274367_(1.5F);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(FASE2, false);
    }

    public boolean isFase2() { return this.f_19804_.m_135370_(FASE2); }
    private void setFase2(boolean v) { this.f_19804_.m_135381_(FASE2, v); }

    public static AttributeSupplier.Builder createAttributes() {
        return createBaseAttributes(22000, 150, 0.26, 16);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0D, true));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 0.8D));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 12.0F));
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

        // Heals 60 every 20 ticks, capped at max health. The hp > 0 check keeps a boss at zero
        // health from being healed back.
        if (hp > 0 && hp < maxHp && this.f_19797_ % REGEN_INTERVAL == 0) {
            this.m_21153_(Math.min(hp + REGEN_AMOUNT, maxHp));
        }

        // With 22000 max health the threshold is 13200, using health from before this tick's
        // regeneration.
        if (!isFase2() && hp / maxHp <= 0.60f && hp > 0) {
            ativarFase2();
        }

        // Ground slam na fase 2
        if (isFase2() && this.m_5448_() != null) {
            ticksGroundSlam++;
            // Slams on counts 100, 200, 300 and so on.
            if (ticksGroundSlam % 100 == 0) {
                executarGroundSlam();
            }
        }
    }

    private void ativarFase2() {
        setFase2(true);
        // Heals 5000, capped at the literal 22000: 13200 becomes 18200.
        this.m_21153_(Math.min(this.m_21223_() + 5000, 22000));

        // Overwrites base values for damage 220 and armor 12, so rerunning this on load does not
        // stack them. Movement speed is left unchanged.
        this.m_21051_(Attributes.f_22281_).m_22100_(220D);
        this.m_21051_(Attributes.f_22284_).m_22100_(12D);

        this.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 99999, 1, false, false));
        this.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 99999, 2, false, false));
        this.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 99999, 1, false, false));

        bossEvent.m_6456_(Component.m_237113_("Yamada - Forma Ghoul Completa"));
        bossEvent.m_6451_(BossEvent.BossBarColor.WHITE);

        m_9236_().m_7605_(this, (byte) 7);
    }

    /**
     * Hits every player whose box meets the boss's bounding box grown by 6 blocks on each side.
     * That region is a box, not a circle, so corners reach farther than 6 blocks. Each player
     * takes mob-attack damage chosen by the phase flag, then is knocked away.
     */
    private void executarGroundSlam() {
        // Dano em área ao redor
        m_9236_().m_6443_(Player.class,
            this.m_20191_().m_82400_(6),
            p -> true
        ).forEach(player -> {
            // The damage source is a mob attack attributed to this boss.
            player.m_6469_(m_9236_().m_269111_().m_269333_(this),
                isFase2() ? 220f : 150f);
            // Knockback
            double dx = player.m_20185_() - this.m_20185_();
            double dz = player.m_20189_() - this.m_20189_();
            double d = Math.sqrt(dx*dx + dz*dz);
            // Skips the push when the player is exactly above the boss's centre, where the
            // direction is undefined. For example, dx 3 and dz 4 give d 5 and velocity (1.5, 1.0,
            // 2.0): 2.5 outward and a strong lift.
            if (d > 0) {
                player.m_20334_(dx/d * 2.5, 1.0, dz/d * 2.5);
            }
        });
    }

    @Override public void m_6667_(DamageSource s) { this.m_21219_(); super.m_6667_(s); }
    @Override public void m_6457_(ServerPlayer p) { super.m_6457_(p); bossEvent.m_6543_(p); }
    @Override public void m_6452_(ServerPlayer p)  { super.m_6452_(p);  bossEvent.m_6539_(p); }

    @Override
    protected void dropKaguneFragment(DamageSource source) {
        // Always drops 6 plus a random 0 to 4, so 6 to 10 fragments.
        this.m_19983_(new ItemStack(ModItems.FRAG_YAMADA.get(), 6 + this.m_9236_().f_46441_.m_188503_(5)));
        // With a 60% chance it also drops 2 to 4 crystals, rolled independently of the fragment
        // count.
        if (this.m_9236_().f_46441_.m_188501_() < 0.60f) {
            this.m_19983_(new ItemStack(ModItems.CRISTAL_RC.get(), 2 + this.m_9236_().f_46441_.m_188503_(3)));
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("fase2", isFase2());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // The activation is rerun on every load of a saved phase-2 boss, but the saved health is
        // put back after it, so its heal is not granted again.
        if (tag.m_128471_("fase2")) { float hp = this.m_21223_(); ativarFase2(); this.m_21153_(hp); }
    }
}
