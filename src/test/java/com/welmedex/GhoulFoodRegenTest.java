/*
 * Checks the ghoul diet and regeneration on logged-in test players. player sets a race and syncs
 * it. startEating holds an item in the main hand and reports whether use began, and m_8095_
 * finishes eating so food, RC and chat effects apply. The regeneration test ticks the game and
 * reads health for a low-rank ghoul, a Rank S ghoul, a human and a respawn.
 */
package com.welmedex;

import static org.junit.jupiter.api.Assertions.*;

import com.welmedex.capability.IPlayerData;
import com.welmedex.enums.Race;
import com.welmedex.item.ModItems;
import com.welmedex.network.ModNetwork;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.Test;

/** Jobs 17 and 18: ghouls eat only their food and gain RC from fragments; they regenerate by rank. */
class GhoulFoodRegenTest {

    /** Plain food, as vanilla bread is. */
    static final Item PAO = new Item(new Item.Properties().m_41489_(
            new FoodProperties.Builder().m_38760_(5).m_38758_(0.6F).m_38767_()));

    static IPlayerData player(ServerPlayer sp, Race race) {
        IPlayerData d = TestGame.data(sp);
        d.setRace(race);
        // Syncs so the client copy agrees, since the test compares the client's RC with the
        // server's.
        ModNetwork.syncToClient(sp, d);
        return d;
    }

    static boolean startEating(ServerPlayer sp, Item item) {
        sp.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item));
        sp.m_6672_(InteractionHand.MAIN_HAND);
        // True only if use actually began, so a refused food returns false.
        return sp.m_6117_();
    }

    @Test
    void ghoulRefusesFoodAndAbsorbsFragments() {
        ServerPlayer sp = TestGame.login();
        IPlayerData d = player(sp, Race.GHOUL);
        // Hunger starts at 10 so the fragment gains stay visible below the cap of 20.
        sp.m_36324_().m_38705_(10);

        assertFalse(startEating(sp, PAO));
        assertTrue(sp.chat().contains("§8[Ghoul] §cVocê não consegue comer isso..."));
        assertTrue(startEating(sp, ModItems.CARNE_HUMANA.get()));
        // Ends this use without finishing it, so meat and coffee only show they can be started.
        sp.m_5810_();
        assertTrue(startEating(sp, ModItems.CAFE.get()));
        sp.m_5810_();
        assertFalse(startEating(sp, ModItems.FRAG_NISHIKI.get()), "not edible: left alone");
        assertEquals(1, sp.chat().size(), "one refusal only");

        assertTrue(startEating(sp, ModItems.KOUKAKU_FRAGMENT.get()));
        sp.m_8095_();
        // The Koukaku fragment gives 30 RC; the Ukaku fragment that follows adds 25, for 55.
        assertEquals(30, d.getRcCells());
        assertEquals(30, TestGame.clientData().getRcCells());
        assertEquals(18, sp.m_36324_().m_38702_(), "10 + 4 food + 4 extra");
        assertTrue(sp.chat().contains("§8[Ghoul] §cFragmento Koukaku absorvido! §8+§c30 RC"));
        startEating(sp, ModItems.UKAKU_FRAGMENT.get());
        sp.m_8095_();
        assertEquals(55, d.getRcCells());
        assertEquals(20, sp.m_36324_().m_38702_(), "hunger capped at 20");

        // meat feeds but gives no RC; humans eat anything
        startEating(sp, ModItems.CARNE_HUMANA.get());
        sp.m_8095_();
        assertEquals(55, d.getRcCells());
        ServerPlayer hp = TestGame.login();
        player(hp, Race.HUMAN);
        assertTrue(startEating(hp, PAO));
        hp.m_8095_();
        // A human can eat a fragment but gains no RC from it.
        startEating(hp, ModItems.KOUKAKU_FRAGMENT.get());
        hp.m_8095_();
        assertEquals(0, TestGame.data(hp).getRcCells());
    }

    @Test
    void ghoulRegeneratesByRankAndHealsOnRespawn() {
        ServerPlayer sp = TestGame.login();
        player(sp, Race.GHOUL);
        sp.m_21153_(10);
        // 100 ticks give a low-rank ghoul exactly one heal of 0.5.
        TestGame.tick(100);
        assertEquals(10.5F, sp.m_21223_(), 1e-4, "low rank: 0.5 every 100 ticks");

        ServerPlayer fast = TestGame.login();
        // 15000 reputation reaches Rank S, which heals 3 every 20 ticks.
        player(fast, Race.GHOUL).addReputation(15000);          // Rank S
        fast.m_21153_(10);
        TestGame.tick(20);
        assertEquals(13F, fast.m_21223_(), 1e-4, "Rank S: 3 every 20 ticks");
        // From 19, a 3-point heal would reach 22; health stops at the max of 20.
        fast.m_21153_(19);
        TestGame.tick(20);
        assertEquals(20F, fast.m_21223_(), 1e-4, "never above max");

        ServerPlayer human = TestGame.login();
        player(human, Race.HUMAN);
        human.m_21153_(10);
        TestGame.tick(100);
        assertEquals(10F, human.m_21223_(), 1e-4);

        sp.m_21153_(3);
        // Posts the respawn event directly; two ticks later health must be full, even from 3.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(sp, false));
        TestGame.tick(2);
        assertEquals(20F, sp.m_21223_(), 1e-4, "full after respawn");
    }
}
