package com.welmedex;

import static org.junit.jupiter.api.Assertions.fail;

import com.welmedex.capability.IPlayerData;
import com.welmedex.enums.Faction;
import com.welmedex.enums.QuinqueType;
import com.welmedex.enums.Race;
import com.welmedex.event.AwakeningOverlay;
import com.welmedex.event.KeyEvents;
import com.welmedex.event.ToukaV2Overlay;
import com.welmedex.network.ModNetwork;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;

/** What the player's hands do in the screen tests: keys, right-clicks on NPCs, clicks on buttons. */
final class ScreenDriver {

    private ScreenDriver() {}

    static Minecraft mc() { return Minecraft.m_91087_(); }

    static Screen screen() { return mc().f_91080_; }

    /** A fresh player with this race and faction on both sides, no screen open, client overlays idle (login idles the Kakuja one). */
    static ServerPlayer player(Race race, Faction faction) {
        ServerPlayer sp = TestGame.login();
        IPlayerData d = TestGame.data(sp);
        d.setRace(race);
        d.setFaction(faction);
        ModNetwork.syncToClient(sp, d);
        mc().m_91152_(null);
        // Client state is static and outlives a player, so each test's player starts from these
        // idle values.
        AwakeningOverlay.encerrar();
        ToukaV2Overlay.encerrar();
        // Static fields, reset so a selection from an earlier test does not carry over.
        KeyEvents.quinqueSelecionada = QuinqueType.NONE;
        KeyEvents.doujimaEquipada = false;
        return sp;
    }

    static void sync(ServerPlayer sp) { ModNetwork.syncToClient(sp, TestGame.data(sp)); }

    /** Press the key for one client tick, then let it go for one more. */
    static void press(KeyMapping key) {
        key.press();
        TestGame.tick(1);
        // Unlike TestGame.press, this ticks once more after release so the release is seen.
        key.release();
        TestGame.tick(1);
    }

    /** Right-click on an NPC of this type: once on the server's entity, once on the client's copy. */
    static void rightClick(EntityType<?> type, ServerPlayer sp) {
        sp.m_36157_(type.m_20615_(sp.m_9236_()), InteractionHand.MAIN_HAND);
        // Each side gets its own newly created entity of the type, built in that side's level.
        mc().f_91074_.m_36157_(type.m_20615_(mc().f_91073_), InteractionHand.MAIN_HAND);
    }

    /** Left mouse click at the centre of the first button whose text holds this. */
    static void click(String text) {
        Screen s = screen();
        for (GuiEventListener c : s.m_6702_()) {
            // Matches by substring, so the first button holding the text wins; the order of the
            // screen's children decides which.
            if (c instanceof AbstractWidget w && w.m_6035_().getString().contains(text)) {
                s.m_6375_(w.m_252754_() + w.m_5711_() / 2.0, w.m_252907_() + w.m_93694_() / 2.0, 0);
                return;
            }
        }
        // No match fails the test rather than silently clicking nothing.
        fail("no button \"" + text + "\" on " + s);
    }

    /** Left mouse click in the top-left corner, where no button is. */
    static void clickEmpty() { screen().m_6375_(1, 1, 0); }
}
