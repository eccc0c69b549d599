// Stand-in for Minecraft's Player: only what WelmeDex calls.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    protected FoodData f_36095_ = new FoodData();
    private final String name;
    private final List<Component> messages = new ArrayList<>();
    protected int f_36093_;

    public Player(Level level, String name) {
        super(EntityType.f_20532_, level);
        this.name = name;
        m_20084_(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
    }

    public static AttributeSupplier.Builder m_36340_() {
        return LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22281_, 1.0)
                .m_22268_(Attributes.f_22279_, 0.1)
                .m_22266_(Attributes.f_22283_)
                .m_22266_(Attributes.f_22286_);
    }

    @Override public Component m_7755_() { return Component.m_237113_(name); }
    public String m_6302_() { return name; }

    public Inventory m_150109_() { return inventory; }
    public FoodData m_36324_() { return f_36095_; }

    // ── chat ──
    @Override public void m_213846_(Component message) { messages.add(message); }

    // stand-in: the text of every system message this player received
    public List<String> chat() {
        List<String> out = new ArrayList<>();
        for (Component c : messages) out.add(c.getString());
        return Collections.unmodifiableList(out);
    }

    // ── ticking ──
    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        f_36093_++;
        super.m_8119_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    // ── combat ──
    public void m_36334_() { f_36093_ = 0; }

    public void m_5706_(Entity target) {
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target))) return;
        // Uses the raw attack-damage value; Minecraft's attack also scales it by attack strength
        // and adds enchantment bonus, critical hits, knockback and sweeping.
        float damage = (float) m_21133_(Attributes.f_22281_);
        if (damage > 0.0F) target.m_6469_(m_269291_().m_269075_(this), damage);
        m_36334_();
    }

    /**
     * Only forwards to the entity; Minecraft's also tries the held item's own interaction when the
     * entity's does not succeed.
     */
    public InteractionResult m_36157_(Entity entity, InteractionHand hand) { return entity.m_6096_(this, hand); }

    // ── items ──
    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.m_36056_();
            case OFFHAND -> inventory.f_35976_.get(0);
            case FEET -> inventory.f_35975_.get(0);
            case LEGS -> inventory.f_35975_.get(1);
            case CHEST -> inventory.f_35975_.get(2);
            case HEAD -> inventory.f_35975_.get(3);
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.f_35977_, stack);
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            case FEET -> inventory.f_35975_.set(0, stack);
            case LEGS -> inventory.f_35975_.set(1, stack);
            case CHEST -> inventory.f_35975_.set(2, stack);
            case HEAD -> inventory.f_35975_.set(3, stack);
        }
    }

    /**
     * Both flags are ignored, and the item gets no motion, pickup delay or thrower; in Minecraft
     * they choose a random or forward throw and whether the thrower is recorded.
     */
    public ItemEntity m_7197_(ItemStack stack, boolean dropAround, boolean includeThrowerName) {
        if (stack.m_41619_()) return null;
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20186_() + m_20192_() - 0.3, m_20189_(), stack);
        if (captureDrops() != null) captureDrops().add(item);
        else m_9236_().m_7967_(item);
        return item;
    }

    /**
     * Always drops; Minecraft's skips this under the keepInventory game rule.
     */
    @Override protected void m_5907_() { inventory.m_36071_(); }

    @Override
    public ItemStack m_5584_(Level level, ItemStack stack) {
        f_36095_.m_38712_(stack.m_41720_(), stack);
        return super.m_5584_(level, stack);
    }

    // ── save ──
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("SelectedItemSlot", inventory.f_35977_);
        tag.m_128405_("foodLevel", f_36095_.m_38702_());
        tag.m_128350_("foodSaturationLevel", f_36095_.m_38722_());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        inventory.f_35977_ = tag.m_128451_("SelectedItemSlot");
        if (tag.m_128441_("foodLevel")) {
            f_36095_.m_38705_(tag.m_128451_("foodLevel"));
            f_36095_.m_38717_(tag.m_128457_("foodSaturationLevel"));
        }
    }
}
