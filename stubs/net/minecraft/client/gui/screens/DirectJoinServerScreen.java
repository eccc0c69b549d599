// Stand-in for Minecraft's DirectJoinServerScreen: only what WelmeDex calls.
package net.minecraft.client.gui.screens;

import java.util.function.Consumer;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.network.chat.Component;

public class DirectJoinServerScreen extends Screen {
    /** Minecraft's is a fastutil BooleanConsumer; fastutil is not on the classpath. */
    private final Consumer<Boolean> callback;
    private final ServerData serverData;
    private EditBox ipEdit;

    public DirectJoinServerScreen(Screen lastScreen, Consumer<Boolean> callback, ServerData serverData) {
        super(Component.m_237113_("Direct Connection"));
        this.callback = callback;
        this.serverData = serverData;
    }

    @Override
    protected void m_7856_() {
        ipEdit = m_142416_(new EditBox(f_96543_ / 2 - 100, 116, 200, 20, Component.m_237113_("Server Address")));
        // This join button is always active and accepts any text, even empty; Minecraft's enables
        // it only once the field holds a valid server address.
        m_142416_(Button.m_253074_(Component.m_237113_("Join Server"), b -> {
            serverData.f_105363_ = ipEdit.m_94155_();
            callback.accept(true);
        }).m_252987_(f_96543_ / 2 - 100, f_96544_ / 4 + 96 + 12, 200, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Cancel"), b -> callback.accept(false))
                .m_252987_(f_96543_ / 2 - 100, f_96544_ / 4 + 120 + 12, 200, 20).m_253136_());
    }

    @Override
    public void m_7379_() { callback.accept(false); }
}
