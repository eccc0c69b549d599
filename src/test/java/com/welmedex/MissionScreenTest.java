/*
 * Opens the mission screen by right-clicking faction NPCs through ScreenDriver's static helpers,
 * picks a mission row at fixed coordinates and presses the screen's buttons. It then checks that
 * the server-side player data, the client copy and the chat agree. One test first joins a faction
 * through a dialogue, then accepts and cancels a mission. The other checks that a second
 * acceptance is refused both by the screen and, when the packet is sent directly, by the server.
 */
package com.welmedex;

import static com.welmedex.ScreenDriver.*;
import static org.junit.jupiter.api.Assertions.*;

import com.welmedex.capability.IPlayerData;
import com.welmedex.entity.ModEntities;
import com.welmedex.enums.Faction;
import com.welmedex.enums.MissionType;
import com.welmedex.enums.Race;
import com.welmedex.mission.ActiveMission;
import com.welmedex.network.ModNetwork;
import com.welmedex.network.PacketAcceptMission;
import com.welmedex.screen.MissionScreen;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

/** Job 16: the faction's NPC opens MissionScreen; "Aceitar" and "Cancelar Missão" reach the server. */
class MissionScreenTest {

    /** Click the first mission row of the list (rank D). */
    private static void clickFirstRow() {
        Screen s = screen();
        // The point is half of f_96543_ minus 133 and half of f_96544_ minus 87; with 480 and 270
        // that is (107, 48). Unlike MenuTest's click, whether the click was handled is not
        // checked.
        s.m_6375_(s.f_96543_ / 2 - 180 + 37 + 10, s.f_96544_ / 2 - 121 + 24 + 10, 0);
    }

    private static void accept(ServerPlayer sp) {
        // It asserts that the mission screen opens before clicking, so in the refusal test the
        // second attempt must still open the screen and be refused only on Aceitar.
        rightClick(ModEntities.YOSHIMURA.get(), sp);
        assertInstanceOf(MissionScreen.class, screen());
        clickFirstRow();
        click("Aceitar");
    }

    @Test
    void etoJoinedThenMissionAcceptedAndCancelled() {
        ServerPlayer sp = player(Race.GHOUL, Faction.NONE);
        IPlayerData d = TestGame.data(sp);
        // For a player with no faction, this right-click starts a joining dialogue: two clicks on
        // empty space advance it, and SIM joins the faction.
        rightClick(ModEntities.ETO.get(), sp);
        clickEmpty();
        clickEmpty();
        click("SIM");
        assertEquals(Faction.AOGIRI, d.getFaction());

        // Now a faction member, the same right-click opens the mission screen instead.
        rightClick(ModEntities.ETO.get(), sp);
        assertInstanceOf(MissionScreen.class, screen());
        GuiGraphics.clearDrawn();
        mc().renderScreen();
        assertTrue(GuiGraphics.drawn().contains("§lD"), GuiGraphics.drawn().toString());
        // No empty string may be among the drawn texts.
        assertFalse(GuiGraphics.drawn().contains(""), "no blank tab button drawn over the rank tabs");
        clickFirstRow();
        click("Aceitar");
        assertEquals(MissionType.GHOUL_D, d.getActiveMission().type);
        // The accepted mission must be on both the server data and the client copy, and the screen
        // must close.
        assertEquals(MissionType.GHOUL_D, TestGame.clientData().getActiveMission().type);
        assertTrue(sp.chat().contains("§a✦ Missão aceita: §f§lPrimeira Caçada"));
        assertNull(screen());

        // With a mission active, reopening offers Cancelar Missão, which clears the mission on
        // both copies.
        rightClick(ModEntities.ETO.get(), sp);
        click("Cancelar Missão");
        assertNull(d.getActiveMission());
        assertNull(TestGame.clientData().getActiveMission());
        assertTrue(sp.chat().contains("§8Missão cancelada."));
    }

    @Test
    void secondMissionIsRefused() {
        ServerPlayer sp = player(Race.GHOUL, Faction.ANTEIKU);
        IPlayerData d = TestGame.data(sp);
        accept(sp);
        ActiveMission first = d.getActiveMission();
        assertNotNull(first);

        accept(sp);
        // This is the screen's own refusal message, in the client player's chat and different from
        // the server's message checked below; the first mission object stays in place.
        assertTrue(mc().f_91074_.chat().contains("§cConclua ou cancele sua missão atual primeiro!"));
        assertSame(first, d.getActiveMission());
        assertNull(screen());

        // the server refuses too when a request gets past the screen
        ModNetwork.sendToServer(new PacketAcceptMission(MissionType.GHOUL_C));
        assertTrue(sp.chat().contains("§cConclua sua missão atual antes de pegar outra!"));
        assertSame(first, d.getActiveMission());
    }
}
