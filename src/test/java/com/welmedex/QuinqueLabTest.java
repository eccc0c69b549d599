/*
 * Tests for the quinque lab run on both the client and the server. Yoshiu's dialog opens the
 * quinque menu, where crafting takes RC cells and items, and "Selecionar" sets the client's
 * selected quinque. The H key then equips that quinque or stores it again, and adds or removes an
 * attack damage modifier. Holding 2 with H swaps the Yukimura forms. The tests share the client's
 * open screen and the static `KeyEvents.quinqueSelecionada`, so `player` is called first in each
 * test to reset them.
 */
package com.welmedex;

import static com.welmedex.ScreenDriver.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.platform.InputConstants;
import com.welmedex.capability.IPlayerData;
import com.welmedex.entity.ModEntities;
import com.welmedex.enums.Faction;
import com.welmedex.enums.QuinqueType;
import com.welmedex.enums.Race;
import com.welmedex.event.KeyEvents;
import com.welmedex.event.PlayerEvents;
import com.welmedex.item.ModItems;
import com.welmedex.screen.QuinqueMenuScreen;
import com.welmedex.screen.YoshiuDialogScreen;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** Job 15: Yoshiu's lab crafts quinques; H equips and stores them, H + 2 swaps Yukimura's forms. */
class QuinqueLabTest {

    /**
     * Builds a CCG human with the given RC and item stacks on the server. It syncs at the end so
     * that the client copy, which the menu draws from, shows the same amounts.
     */
    private static ServerPlayer investigator(int rc, int steel, int koukaku) {
        ServerPlayer sp = player(Race.HUMAN, Faction.CCG);
        TestGame.data(sp).setRcCells(rc);
        sp.m_150109_().m_36054_(new ItemStack(ModItems.REINFORCED_STEEL.get(), steel));
        sp.m_150109_().m_36054_(new ItemStack(ModItems.KOUKAKU_FRAGMENT.get(), koukaku));
        sync(sp);
        return sp;
    }

    /** Right-click Yoshiu, skip his lines, "Ver Quinques". */
    private static void openLab(ServerPlayer sp) {
        rightClick(ModEntities.YOSHIU.get(), sp);
        assertInstanceOf(YoshiuDialogScreen.class, screen());
        // The empty click comes before the button search, so that the "Ver Quinques" button can be
        // found on the dialog.
        clickEmpty();
        click("Ver Quinques");
        assertInstanceOf(QuinqueMenuScreen.class, screen());
    }

    private static int count(ServerPlayer sp, Item item) {
        // Adds up the stack sizes of every matching stack in the inventory's item list, so split
        // stacks count as one total, and a missing item gives 0.
        return sp.m_150109_().f_35974_.stream().filter(s -> s.m_41720_() == item).mapToInt(ItemStack::m_41613_).sum();
    }

    private static Item inHand(ServerPlayer sp) { return sp.m_150109_().m_36056_().m_41720_(); }

    private static AttributeModifier quinqueDamage(ServerPlayer sp) {
        // Gets the attack-damage modifier under the quinque UUID, or null when none is applied,
        // which the tests read as "nothing equipped".
        return sp.m_21051_(Attributes.f_22281_).m_22111_(PlayerEvents.UUID_QUINQUE);
    }

    /** Hold H for a tick (and 2 with it when asked), then let go. */
    private static void pressH(boolean withTwo) {
        // The tick between pressing H and pressing key code 50 (the 2 key) lets H register as held
        // before 2 arrives.
        KeyEvents.KEY_QUINQUE.press();
        TestGame.tick(1);
        if (withTwo) {
            InputConstants.press(50);
            TestGame.tick(1);
            InputConstants.release(50);
        }
        KeyEvents.KEY_QUINQUE.release();
        TestGame.tick(1);
    }

