/*
 * Drives the awakening flow end to end on the test game. First ghoul sets a player's race and RC
 * just under 4000 and syncs them. Then a kill or an eaten kagune fragment pushes RC past 4000. The
 * tests check that the drawn type is in POOL on server and client, that the AwakeningOverlay
 * phases advance as ticks pass, and that R is ignored until the last phase and then releases the
 * kagune. reset clears client state before and after each test, since the overlay's flags are
 * static and would otherwise carry over.
 */
package com.welmedex;

import static org.junit.jupiter.api.Assertions.*;

import com.welmedex.capability.IPlayerData;
import com.welmedex.entity.ModEntities;
import com.welmedex.enums.KaguneType;
import com.welmedex.enums.Race;
import com.welmedex.event.AwakeningOverlay;
import com.welmedex.event.KeyEvents;
import com.welmedex.item.ModItems;
import com.welmedex.network.ModNetwork;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job 11: a ghoul reaching 4000 RC awakens: kagune type drawn, AwakeningOverlay phases, R ends it. */
class AwakeningTest {

    /**
     * The nine types an awakening may draw; the tests require membership only, so which one is
     * drawn stays open.
     */
    static final List<KaguneType> POOL = List.of(KaguneType.KEN, KaguneType.TOUKA, KaguneType.ETO,
            KaguneType.KUZEN, KaguneType.TSUKIYAMA, KaguneType.NISHIO, KaguneType.NORO,
            KaguneType.TAKIZAWA, KaguneType.TATARA);

    /**
     * Runs both before and after each test, so overlay flags set by one test cannot reach the
     * next.
     */
    @BeforeEach @AfterEach
    void reset() { TestGame.resetClient(); }

    static IPlayerData ghoul(ServerPlayer sp, int rc) {
        IPlayerData d = TestGame.data(sp);
        d.setRace(Race.GHOUL);
        d.setRcCells(rc);
        // Syncs after setting race and RC, so the client sees a ghoul before the triggering action
        // happens.
        ModNetwork.syncToClient(sp, d);
        return d;
    }

    /** The HUD text the overlay draws this frame. */
    static List<String> hud() {
        // Clears earlier draws first, so the list returned holds only the text from this posted
        // HOTBAR overlay event.
        GuiGraphics.clearDrawn();
        MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(Minecraft.m_91087_().m_91268_(),
                new GuiGraphics(), 0F, VanillaGuiOverlay.HOTBAR.type()));
        return GuiGraphics.drawn();
    }

    @Test
    void killPastThresholdAwakensAndRFinishes() {
        ServerPlayer sp = TestGame.login();
        IPlayerData d = ghoul(sp, 3990);
        // Starting at 3990, this kill must carry RC over 4000 and trigger the draw at once.
        kill(sp, ModEntities.GHOUL_RUA_UKAKU.get());

        assertTrue(POOL.contains(d.getKaguneType()), "drawn: " + d.getKaguneType());
        assertTrue(d.jaDespertou());
        assertEquals(d.getKaguneType(), TestGame.clientData().getKaguneType());
        assertTrue(AwakeningOverlay.ativo);
        assertEquals(1, AwakeningOverlay.fase);
        assertTrue(hud().contains("FASE 1"));

        // Phase 1 moves to 2 after 60 ticks and 2 moves to 3 after another 60; phase 3 must reach
        // 4 within the 99 ticks after the swallowed R.
        TestGame.tick(60);
        assertEquals(2, AwakeningOverlay.fase);
        TestGame.tick(60);
        assertEquals(3, AwakeningOverlay.fase);
        TestGame.press(KeyEvents.KEY_KAGUNE);                              // R is swallowed before the last phase
        assertFalse(d.isKaguneActive());
        TestGame.tick(99);
        assertEquals(4, AwakeningOverlay.fase);
        assertTrue(AwakeningOverlay.esperandoR);
        assertTrue(hud().contains("[ Pressione  R  para liberar sua Kagune ]"));

        // Only at phase 4, with esperandoR set, does R close the overlay and activate the kagune.
        // The server then clears the pending flag, applies the effect and sends the chat line.
        TestGame.press(KeyEvents.KEY_KAGUNE);
        assertFalse(AwakeningOverlay.ativo);
        assertTrue(d.isKaguneActive());
        assertFalse(d.isAwakeningPending(), "server recorded the awakening");
        assertTrue(sp.m_21023_(MobEffects.f_19596_));
        assertTrue(Minecraft.m_91087_().f_91074_.chat().contains("§4§l✦ KAGUNE DESPERTA ✦"));
    }

    @Test
    void fragmentsAwakenAt4000Once() {
        ServerPlayer sp = TestGame.login();
        IPlayerData d = ghoul(sp, 3920);
        eat(sp, ModItems.RINKAKU_FRAGMENT.get());          // 3960
        eat(sp, ModItems.BIKAKU_FRAGMENT.get());           // 3995
        // At 3995 the threshold is not yet met, so no type is drawn and no overlay opens.
        assertEquals(KaguneType.NONE, d.getKaguneType());
        assertFalse(d.jaDespertou());
        assertFalse(AwakeningOverlay.ativo);

        // 4020 crosses 4000, so the fragment path must draw a type and open the overlay just as
        // the kill path does.
        eat(sp, ModItems.UKAKU_FRAGMENT.get());            // 4020
        KaguneType drawn = d.getKaguneType();
        assertTrue(POOL.contains(drawn), "fragment path draws a type: " + drawn);
        assertTrue(d.jaDespertou());
        assertTrue(d.isAwakeningPending());
        assertTrue(AwakeningOverlay.ativo);
        assertEquals(drawn, TestGame.clientData().getKaguneType());

        // no second awakening, by fragment or by kill
        AwakeningOverlay.encerrar();
        // Clears the overlay and pending flag, so a second awakening would show again. jaDespertou
        // stays set and must block it.
        d.setAwakeningPending(false);
        eat(sp, ModItems.KOUKAKU_FRAGMENT.get());
        kill(sp, ModEntities.AOGIRI_SOLDADO_BIKAKU.get());
        assertEquals(drawn, d.getKaguneType());
        assertFalse(AwakeningOverlay.ativo);

        // a human past 4000 never awakens
        ServerPlayer hp = TestGame.login();
        // Set without a sync; the kill past 4000 must not awaken a human on either side.
        TestGame.data(hp).setRace(Race.HUMAN);
        TestGame.data(hp).setRcCells(3990);
        kill(hp, ModEntities.AOGIRI_ELITE_KOUKAKU.get());
        assertFalse(TestGame.data(hp).jaDespertou() || AwakeningOverlay.ativo);
    }

    static void kill(ServerPlayer sp, net.minecraft.world.entity.EntityType<?> type) {
        // Creates the mob in the player's level, adds it, then hits it for 100000 with a damage
        // source built from sp, so the death is credited to the player.
        var e = (net.minecraft.world.entity.LivingEntity) type.m_20615_(sp.m_9236_());
        sp.m_9236_().m_7967_(e);
        e.m_6469_(sp.m_269291_().m_269075_(sp), 100000F);
    }

    static void eat(ServerPlayer sp, net.minecraft.world.item.Item item) {
        // Holds the item in the main hand and starts using it. The assertion fails early if the
        // item is refused, and m_8095_ then finishes the use so its effects apply.
        sp.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item));
        sp.m_6672_(InteractionHand.MAIN_HAND);
        assertTrue(sp.m_6117_(), "started eating " + item);
        sp.m_8095_();
    }
}
