// Stand-in for Minecraft's ItemStack: only what WelmeDex calls.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((Item) null, 0);
    private final Item item;
    private int count;
    private Component hoverName;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public boolean m_41619_() { return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0; }
    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }
    public int m_41613_() { return m_41619_() ? 0 : count; }
    public void m_41764_(int count) { this.count = count; }
    public void m_41769_(int n) { m_41764_(count + n); }
    public void m_41774_(int n) { m_41769_(-n); }
    public int m_41741_() { return m_41720_().m_41459_(); }
    public boolean m_41753_() { return m_41741_() > 1; }
    public boolean m_41614_() { return m_41720_().m_41472_(); }
    public int m_41779_() { return m_41720_().m_8105_(this); }

    public ItemStack m_41671_(Level level, LivingEntity entity) { return m_41720_().m_5922_(this, level, entity); }

    /**
     * Keeps the Component itself; Minecraft writes the name into the stack's display tag.
     */
    public ItemStack m_41714_(Component name) { this.hoverName = name; return this; }

    /**
     * Copies only item, count and custom name; Minecraft's copy also carries the whole tag and pop
     * time.
     */
    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        copy.hoverName = hoverName;
        return copy;
    }

    public static boolean m_41656_(ItemStack a, ItemStack b) { return a.m_41720_() == b.m_41720_(); }

    // same item and same custom name (the stand-in's only "tag")
    public static boolean m_150942_(ItemStack a, ItemStack b) {
        return m_41656_(a, b) && java.util.Objects.equals(a.hoverName == null ? null : a.hoverName.getString(),
                b.hoverName == null ? null : b.hoverName.getString());
    }

    @Override public String toString() { return m_41613_() + " " + m_41720_(); }
}
