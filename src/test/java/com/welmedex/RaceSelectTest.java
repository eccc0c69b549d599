/*
 * Tests for the race selection screen, which opens either 2 s after joining without a race or when
 * the server sends the open-race packet. The screen ignores Escape and answers only clicks inside
 * one of its two cards, which sit on either side of a gap at the centre. A click on a card stores
 * the race on the server, in the client copy, and in `RenderEvents.racaAtual`, then closes the
 * screen. Choosing ghoul also clears the faction, the quinque list, the selected quinque, the
 * Doujima item and the client's Doujima flag.
 */
package com.welmedex;

import static org.junit.jupiter.api.Assertions.*;

import com.welmedex.capability.IPlayerData;
import com.welmedex.enums.Faction;
import com.welmedex.enums.QuinqueType;
import com.welmedex.enums.Race;
import com.welmedex.event.RenderEvents;
import com.welmedex.item.ModItems;
import com.welmedex.network.ModNetwork;
import com.welmedex.network.PacketOpenRaceScreen;
import com.welmedex.screen.RaceSelectScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** Job 7: choosing a race on RaceSelectScreen. */
class RaceSelectTest {

    private static Screen screen() { return Minecraft.m_91087_().f_91080_; }

    /** Lets the client run for a while, as the 2 s join delay needs. */
    private static void waitTicks(long millis) throws InterruptedException {
        // Ticks both sides about every 50 ms until the deadline passes, then once more. For 2500
        // ms that is roughly 50 ticks.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            TestGame.tick(1);
            Thread.sleep(50);
        }
        TestGame.tick(1);
    }

    @Test
    void joinOpensScreenAndClickOnHumanCardStoresRace() throws Exception {
        // Closing any screen first means the screen checked later can only be the one opened by
        // the join.
        Minecraft.m_91087_().m_91152_(null);
        ServerPlayer sp = TestGame.login();
        waitTicks(2500);
        Screen s = screen();
        assertInstanceOf(RaceSelectScreen.class, s);

        // Key code 256 is Escape.
        s.m_7933_(256, 0, 0);
        assertSame(s, screen(), "Escape does not close it");

        // Click points are measured from the screen's centre. The x value cx + 10 + 70 clears a 10
        // px gap and lands 70 px into the right-hand card, which is the human card.
        int cx = s.f_96543_ / 2, cy = s.f_96544_ / 2;
        assertTrue(s.m_6375_(cx + 10 + 70, cy, 0));
        assertEquals(Race.HUMAN, TestGame.data(sp).getRace());
        assertEquals(Race.HUMAN, TestGame.clientData().getRace());
        assertEquals(Race.HUMAN, RenderEvents.racaAtual);
        assertNull(screen());
    }

    @Test
    void openedByPacketGhoulCardClearsFactionAndQuinques() {
        ServerPlayer sp = TestGame.login();
        IPlayerData d = TestGame.data(sp);
        d.setRace(Race.HUMAN);
        d.setFaction(Faction.CCG);
        d.setQuinque(QuinqueType.DOUJIMA);
        sp.m_150109_().m_36054_(new ItemStack(ModItems.DOUJIMA.get()));
        sp.m_150109_().m_36054_(new ItemStack(ModItems.TSUNAGI.get()));
        ModNetwork.syncToClient(sp, d);
        Minecraft.m_91087_().m_91152_(null);

        // One tick carries the packet to the client, which opens the screen.
        ModNetwork.sendToClient(sp, new PacketOpenRaceScreen());
        TestGame.tick(1);
        Screen s = screen();
        assertInstanceOf(RaceSelectScreen.class, s);

        int cx = s.f_96543_ / 2, cy = s.f_96544_ / 2;
        // A mouse click returns false when nothing handled it. The centre lies in the gap, and cy
        // + 101 lies just under the cards.
        assertFalse(s.m_6375_(cx, cy, 0), "the gap between the cards is no choice");
        assertFalse(s.m_6375_(cx - 80, cy + 101, 0), "below the card is no choice");
        assertSame(s, screen());
        assertEquals(Race.HUMAN, d.getRace());

        // This point is at the left card's top edge: x = cx − 10 − 155 and y = cy − 100, which the
        // screen still counts as the ghoul card.
        assertTrue(s.m_6375_(cx - 10 - 155, cy - 100, 0));
        assertEquals(Race.GHOUL, d.getRace());
        assertEquals(Faction.NONE, d.getFaction());
        assertTrue(d.getQuinques().isEmpty());
        assertEquals(QuinqueType.NONE, d.getQuinqueSelecionada());
        assertTrue(sp.m_150109_().f_35974_.stream().noneMatch(i -> i.m_41720_() == ModItems.DOUJIMA.get()));
        IPlayerData c = TestGame.clientData();
        assertEquals(Race.GHOUL, c.getRace());
        assertEquals(Faction.NONE, c.getFaction());
        assertTrue(c.getQuinques().isEmpty());
        assertFalse(RenderEvents.temDoujima);
        assertNull(screen());
    }

    @Test
    void joinWithRaceChosenOpensNothing() throws Exception {
        Minecraft.m_91087_().m_91152_(null);
        ServerPlayer sp = TestGame.login();
        TestGame.data(sp).setRace(Race.GHOUL);
        // With a race already stored and synced, the join delay passes without opening the screen.
        ModNetwork.syncToClient(sp, TestGame.data(sp));
        waitTicks(2500);
        assertNull(screen());
    }
}
