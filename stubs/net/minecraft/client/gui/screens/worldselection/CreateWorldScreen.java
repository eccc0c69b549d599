// Stand-in for Minecraft's CreateWorldScreen: only what WelmeDex calls.
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class CreateWorldScreen extends Screen {
    private final Screen lastScreen;

    private CreateWorldScreen(Screen lastScreen) {
        super(Component.m_237113_("Create New World"));
        this.lastScreen = lastScreen;
    }

    /** openFresh */
    public static void m_232896_(Minecraft minecraft, Screen lastScreen) {
        minecraft.m_91152_(new CreateWorldScreen(lastScreen));
    }

    @Override
    protected void m_7856_() {
        // Only a Cancel button is built, so no world can be created here, unlike Minecraft's
        // screen.
        m_142416_(Button.m_253074_(Component.m_237113_("Cancel"), b -> m_7379_())
                .m_252987_(f_96543_ / 2 + 5, f_96544_ - 28, 150, 20).m_253136_());
    }

    @Override
    public void m_7379_() { f_96541_.m_91152_(lastScreen); }
}
