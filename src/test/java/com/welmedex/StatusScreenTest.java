/*
 * Tests for the status screen opened with M. The "+" buttons send a stat-investment request, which
 * the server checks for points, race and faction before it changes any stat and attack modifier
 * and syncs the result back. The cost of one level here is level / 10 + 1 points. The modifiers
 * follow state: the strength bonus goes away while the kagune is out, and the quinque bonus exists
 * only while a quinque is held. Some requests are sent straight through `ModNetwork` to show that
 * the server refuses them whatever the screen does.
 */
package com.welmedex;

import static com.welmedex.ScreenDriver.*;
import static org.junit.jupiter.api.Assertions.*;

import com.welmedex.capability.IPlayerData;
import com.welmedex.enums.Faction;
import com.welmedex.enums.KaguneType;
import com.welmedex.enums.QuinqueType;
import com.welmedex.enums.Race;
import com.welmedex.event.AwakeningOverlay;
import com.welmedex.event.KakujaOverlay;
import com.welmedex.event.KeyEvents;
import com.welmedex.event.PlayerEvents;
import com.welmedex.network.ModNetwork;
import com.welmedex.network.PacketQuinqueToggle;
import com.welmedex.screen.StatusScreen;

import java.util.UUID;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.junit.jupiter.api.Test;

/** Job 9: M opens StatusScreen, its "+" buttons spend points on the server. */
class StatusScreenTest {

    /**
     * Returns the attack-damage modifier with this UUID, or null when it is absent.
     */
    private static AttributeModifier attack(ServerPlayer sp, UUID id) {
        return sp.m_21051_(Attributes.f_22281_).m_22111_(id);
    }

    @Test
    void keyMOpensStatusAndPlusButtonsSpendPointsOnServer() {
        ServerPlayer sp = player(Race.GHOUL, Faction.NONE);
        IPlayerData d = TestGame.data(sp);
        d.addPoints(3);
        d.addStrength(10);
        sync(sp);

        press(KeyEvents.KEY_STATUS);
        assertInstanceOf(StatusScreen.class, screen());

        click("+ Força");                                   // level 10: costs 10 / 10 + 1 = 2
        assertEquals(11, d.getStrength());
        assertEquals(1, d.getPoints());
        // Strength 11 gives 5.5 damage, so each strength level is worth 0.5.
        assertEquals(5.5, attack(sp, PlayerEvents.UUID_STR).m_22218_());
        assertEquals(11, TestGame.clientData().getStrength());

        // Kagune level 0 costs 0 / 10 + 1 = 1, which spends the last point.
        click("+ Kagune");
        assertEquals(1, d.getKaguneLevel());
        assertEquals(0, d.getPoints());
        assertNull(attack(sp, PlayerEvents.UUID_KAGUNE), "no kagune bonus while the kagune is in");
        assertEquals(5.5, attack(sp, PlayerEvents.UUID_STR).m_22218_());
        assertEquals(0, TestGame.clientData().getPoints());

        d.setKaguneType(KaguneType.TOUKA);                 // with the kagune out, the toggle's bonus
        ModNetwork.sendKaguneToggle(true);
        d.addPoints(1);
        ModNetwork.sendStatInvest("kagune");
        // After the second invest the kagune is at level 2, so the modifier is 2 times the TOUKA
        // multiplier. The strength modifier is removed while the kagune is out.
        assertEquals(2 * KaguneType.TOUKA.getMultiplicador(), attack(sp, PlayerEvents.UUID_KAGUNE).m_22218_(), 1e-9);
        assertNull(attack(sp, PlayerEvents.UUID_STR));

        // Key code 77 is M, the same key that opens the screen.
        screen().m_7933_(77, 0, 0);
        assertNull(screen(), "M closes it");
    }

    @Test
    void tooFewPointsWrongSideOrAwakeningChangeNothing() {
        ServerPlayer sp = player(Race.GHOUL, Faction.NONE);
        IPlayerData d = TestGame.data(sp);
        press(KeyEvents.KEY_STATUS);
        click("+ Defesa");
        assertEquals(0, d.getDefense());
        // With no points the click changes nothing, and no defense modifier exists.
        assertNull(sp.m_21051_(Attributes.f_22284_).m_22111_(PlayerEvents.UUID_DEF));

        // the server has the last word when a request gets past the screen
        ModNetwork.sendStatInvest("hp");
        // Max health stays at 0 because this player has no points.
        assertEquals(0, d.getMaxHealth());
        d.addPoints(5);
        ModNetwork.sendStatInvest("quinque");                // quinque is for the CCG only
        assertEquals(0, d.getQuinqueLevel());
        assertEquals(5, d.getPoints());
        screen().m_7933_(256, 0, 0);
        assertNull(screen(), "Escape closes it");

        // The finally block ends the awakening overlay even if an assertion fails, so later
        // presses in other tests are not blocked.
        AwakeningOverlay.startAwakening(1);
        try {
            press(KeyEvents.KEY_STATUS);
            assertNull(screen(), "no status while the awakening runs");
        } finally {
            AwakeningOverlay.encerrar();
        }

        ServerPlayer ccg = player(Race.HUMAN, Faction.CCG);
        TestGame.data(ccg).addPoints(1);
        sync(ccg);
        press(KeyEvents.KEY_STATUS);
        click("+ Quinque");
        assertEquals(1, TestGame.data(ccg).getQuinqueLevel());
        assertNull(attack(ccg, PlayerEvents.UUID_QUINQUE), "no quinque held, no quinque bonus");
        TestGame.data(ccg).addQuinque(QuinqueType.TSUNAGI);
        // Equips Tsunagi on the server so the quinque bonus has a held quinque to attach to.
        ModNetwork.sendToServer(new PacketQuinqueToggle(true, QuinqueType.TSUNAGI));
        TestGame.data(ccg).addPoints(5);
        ModNetwork.sendStatInvest("quinque");
        // Quinque level 2 (one click plus one invest) adds 2 × 0.6 = 1.2 on top of Tsunagi's
        // bonus.
        assertEquals(QuinqueType.TSUNAGI.getDanoBonus() + 2 * 0.6, attack(ccg, PlayerEvents.UUID_QUINQUE).m_22218_(), 1e-9);
        ModNetwork.sendStatInvest("kagune");                 // kagune is for ghouls only
        assertEquals(0, TestGame.data(ccg).getKaguneLevel());
    }

    @Test
    void statusShowsRegenOfLowestRankAndActiveKakuja() {
        ServerPlayer sp = player(Race.GHOUL, Faction.AOGIRI);
        TestGame.data(sp).setKaguneType(KaguneType.KUZEN_KAKUJA);
        sync(sp);
        press(KeyEvents.KEY_STATUS);
        // Sets the client's Kakuja flag directly, and the finally block resets it for later tests.
        KakujaOverlay.kakujaAtiva = true;
        try {
            GuiGraphics.clearDrawn();
            mc().renderScreen();
            // A player with no rank set regenerates 0.5 HP every 5 seconds.
            assertTrue(GuiGraphics.drawn().contains("§c0.5§7HP/5s"), "Rank D regeneration");
            assertTrue(GuiGraphics.drawn().contains("§8Kagune: §4§l[KAKUJA — ATIVA]"));
        } finally {
            KakujaOverlay.kakujaAtiva = false;
        }
    }
}
