// Stand-in for Minecraft's OptionsScreen: only what WelmeDex calls.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.controls.ControlsScreen;
import net.minecraft.network.chat.Component;

public class OptionsScreen extends Screen {
    private final Screen lastScreen;
    private final Options options;

    public OptionsScreen(Screen lastScreen, Options options) {
        super(Component.m_237113_("Options"));
        this.lastScreen = lastScreen;
        this.options = options;
    }

    @Override
    protected void m_7856_() {
        // Only five option buttons and Done are built here, where Minecraft's menu also offers
        // entries such as skin customization and accessibility settings.
        int x = f_96543_ / 2 - 155;
        int y = f_96544_ / 6 + 48 - 6;
        // FOV is a button with an empty action that only shows the current value, where Minecraft
        // has a slider that changes it.
        m_142416_(Button.m_253074_(Component.m_237113_("FOV: " + options.m_231837_().m_231551_()), b -> {})
                .m_252987_(x, y - 24, 150, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Music & Sounds..."),
                b -> f_96541_.m_91152_(new SoundOptionsScreen(this, options))).m_252987_(x, y, 150, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Video Settings..."),
                b -> f_96541_.m_91152_(new VideoSettingsScreen(this, options))).m_252987_(x + 160, y, 150, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Controls..."),
                b -> f_96541_.m_91152_(new ControlsScreen(this, options))).m_252987_(x, y + 24, 150, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Language..."),
                b -> f_96541_.m_91152_(new LanguageSelectScreen(this, options, f_96541_.m_91102_()))).m_252987_(x + 160, y + 24, 150, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Done"),
                b -> f_96541_.m_91152_(lastScreen)).m_252987_(f_96543_ / 2 - 100, f_96544_ / 6 + 168, 200, 20).m_253136_());
    }

    @Override
    public void m_7379_() { f_96541_.m_91152_(lastScreen); }

    /** render: the background first, then the widgets. */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
