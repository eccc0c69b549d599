// Stand-in for Minecraft's Inventory: only what WelmeDex calls.
package net.minecraft.world.entity.player;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_);
    private final List<NonNullList<ItemStack>> compartments = List.of(f_35974_, f_35975_, f_35976_);
    public int f_35977_;
    public final Player f_35978_;

    public Inventory(Player player) { this.f_35978_ = player; }

    public ItemStack m_36056_() { return f_35977_ >= 0 && f_35977_ < 9 ? f_35974_.get(f_35977_) : ItemStack.f_41583_; }

    public int m_36062_() {
        for (int i = 0; i < f_35974_.size(); i++) if (f_35974_.get(i).m_41619_()) return i;
        return -1;
    }

    private boolean canMerge(ItemStack into, ItemStack stack) {
        return !into.m_41619_() && ItemStack.m_150942_(into, stack) && into.m_41753_() && into.m_41613_() < into.m_41741_();
    }

    // merges into matching stacks (selected slot first), then fills empty slots; true if anything was taken
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        int before = stack.m_41613_();
        ItemStack sel = m_36056_();
        if (canMerge(sel, stack)) moveInto(sel, stack);
        // Goes straight from the selected slot to the main slots; Minecraft's add tries the
        // offhand slot second.
        for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
            ItemStack s = f_35974_.get(i);
            if (canMerge(s, stack)) moveInto(s, stack);
        }
        // Damaged items merge like any other here; Minecraft's add sends them only to an empty
        // slot.
        while (!stack.m_41619_()) {
            int slot = m_36062_();
            if (slot < 0) break;
            int n = Math.min(stack.m_41613_(), stack.m_41741_());
            ItemStack put = stack.m_41777_();
            put.m_41764_(n);
            f_35974_.set(slot, put);
            stack.m_41774_(n);
        }
        return stack.m_41613_() < before;
    }

    private static void moveInto(ItemStack into, ItemStack stack) {
        int n = Math.min(stack.m_41613_(), into.m_41741_() - into.m_41613_());
        into.m_41769_(n);
        stack.m_41774_(n);
    }

    public void m_36071_() {
        for (NonNullList<ItemStack> list : compartments) {
            for (int i = 0; i < list.size(); i++) {
                ItemStack s = list.get(i);
                if (!s.m_41619_()) {
                    f_35978_.m_7197_(s, true, false);
                    list.set(i, ItemStack.f_41583_);
                }
            }
        }
    }
}
