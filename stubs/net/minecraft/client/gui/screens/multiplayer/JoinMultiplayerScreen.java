// Stand-in for Minecraft's JoinMultiplayerScreen: only what WelmeDex calls.
package net.minecraft.client.gui.screens.multiplayer;

import java.util.Optional;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.DirectJoinServerScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.network.chat.Component;

public class JoinMultiplayerScreen extends Screen {
    private final Screen f_99676_;
    /** The selected server entry; Minecraft keeps it in its server list widget, not in a ServerData field. */
    private Optional<ServerData> selected = Optional.empty();

    public JoinMultiplayerScreen(Screen lastScreen) {
        super(Component.m_237113_("Play Multiplayer"));
        this.f_99676_ = lastScreen;
    }

    @Override
    protected void m_7856_() {
        int x = f_96543_ / 2 - 154;
        int y = f_96544_ - 52;
        // With no selection this does nothing; Minecraft disables the button instead.
        m_142416_(Button.m_253074_(Component.m_237113_("Join Server"), b -> m_99729_())
                .m_252987_(x, y, 100, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Direct Connection"), b -> {
            ServerData directJoin = new ServerData("Minecraft Server", "", false);
            f_96541_.m_91152_(new DirectJoinServerScreen(this, ok -> {
                if (ok) m_99702_(directJoin); else f_96541_.m_91152_(this);
            }, directJoin));
        }).m_252987_(x + 104, y, 100, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Cancel"), b -> m_7379_())
                .m_252987_(x + 208, y, 100, 20).m_253136_());
    }

    /** joinSelectedServer */
    public void m_99729_() { selected.ifPresent(this::m_99702_); }

    /** join: connects as Minecraft's ConnectScreen would (the stand-in Minecraft records the server). */
    private void m_99702_(ServerData server) {
        f_96541_.connectTo(server);
    }

    @Override
    public void m_7379_() { f_96541_.m_91152_(f_99676_); }

    /** render: the background first, then the widgets. */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /** Stand-in: select a server entry as a click in the server list would. */
    public void select(ServerData server) { this.selected = Optional.ofNullable(server); }
}
