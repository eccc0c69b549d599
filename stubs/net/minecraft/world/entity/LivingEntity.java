// Stand-in for Minecraft's LivingEntity: only what WelmeDex calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    protected boolean f_20890_;
    public float f_20883_;
    public float f_20885_;
    protected ItemStack f_20935_ = ItemStack.f_41583_;
    protected int f_20936_;
    private InteractionHand usingHand = InteractionHand.MAIN_HAND;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.m_22297_(type);
        if (supplier == null && type == EntityType.f_20532_) supplier = Player.m_36340_().m_22265_();
        if (supplier == null) throw new IllegalStateException("No attributes registered for entity type " + type);
        this.attributes = new AttributeMap(supplier);
        this.health = m_21233_();
    }

    public static AttributeSupplier.Builder m_21183_() {
        return AttributeSupplier.m_22244_()
                .m_22266_(Attributes.f_22276_)
                .m_22266_(Attributes.f_22278_)
                .m_22266_(Attributes.f_22279_)
                .m_22266_(Attributes.f_22284_)
                .m_22266_(Attributes.f_22285_);
    }

    // ── attributes ──
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.m_22146_(attribute); }
    public double m_21133_(Attribute attribute) { return attributes.m_22181_(attribute); }

    private double valueOrZero(Attribute attribute) {
        AttributeInstance inst = m_21051_(attribute);
        return inst == null ? 0.0 : inst.m_22135_();
    }

    public int m_21230_() { return (int) Math.floor(valueOrZero(Attributes.f_22284_)); }

    // ── health ──
    public float m_21223_() { return health; }
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    public void m_21153_(float value) { this.health = Math.max(0.0F, Math.min(value, m_21233_())); }
    public boolean m_21224_() { return m_21223_() <= 0.0F; }
    @Override public boolean m_6084_() { return !m_213877_() && m_21223_() > 0.0F; }

    // ── effects ──
    public boolean m_7292_(MobEffectInstance instance) { return m_147207_(instance, null); }

    public boolean m_147207_(MobEffectInstance instance, Entity source) {
        // Any effect is accepted here, with no canBeAffected check and no Forge effect events,
        // unlike Minecraft with Forge.
        MobEffectInstance old = activeEffects.get(instance.m_19544_());
        if (old == null) {
            activeEffects.put(instance.m_19544_(), instance);
            instance.m_19544_().m_6385_(this, attributes, instance.m_19564_());
            return true;
        }
        if (old.m_19558_(instance)) {
            old.m_19544_().m_6386_(this, attributes, old.m_19564_());
            old.m_19544_().m_6385_(this, attributes, old.m_19564_());
            return true;
        }
        return false;
    }

    public boolean m_21195_(MobEffect effect) {
        MobEffectInstance removed = activeEffects.remove(effect);
        if (removed == null) return false;
        effect.m_6386_(this, attributes, removed.m_19564_());
        return true;
    }

    public boolean m_21219_() {
        if (m_9236_().f_46443_) return false;
        boolean any = !activeEffects.isEmpty();
        for (MobEffect e : new ArrayList<>(activeEffects.keySet())) m_21195_(e);
        return any;
    }

    public boolean m_21023_(MobEffect effect) { return activeEffects.containsKey(effect); }
    public MobEffectInstance m_21124_(MobEffect effect) { return activeEffects.get(effect); }
    public Collection<MobEffectInstance> m_21220_() { return Collections.unmodifiableCollection(activeEffects.values()); }

    protected void m_21217_() {
        Iterator<Map.Entry<MobEffect, MobEffectInstance>> it = activeEffects.entrySet().iterator();
        while (it.hasNext()) {
            MobEffectInstance inst = it.next().getValue();
            if (!inst.m_19552_(this, () -> {}) && !m_9236_().f_46443_) {
                it.remove();
                inst.m_19544_().m_6386_(this, attributes, inst.m_19564_());
            }
        }
    }

    // ── damage and death ──
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source)) return false;
        if (m_9236_().f_46443_) return false;
        if (m_21224_()) return false;
        // No hurt cooldown, shield block, knockback or Forge attack event happens here, unlike
        // Minecraft, so repeated hits in one tick each land.
        m_6475_(source, amount);
        if (m_21224_()) m_6667_(source);
        return true;
    }

    protected void m_6475_(DamageSource source, float amount) {
        if (m_6673_(source)) return;
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        amount = event.getAmount();
        if (amount <= 0.0F) return;
        amount = m_21161_(source, amount);
        amount = m_6515_(source, amount);
        // Absorption and Forge's LivingDamageEvent are skipped here, unlike Minecraft, so the
        // reduced amount comes straight off health.
        if (amount != 0.0F) m_21153_(m_21223_() - amount);
    }

    // armor as in Minecraft's combat rules (toughness included)
    protected float m_21161_(DamageSource source, float amount) {
        if (source.bypassesArmor()) return amount;
        float armor = m_21230_();
        float toughness = (float) valueOrZero(Attributes.f_22285_);
        float f = 2.0F + toughness / 4.0F;
        float f1 = Math.max(armor * 0.2F, Math.min(armor - amount / f, 20.0F));
        return amount * (1.0F - f1 / 25.0F);
    }

    // resistance effect: 20% less per level
    protected float m_6515_(DamageSource source, float amount) {
        MobEffectInstance res = m_21124_(MobEffects.f_19606_);
        // Minecraft gates resistance by its own bypass tags rather than armor bypass, then applies
        // enchantment protection, which this stub lacks.
        if (res == null || source.bypassesArmor()) return amount;
        int i = (res.m_19564_() + 1) * 5;
        return Math.max(amount * (25 - i) / 25.0F, 0.0F);
    }

    public void m_6667_(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        if (m_213877_() || f_20890_) return;
        f_20890_ = true;
        if (!m_9236_().f_46443_) m_6668_(source);
        m_9236_().m_7605_(this, (byte) 3);
    }

    protected void m_6668_(DamageSource source) {
        captureDrops(new ArrayList<>());
        boolean recentlyHit = source.m_7639_() instanceof Player;
        // Looting is always zero and recently hit depends on the killer being a player, while
        // Minecraft asks Forge for looting and uses the last player hurt time.
        int looting = 0;
        m_7472_(source, looting, recentlyHit);
        m_5907_();
        Collection<ItemEntity> drops = captureDrops(null);
        if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops, looting, recentlyHit))) {
            for (ItemEntity item : drops) m_9236_().m_7967_(item);
        }
    }

    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {}
    protected void m_5907_() {}

    public void m_147240_(double strength, double x, double z) {
        strength *= 1.0 - valueOrZero(Attributes.f_22278_);
        if (strength <= 0.0) return;
        double len = Math.sqrt(x * x + z * z);
        if (len < 1.0E-4) return;
        double kx = x / len * strength, kz = z / len * strength;
        var old = m_20184_();
        m_20334_(old.f_82479_ / 2.0 - kx, m_20096_() ? Math.min(0.4, old.f_82480_ / 2.0 + strength) : old.f_82480_, old.f_82481_ / 2.0 - kz);
        f_19864_ = true;
    }

    // ── hands and equipment ──
    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public void m_21008_(InteractionHand hand, ItemStack stack) { m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }

    // ── using items (eating) ──
    public boolean m_6117_() { return !f_20935_.m_41619_(); }

    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || m_6117_()) return;
        LivingEntityUseItemEvent.Start event = new LivingEntityUseItemEvent.Start(this, stack, stack.m_41779_());
        if (MinecraftForge.EVENT_BUS.post(event) || event.getDuration() <= 0) return;
        f_20935_ = stack;
        f_20936_ = event.getDuration();
        usingHand = hand;
    }

    protected void m_21329_() {
        // The hand is not rechecked here, while Minecraft stops using when that hand no longer
        // holds the same item.
        if (!m_6117_()) return;
        LivingEntityUseItemEvent.Tick event = new LivingEntityUseItemEvent.Tick(this, f_20935_, f_20936_);
        f_20936_ = MinecraftForge.EVENT_BUS.post(event) ? -1 : event.getDuration();
        if (f_20936_ < 0) { m_5810_(); return; }
        if (--f_20936_ == 0 && !m_9236_().f_46443_) m_8095_();
    }

    public void m_8095_() {
        if (!m_6117_()) return;
        ItemStack copy = f_20935_.m_41777_();
        ItemStack result = f_20935_.m_41671_(m_9236_(), this);
        LivingEntityUseItemEvent.Finish event = new LivingEntityUseItemEvent.Finish(this, copy, f_20936_, result);
        MinecraftForge.EVENT_BUS.post(event);
        result = event.getResultStack();
        if (result != f_20935_) m_21008_(usingHand, result);
        m_5810_();
    }

    public void m_5810_() {
        f_20935_ = ItemStack.f_41583_;
        f_20936_ = 0;
    }

    public ItemStack m_5584_(Level level, ItemStack stack) {
        // Only shrinks the stack here, while Minecraft also plays the eating sound and applies the
        // food's effects.
        stack.m_41774_(1);
        return stack;
    }

    // ── ticking ──
    @Override
    public void m_8119_() {
        super.m_8119_();
        m_21329_();
        m_8107_();
    }

    public void m_8107_() {
        if (!m_9236_().f_46443_) m_6140_();
        m_21217_();
    }

    protected void m_6140_() {}

    // ── save ──
    @Override
    public void m_7380_(CompoundTag tag) {
        // Only health is saved here, while Minecraft also writes active effects, attributes and
        // more, so effects do not survive a reload in this stub.
        tag.m_128350_("Health", m_21223_());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Health")) this.health = tag.m_128457_("Health");
    }
}
