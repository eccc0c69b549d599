/*
 * Tests for the upgrade of an awakened TOUKA ghoul to TOUKA_V2 when its RC reaches 12000. A
 * consumed fragment triggers the upgrade through the server tick, while a kill triggers it at
 * once. The upgrade starts a client overlay that runs in timed phases and blocks the kagune key
 * until it ends. After that, holding 2 while pressing R toggles between V1 and V2, sets
 * `KeyEvents.kaguneEstaEmV2`, and tells the player in chat. Static client state is reset around
 * each test.
 */
package com.welmedex;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.platform.InputConstants;
import com.welmedex.capability.IPlayerData;
import com.welmedex.entity.ModEntities;
import com.welmedex.enums.KaguneType;
import com.welmedex.event.KeyEvents;
import com.welmedex.event.PlayerEvents;
import com.welmedex.event.ToukaV2Overlay;
import com.welmedex.item.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job 13: an awakened TOUKA ghoul at 12000 RC becomes TOUKA_V2; holding 2 and pressing R switches V1/V2. */
class ToukaV2Test {

    /**
     * Resetting before and after each test stops overlays, held keys and the V2 flag from leaking
     * between tests.
     */
    @BeforeEach @AfterEach
    void reset() { TestGame.resetClient(); }

    @Test
    void toukaReaches12000AndSwitchesWith2R() {
        ServerPlayer sp = TestGame.login();
        IPlayerData d = TestGame.ghoul(sp, KaguneType.TOUKA, true, 11990);
        // The fragment is put in the main hand and used up, which adds the RC that takes the
        // player past 12000.
        sp.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.RINKAKU_FRAGMENT.get()));
        sp.m_6672_(InteractionHand.MAIN_HAND);
        sp.m_8095_();                                   // 12030 RC; the server tick check upgrades
        // The upgrade happens on a server tick check, so the test runs 20 ticks before checking
        // it.
        TestGame.tick(20);
        assertEquals(KaguneType.TOUKA_V2, d.getKaguneType());
        assertEquals(KaguneType.TOUKA_V2, TestGame.clientData().getKaguneType());
        assertTrue(sp.chat().contains("§e§l✦ TOUKA V2 DESBLOQUEADA!"));
        assertTrue(ToukaV2Overlay.ativo);

        TestGame.press(KeyEvents.KEY_KAGUNE);                                       // input blocked while the overlay runs
        assertFalse(d.isKaguneActive());
        // Advances the overlay's own tick counter to exactly 70 + 140 + 130 = 340, the length of
        // its first three phases, whatever the counter had already reached.
        TestGame.tick(70 + 140 + 130 - ToukaV2Overlay.ticks);
        assertEquals(3, ToukaV2Overlay.fase);
        GuiGraphics.clearDrawn();
        // Fires the hotbar overlay render event with a fresh `GuiGraphics`, so `drawn()` holds the
        // overlay's text for phase 3.
        MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(Minecraft.m_91087_().m_91268_(),
                new GuiGraphics(), 0F, VanillaGuiOverlay.HOTBAR.type()));
        assertTrue(GuiGraphics.drawn().contains("§e§lsão duas."), GuiGraphics.drawn().toString());
        // 15 + 165 + 230 = 410 more ticks run the overlay to its end.
        TestGame.tick(15 + 165 + 230);
        assertFalse(ToukaV2Overlay.ativo);

        // Key code 50 is the 2 key. It stays held through both R presses below.
        InputConstants.press(50);
        TestGame.press(KeyEvents.KEY_KAGUNE);
        assertTrue(KeyEvents.kaguneEstaEmV2);
        assertTrue(d.isKaguneActive());
        // Kagune level 10 times 1.4 in V2 gives a damage modifier of 14.
        assertEquals(10 * 1.4, sp.m_21051_(Attributes.f_22281_).m_22111_(PlayerEvents.UUID_KAGUNE).m_22218_(), 1e-9);
        assertTrue(TestGame.clientChat().contains("§e▶ §6§lTouka V2 §eativada"));
        // A second R with 2 still held switches back to V1 and sends the V1 line with its hint.
        TestGame.press(KeyEvents.KEY_KAGUNE);
        InputConstants.release(50);
        assertFalse(KeyEvents.kaguneEstaEmV2);
        assertTrue(TestGame.clientChat().contains("§c▶ §4§lTouka V1 §8— §7segure 2 e aperte R §8para V2"));
    }

    @Test
    void upgradeNeedsAwakenedToukaAt12000() {
        ServerPlayer kp = TestGame.login();
        IPlayerData k = TestGame.ghoul(kp, KaguneType.TOUKA, true, 11990);
        LivingEntity e = (LivingEntity) ModEntities.GHOUL_RUA_BIKAKU.get().m_20615_(kp.m_9236_());
        kp.m_9236_().m_7967_(e);
        // The kill adds 30 RC, taking 11990 to 12020. The test checks straight after the damage
        // call with no tick, so the kill path upgrades at once.
        e.m_6469_(kp.m_269291_().m_269075_(kp), 100000F);   // +30 RC: the kill upgrades at once
        assertEquals(KaguneType.TOUKA_V2, k.getKaguneType());
        assertTrue(ToukaV2Overlay.ativo);
        // Ending the overlay here lets the final check show that none of the three players below
        // starts it.
        ToukaV2Overlay.encerrar();

        // These are the three edge cases: one short of 12000, 12000 without awakening, and an
        // awakened KEN far above 12000. All three keep their type after 20 ticks.
        IPlayerData below = TestGame.ghoul(TestGame.login(), KaguneType.TOUKA, true, 11999);
        IPlayerData asleep = TestGame.ghoul(TestGame.login(), KaguneType.TOUKA, false, 12000);
        IPlayerData ken = TestGame.ghoul(TestGame.login(), KaguneType.KEN, true, 50000);
        TestGame.tick(20);
        assertEquals(KaguneType.TOUKA, below.getKaguneType());
        assertEquals(KaguneType.TOUKA, asleep.getKaguneType());
        assertEquals(KaguneType.KEN, ken.getKaguneType());
        assertFalse(ToukaV2Overlay.ativo);
    }
}
