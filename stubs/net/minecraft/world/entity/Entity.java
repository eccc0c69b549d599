// Stand-in for Minecraft's Entity: only what WelmeDex calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID f_19820_ = UUID.randomUUID();
    public int f_19797_;
    public boolean f_19864_;
    protected final SynchedEntityData f_19804_;
    private double x, y, z;
    private float yRot;
    private Vec3 deltaMovement = Vec3.f_82478_;
    /**
     * Starts on the ground and nothing here changes it, while Minecraft's flag begins false and is
     * set by movement collision.
     */
    private boolean onGround = true;
    private boolean invulnerable;
    private Component customName;
    private RemovalReason removalReason;
    private Collection<ItemEntity> captureDrops;
    private final Map<ResourceLocation, ICapabilityProvider> capabilities = new LinkedHashMap<>();
    private boolean capsValid = true;
    private CompoundTag persistentData;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
        gatherCapabilities();
    }

    private void gatherCapabilities() {
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(Entity.class, this);
        MinecraftForge.EVENT_BUS.post(event);
        capabilities.putAll(event.getCapabilities());
    }

    protected void m_8097_() {}
    protected void m_7378_(CompoundTag tag) {}
    protected void m_7380_(CompoundTag tag) {}

    // ── identity ──
    public EntityType<?> m_6095_() { return type; }
    public int m_19879_() { return id; }
    public UUID m_20148_() { return f_19820_; }
    public void m_20084_(UUID uuid) { this.f_19820_ = uuid; }

    public Component m_7755_() { return customName != null ? customName : type.m_20676_(); }
    public Component m_5446_() { return m_7755_(); }
    public void m_6593_(Component name) { this.customName = name; }
    /**
     * Name visibility is ignored here, while Minecraft stores it in the synched entity data.
     */
    public void m_20340_(boolean visible) { }
    public void m_213846_(Component message) {}

    // ── level and side ──
    public Level m_9236_() { return level; }
    public void m_284535_(Level level) { this.level = level; }
    public DamageSources m_269291_() { return level.m_269111_(); }
    public MinecraftServer m_20194_() { return level instanceof ServerLevel sl ? sl.m_7654_() : null; }

    // ── position and motion ──
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public float m_146908_() { return yRot; }
    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 motion) { this.deltaMovement = motion; }
    public void m_20334_(double x, double y, double z) { m_20256_(new Vec3(x, y, z)); }
    public boolean m_20096_() { return onGround; }
    public void m_274367_(float step) { }

    public float m_20205_() { return type.m_20678_(); }
    public float m_20206_() { return type.m_20679_(); }
    public float m_20192_() { return m_20206_() * 0.85F; }

    public AABB m_20191_() {
        double hw = m_20205_() / 2.0;
        return new AABB(x - hw, y, z - hw, x + hw, y + m_20206_(), z + hw);
    }

    public double m_20275_(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public double m_20280_(Entity other) { return m_20275_(other.x, other.y, other.z); }
    public float m_20270_(Entity other) { return (float) Math.sqrt(m_20280_(other)); }

    public void m_7618_(EntityAnchorArgument.Anchor anchor, Vec3 target) {
        // Only yaw is set and the anchor is ignored here, while Minecraft aims from the anchor's
        // eye or feet position and sets pitch too.
        double dx = target.f_82479_ - x, dz = target.f_82481_ - z;
        this.yRot = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
    }

    public boolean m_6094_() { return false; }
    protected void m_7324_(Entity other) { other.m_7334_(this); }
    public void m_7334_(Entity other) {}

    public void m_5997_(double dx, double dy, double dz) {
        m_20334_(deltaMovement.f_82479_ + dx, deltaMovement.f_82480_ + dy, deltaMovement.f_82481_ + dz);
    }

    // ── invulnerability ──
    public boolean m_20147_() { return invulnerable; }
    public void m_20331_(boolean invulnerable) { this.invulnerable = invulnerable; }
    /**
     * No damage source gets past invulnerability here, while in Minecraft creative players and
     * sources tagged to bypass invulnerability still do.
     */
    public boolean m_6673_(DamageSource source) { return m_213877_() || invulnerable; }

    public boolean m_6469_(DamageSource source, float amount) { return false; }

    // ── life cycle ──
    public void m_8119_() { m_6075_(); }
    /**
     * Base tick only counts ticks here, with none of Minecraft's fire, air, portal or fluid
     * handling.
     */
    public void m_6075_() { f_19797_++; }
    public boolean m_6084_() { return !m_213877_(); }
    public boolean m_213877_() { return removalReason != null; }
    public void m_142687_(RemovalReason reason) { if (removalReason == null) removalReason = reason; invalidateCaps(); }
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }
    public void m_6457_(ServerPlayer player) {}
    public void m_6452_(ServerPlayer player) {}

    public InteractionResult m_6096_(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    // ── drops ──
    public ItemEntity m_19983_(ItemStack stack) { return m_19984_(stack, 0.0F); }

    public ItemEntity m_19984_(ItemStack stack, float yOffset) {
        if (stack.m_41619_() || level.f_46443_) return null;
        ItemEntity item = new ItemEntity(level, x, y + yOffset, z, stack);
        if (captureDrops != null) captureDrops.add(item);
        else level.m_7967_(item);
        return item;
    }

    // Forge: drops collected while an entity dies
    public Collection<ItemEntity> captureDrops() { return captureDrops; }

    public Collection<ItemEntity> captureDrops(Collection<ItemEntity> value) {
        Collection<ItemEntity> old = captureDrops;
        captureDrops = value;
        return old;
    }

    // ── capabilities (Forge) ──
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (!capsValid) return LazyOptional.empty();
        for (ICapabilityProvider p : capabilities.values()) {
            LazyOptional<T> r = p.getCapability(cap, side);
            if (r != null && r.isPresent()) return r;
        }
        return LazyOptional.empty();
    }

    public <T> LazyOptional<T> getCapability(Capability<T> cap) { return getCapability(cap, null); }
    public void invalidateCaps() { capsValid = false; }
    public void reviveCaps() { capsValid = true; }

    // ── save / load ──
    @SuppressWarnings({"unchecked", "rawtypes"})
    public CompoundTag m_20240_(CompoundTag tag) {
        // Position, motion and rotation are not saved here, unlike Minecraft, and the custom name
        // is written as plain text rather than component JSON.
        tag.m_128362_("UUID", f_19820_);
        if (customName != null) tag.m_128359_("CustomName", customName.getString());
        if (invulnerable) tag.m_128379_("Invulnerable", true);
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        CompoundTag caps = new CompoundTag();
        capabilities.forEach((key, p) -> {
            if (p instanceof INBTSerializable s) caps.m_128365_(key.toString(), s.serializeNBT());
        });
        if (!caps.m_128456_()) tag.m_128365_("ForgeCaps", caps);
        m_7380_(tag);
        return tag;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void m_20258_(CompoundTag tag) {
        if (tag.m_128403_("UUID")) f_19820_ = tag.m_128342_("UUID");
        if (tag.m_128441_("CustomName")) customName = Component.m_237113_(tag.m_128461_("CustomName"));
        invulnerable = tag.m_128471_("Invulnerable");
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData");
        CompoundTag caps = tag.m_128469_("ForgeCaps");
        capabilities.forEach((key, p) -> {
            Tag t = caps.m_128423_(key.toString());
            if (t != null && p instanceof INBTSerializable s) s.deserializeNBT(t);
        });
        m_7378_(tag);
    }

    @Override public String toString() {
        return getClass().getSimpleName() + "['" + m_7755_().getString() + "'/" + id + ", x=" + x + ", y=" + y + ", z=" + z + "]";
    }

    public enum RemovalReason {
        KILLED(true, false), DISCARDED(true, false);

        /**
         * Only two reasons exist and their destroy and save flags are dropped, while Minecraft
         * keeps them and also has unload and dimension-change reasons.
         */
        RemovalReason(boolean destroy, boolean save) { }
    }
}
