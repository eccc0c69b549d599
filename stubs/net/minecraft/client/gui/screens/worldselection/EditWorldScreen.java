// Stand-in for Minecraft's EditWorldScreen: only what WelmeDex calls.
package net.minecraft.client.gui.screens.worldselection;

import java.util.function.Consumer;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.storage.LevelStorageSource;

public class EditWorldScreen extends Screen {
    /** Minecraft's is a fastutil BooleanConsumer; fastutil is not on the classpath. */
    private final Consumer<Boolean> callback;

    /**
     * levelAccess is ignored; Minecraft edits the world through it.
     */
    public EditWorldScreen(Consumer<Boolean> callback, LevelStorageSource.LevelStorageAccess levelAccess) {
        super(Component.m_237113_("Edit World"));
        this.callback = callback;
    }

    @Override
    protected void m_7856_() {
        m_142416_(Button.m_253074_(Component.m_237113_("Cancel"), b -> m_7379_())
                .m_252987_(f_96543_ / 2 - 100, f_96544_ / 4 + 168, 200, 20).m_253136_());
    }

    @Override
    public void m_7379_() { callback.accept(false); }
}
