/*
 * Checks the server side of kagune combat: the kagune key toggling the kagune with its attack
 * bonus, effect and chat feedback, melee damage chosen among kagune, selected quinque and bare
 * fist, and defense reducing damage taken. Client state is reset before and after each test
 * because it is static and shared.
 */
package com.welmedex;

import static org.junit.jupiter.api.Assertions.*;

import com.welmedex.capability.IPlayerData;
import com.welmedex.entity.ModEntities;
import com.welmedex.enums.KaguneType;
import com.welmedex.enums.QuinqueType;
import com.welmedex.event.KeyEvents;
import com.welmedex.event.PlayerEvents;
import com.welmedex.item.ModItems;
import com.welmedex.network.ModNetwork;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job 12: R toggles the kagune; attacks deal kagune, quinque or fist damage; defense cuts damage taken. */
class KaguneCombatTest {

    @BeforeEach @AfterEach
    void reset() { TestGame.resetClient(); }

    /**
     * Makes a ghoul with 100 RC and 10 strength, awakened with the KEN kagune or not awakened;
     * syncing lets the client key handler see it. With strength 10 the tests expect a kagune bonus
     * of 10 × 0.8 = 8 and a strength bonus of 10 × 0.5 = 5.
     */
    static IPlayerData ghoul(ServerPlayer sp, boolean awakened) {
        IPlayerData d = TestGame.ghoul(sp, awakened ? KaguneType.KEN : KaguneType.NONE, awakened, 100);
        d.addStrength(10);
        ModNetwork.syncToClient(sp, d);
        return d;
    }

    @Test
    void rTogglesKagune() {
        ServerPlayer sp = TestGame.login();
        IPlayerData d = ghoul(sp, true);
        AttributeInstance atk = sp.m_21051_(Attributes.f_22281_);

        TestGame.press(KeyEvents.KEY_KAGUNE);
        assertTrue(d.isKaguneActive());
        assertEquals(10 * 0.8, atk.m_22111_(PlayerEvents.UUID_KAGUNE).m_22218_(), 1e-9);
        // The effect is applied with the kagune and removed when it is put away.
        assertTrue(sp.m_21023_(MobEffects.f_19596_));
        assertTrue(TestGame.clientChat().contains("§c▶ §4§lKagune §cativada"));

        TestGame.press(KeyEvents.KEY_KAGUNE);
        assertFalse(d.isKaguneActive());
        assertFalse(TestGame.clientData().isKaguneActive());
        assertNull(atk.m_22111_(PlayerEvents.UUID_KAGUNE));
        // Putting the kagune away removes only its own modifier; the strength modifier stays at
        // 5.0.
        assertEquals(5.0, atk.m_22111_(PlayerEvents.UUID_STR).m_22218_(), 1e-9);
        assertFalse(sp.m_21023_(MobEffects.f_19596_));
        assertTrue(TestGame.clientChat().contains("§8◀ §7Kagune §8recolhida"));

        ServerPlayer np = TestGame.login();
        IPlayerData n = ghoul(np, false);
        TestGame.press(KeyEvents.KEY_KAGUNE);
        assertFalse(n.isKaguneActive());
        // A not-awakened ghoul with 100 RC is refused, and the message shows its RC against the
        // amount needed.
        assertTrue(TestGame.clientChat().contains("§8[ §cRC Insuficiente §8] §7100 §8/ §c4.000"));
    }

    /** Hits a fresh 500-HP human with the player's attack and returns the damage dealt. */
    static float hit(ServerPlayer sp) {
        LivingEntity t = (LivingEntity) ModEntities.HUMAN.get().m_20615_(sp.m_9236_());
        sp.m_9236_().m_7967_(t);
        // Max and current health are both set to 500, so damage dealt is simply 500 minus what
        // remains.
        t.m_21051_(Attributes.f_22276_).m_22100_(500);
        t.m_21153_(500);
        sp.m_5706_(t);
        return 500 - t.m_21223_();
    }

    @Test
    void attackUsesKaguneQuinqueOrFist() {
        ServerPlayer sp = TestGame.login();
        IPlayerData d = ghoul(sp, true);
        assertEquals(7F, hit(sp), 1e-4, "fist: 2 + 10 x 0.5");

        d.setKaguneActive(true);
        assertEquals(15F, hit(sp), 1e-4, "kagune: max(6, 10 x 1.5)");
        // Lowering the kagune level by 8 brings the result down to the floor of 6.
        d.addKaguneLevel(-8);
        assertEquals(6F, hit(sp), 1e-4, "kagune floor 6");
        d.setKaguneActive(false);

        // Carrying a quinque in the inventory alone does not change the fist damage.
        sp.m_150109_().f_35974_.set(5, new ItemStack(ModItems.TSUNAGI.get()));
        assertEquals(7F, hit(sp), 1e-4, "quinque carried but none selected: fist");
        d.setQuinqueSelecionada(QuinqueType.TSUNAGI);
        d.addQuinqueLevel(5);
        // TSUNAGI selected at quinque level 5: 25 + 5 × 0.6 = 28.
        assertEquals(25F + 5 * 0.6F, hit(sp), 1e-4, "quinque: bonus + level x 0.6");
    }

    @Test
    void defenseCutsDamageUpTo90Percent() {
        ServerPlayer sp = TestGame.login();
        IPlayerData d = TestGame.data(sp);
        // From 20 health, 4 damage with no defense leaves 16.
        sp.m_6469_(sp.m_269291_().m_269264_(), 4F);
        assertEquals(16F, sp.m_21223_(), 1e-4, "no defense: full damage");

        d.addDefense(100);
        sp.m_21153_(20);
        sp.m_6469_(sp.m_269291_().m_269264_(), 10F);
        // 100 defense halves 10 damage to 5, leaving 15.
        assertEquals(15F, sp.m_21223_(), 1e-4, "100 defense: 50%");

        d.addDefense(500);
        sp.m_21153_(20);
        sp.m_6469_(sp.m_269291_().m_269264_(), 10F);
        // 600 defense would cut more than 90%, but the cap keeps 1 of 10 damage, leaving 19.
        assertEquals(19F, sp.m_21223_(), 1e-4, "capped at 90%");
    }
}
