package com.welmedex;

import static com.welmedex.ScreenDriver.*;
import static org.junit.jupiter.api.Assertions.*;

import com.welmedex.entity.ModEntities;
import com.welmedex.enums.Faction;
import com.welmedex.enums.Race;
import com.welmedex.screen.FactionDialogScreen;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

/** Job 8: right-click a faction NPC, read the dialog, "SIM" joins on the server. */
class FactionTest {

    /** The dialog is open: one click shows the whole text, the next one the SIM / NÃO buttons. */
    private static void readDialog() {
        assertInstanceOf(FactionDialogScreen.class, screen());
        clickEmpty();
        clickEmpty();
    }

    @Test
    void ccgAgentDialogSimJoinsCcgWithWelcome() throws Exception {
        // A player whose race and faction are set on both sides before the click.
        ServerPlayer sp = player(Race.HUMAN, Faction.NONE);
        rightClick(ModEntities.CCG_AGENT.get(), sp);
        readDialog();
        click("SIM");
        assertEquals(Faction.CCG, TestGame.data(sp).getFaction());
        // Joining is synced back to the client as well.
        assertEquals(Faction.CCG, TestGame.clientData().getFaction());
        assertNull(screen());

        // The welcome arrives on the next tick, not during the click.
        TestGame.tick(1);
        assertTrue(sp.chat().contains("§7Bem-vindo, §bInvestigador§7."), sp.chat().toString());
        // The hint is timed by wall-clock time, so the test sleeps past it before ticking.
        Thread.sleep(2300);
        TestGame.tick(1);
        assertTrue(mc().f_91074_.chat().contains("§8Pressione §bH§8 para equipar sua quinque."));
    }

    @Test
    void raceThatDoesNotFitIsRefusedAndNaoCloses() {
        ServerPlayer sp = player(Race.HUMAN, Faction.NONE);
        rightClick(ModEntities.ETO.get(), sp);
        assertTrue(sp.chat().contains("§4Eto: §cHumanos não são bem-vindos aqui."));
        assertNull(screen());

        // a client that still takes the player for a ghoul opens the dialog; the server refuses
        TestGame.clientData().setRace(Race.GHOUL);
        rightClick(ModEntities.ETO.get(), sp);
        readDialog();
        click("SIM");
        assertEquals(Faction.NONE, TestGame.data(sp).getFaction());
        assertTrue(sp.chat().contains("§cEssa facção não é compatível com sua raça."));
        // After the refusal the client is resynced from the server, which also puts its race back
        // to HUMAN.
        assertEquals(Faction.NONE, TestGame.clientData().getFaction());
        assertEquals(Race.HUMAN, TestGame.clientData().getRace());

        ServerPlayer ghoul = player(Race.GHOUL, Faction.NONE);
        rightClick(ModEntities.YOSHIMURA.get(), ghoul);
        readDialog();
        click("NÃO");
        // NÃO closes the dialog and leaves the faction unchanged.
        assertNull(screen());
        assertEquals(Faction.NONE, TestGame.data(ghoul).getFaction());
    }
}