    @Test
    void yoshiuLabCraftsTsunagiAndHEquipsAndStoresIt() {
        // The amounts match the Tsunagi recipe shown below: 3 koukaku fragments and 2 steel. The
        // craft costs 3500 RC, so 4000 RC leaves 500.
        ServerPlayer sp = investigator(4000, 2, 3);
        IPlayerData d = TestGame.data(sp);
        openLab(sp);
        TestGame.tick(1);
        // Clearing the record first means `drawn()` holds only the strings from this one render.
        // The green check marks show each ingredient the player has enough of.
        GuiGraphics.clearDrawn();
        mc().renderScreen();
        assertTrue(GuiGraphics.drawn().containsAll(List.of("§a✔ §8Frag. Koukaku §7x3", "§a✔ §8Aço Reforçado §7x2")));

        click("Craftar");                                    // the first card: Tsunagi
        assertTrue(d.hasQuinque(QuinqueType.TSUNAGI));
        assertEquals(500, d.getRcCells());
        assertEquals(0, count(sp, ModItems.REINFORCED_STEEL.get()));
        assertEquals(0, count(sp, ModItems.KOUKAKU_FRAGMENT.get()));
        // The client copy also has the quinque, so the craft syncs the data back.
        assertTrue(TestGame.clientData().hasQuinque(QuinqueType.TSUNAGI));

        TestGame.tick(1);
        click("Selecionar");
        assertEquals(QuinqueType.TSUNAGI, KeyEvents.quinqueSelecionada);
        // Key code 256 is Escape, which closes the menu.
        screen().m_7933_(256, 0, 0);
        assertNull(screen());

        // With nothing held, the first H puts Tsunagi in the main hand, sets the modifier to its
        // damage bonus, and stores the selection on the server.
        pressH(false);
        assertEquals(ModItems.TSUNAGI.get(), inHand(sp));
        assertEquals(QuinqueType.TSUNAGI.getDanoBonus(), quinqueDamage(sp).m_22218_());
        assertEquals(QuinqueType.TSUNAGI, d.getQuinqueSelecionada());

        // A second H takes the quinque out of the inventory entirely and removes the modifier.
        pressH(false);
        assertEquals(0, count(sp, ModItems.TSUNAGI.get()));
        assertNull(quinqueDamage(sp));
    }

    @Test
    void holdingHAndPressingTwoSwapsYukimuraForms() {
        ServerPlayer sp = investigator(0, 0, 0);
        TestGame.data(sp).addQuinque(QuinqueType.YUKIMURA);
        TestGame.data(sp).addQuinque(QuinqueType.YUKIMURA_V2);
        TestGame.data(sp).addQuinqueLevel(10);
        sync(sp);
        // Sets the client-side selection directly, without going through the menu.
        KeyEvents.quinqueSelecionada = QuinqueType.YUKIMURA;

        pressH(true);                                        // nothing equipped: V2 straight away
        assertEquals(ModItems.YUKIMURA_V2.get(), inHand(sp));
        // At quinque level 10 the extra damage is 10 × 0.6 = 6.0, the same 0.6 per level that the
        // status test uses.
        assertEquals(QuinqueType.YUKIMURA_V2.getDanoBonus() + 6.0, quinqueDamage(sp).m_22218_(), 1e-9);

        pressH(true);                                        // V2 back to V1, V2 leaves the hand
        assertEquals(ModItems.YUKIMURA.get(), inHand(sp));
        assertEquals(0, count(sp, ModItems.YUKIMURA_V2.get()));
        assertEquals(QuinqueType.YUKIMURA, TestGame.data(sp).getQuinqueSelecionada());
    }

    @Test
    void craftNamesWhatIsMissingAndTakesNothing() {
        ServerPlayer sp = investigator(3000, 1, 3);
        IPlayerData d = TestGame.data(sp);
        openLab(sp);
        click("Craftar");
        // RC is checked before items. The needed amount prints with a dot separator (3.500), but
        // the player's amount prints raw (3000).
        assertTrue(sp.chat().contains("§cRC insuficiente! Necessário: §l3.500 §c— Você tem: §l3000"));

        d.setRcCells(4000);
        click("Craftar");
        // The message gives the recipe's count of 2, not the 1 that is missing.
        assertTrue(sp.chat().contains("§cFaltam §lAço Reforçado §cx2!"));
        assertFalse(d.hasQuinque(QuinqueType.TSUNAGI));
        assertEquals(4000, d.getRcCells());
        assertEquals(1, count(sp, ModItems.REINFORCED_STEEL.get()));
        assertEquals(3, count(sp, ModItems.KOUKAKU_FRAGMENT.get()));

        // `player` logs in a new player, and the client follows that one. So the refusal is read
        // from the client's local chat, not from `sp`.
        rightClick(ModEntities.YOSHIU.get(), player(Race.HUMAN, Faction.NONE));
        assertNull(screen(), "no lab outside the CCG");
        assertTrue(mc().f_91074_.chat().contains(
                "§c[Dr. Yoshiu] §7Apenas investigadores da CCG têm acesso ao laboratório de Quinques."));
    }
}
