// Stand-in for Minecraft's SelectWorldScreen: only what WelmeDex calls.
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.storage.LevelStorageSource;
import net.minecraft.world.level.storage.LevelSummary;

public class SelectWorldScreen extends Screen {
    protected final Screen f_101333_;
    private WorldSelectionList list;

    public SelectWorldScreen(Screen lastScreen) {
        super(Component.m_237113_("Select World"));
        this.f_101333_ = lastScreen;
    }

    @Override
    protected void m_7856_() {
        String keep = list != null && list.m_93511_() != null ? selectedId() : null;
        // No search box is built, unlike Minecraft's screen, which filters this list by it.
        list = new WorldSelectionList(this, f_96541_);
        if (keep != null) list.select(keep);
        int x = f_96543_ / 2 - 154;
        int y = f_96544_ - 52;
        // These buttons stay active with no world selected and then do nothing, where Minecraft
        // greys them out until a world is chosen.
        m_142416_(Button.m_253074_(Component.m_237113_("Play Selected World"), b -> {
            if (list.m_93511_() != null) list.m_93511_().m_101704_();
        }).m_252987_(x, y, 150, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Create New World"),
                b -> CreateWorldScreen.m_232896_(f_96541_, this)).m_252987_(x + 158, y, 150, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Edit"), b -> {
            LevelSummary summary = selectedSummary();
            if (summary == null) return;
            try {
                f_96541_.m_91152_(new EditWorldScreen(ok -> f_96541_.m_91152_(this),
                        f_96541_.m_91392_().m_78260_(summary.m_78358_())));
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        })
                .m_252987_(x, y + 24, 72, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Delete"), b -> {
            LevelSummary summary = selectedSummary();
            if (summary == null) return;
            f_96541_.m_91152_(new ConfirmScreen(yes -> {
                if (yes) {
                    try (LevelStorageSource.LevelStorageAccess access = f_96541_.m_91392_().m_78260_(summary.m_78358_())) {
                        access.m_78311_();
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
                list = null;
                f_96541_.m_91152_(this);
            }, Component.m_237113_("Are you sure you want to delete this world?"),
                    Component.m_237113_("'" + summary.m_78361_() + "' will be lost forever! (A long time!)")));
        }).m_252987_(x + 76, y + 24, 72, 20).m_253136_());
        // Re-Create ignores the selected world and opens a fresh create screen, unlike Minecraft,
        // which starts from that world's settings.
        m_142416_(Button.m_253074_(Component.m_237113_("Re-Create"),
                b -> CreateWorldScreen.m_232896_(f_96541_, this)).m_252987_(x + 158, y + 24, 72, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Cancel"),
                b -> f_96541_.m_91152_(f_101333_)).m_252987_(x + 82 + 158, y + 24, 72, 20).m_253136_());
    }

    @Override
    public void m_7379_() { f_96541_.m_91152_(f_101333_); }

    /** Stand-in: the world list built at init. */
    public WorldSelectionList worldList() { return list; }

    private LevelSummary selectedSummary() {
        return list == null || list.m_93511_() == null ? null : list.m_93511_().summary();
    }

    private String selectedId() {
        LevelSummary s = selectedSummary();
        return s == null ? null : s.m_78358_();
    }
}
