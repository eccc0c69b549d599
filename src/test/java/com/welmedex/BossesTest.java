/*
 * Checks the three bosses by spawning them by id through EntitiesTest.spawn, setting their health
 * and calling m_8119_ tick by tick. This steps regeneration, the one-time phase-2 switch, the dash
 * and the slam. bar reads each boss's private bossEvent field and fase2 calls its isFase2 method
 * by reflection, so the tests need no boss classes at compile time. Most bosses get a fresh
 * ServerLevel of their own, so nothing else in the world reacts to them. reloaded rebuilds a boss
 * from its saved tag to show phase 2 survives saving.
 */
package com.welmedex;

import static com.welmedex.EntitiesTest.level;
import static com.welmedex.EntitiesTest.spawn;
import static org.junit.jupiter.api.Assertions.*;

import com.welmedex.enums.Race;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent.BossBarColor;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** Job 20: the three bosses — boss bar, regeneration, phase 2, dash and slam. */
class BossesTest {

    static ServerBossEvent bar(Entity boss) throws Exception {
        // getDeclaredField searches only the runtime class itself, so bossEvent must be declared
        // on each boss class and not inherited.
        Field f = boss.getClass().getDeclaredField("bossEvent");
        f.setAccessible(true);
        return (ServerBossEvent) f.get(boss);
    }

    static boolean fase2(Entity boss) throws Exception {
        // getMethod finds only public methods; the boxed result is unboxed by the cast.
        return (boolean) boss.getClass().getMethod("isFase2").invoke(boss);
    }

    static double base(Mob m, Attribute a) { return m.m_21051_(a).m_22115_(); }

    static ServerPlayer player() {
        ServerPlayer p = TestGame.login();
        TestGame.data(p).setRace(Race.HUMAN);
        // Sets the client copy as well, so client-side handling also sees a human.
        TestGame.clientData().setRace(Race.HUMAN);
        return p;
    }

    static void assertMotion(double x, double y, double z, Entity e) {
        Vec3 v = e.m_20184_();
        // Compares all three motion components in one assertion with a 1e-9 tolerance, so a
        // failure shows the whole vector.
        assertArrayEquals(new double[] {x, y, z}, new double[] {v.f_82479_, v.f_82480_, v.f_82481_}, 1e-9);
    }

    /** A boss in a level of its own, hurt just below its phase-2 share and ticked once. */
    static Mob inPhase2(String id, float share) throws Exception {
        Mob b = spawn(id, new ServerLevel(TestGame.server()), 0);
        // One below max times share; for Touka that is 0.70 of 45000, about 31499.
        b.m_21153_(b.m_21233_() * share - 1);
        b.m_8119_();
        assertTrue(fase2(b), id);
        return b;
    }

    @Test
    void bossBarFollowsWhoSeesTheBossAndItsHealth() throws Exception {
        ServerPlayer before = player();
        // Players logged in both before and after the spawn must end up on the bar.
        Mob boss = spawn("nishiki_boss", level(), 9200);
        ServerPlayer after = player();
        ServerBossEvent bar = bar(boss);
        assertTrue(bar.m_8324_().containsAll(List.of(before, after)));
        assertEquals("Nishiki Nishio", bar.m_18861_().getString());
        assertEquals(BossBarColor.GREEN, bar.m_18862_());
        // 12000 of Nishiki's 15000 is the 0.8 progress the bar must show after one tick.
        boss.m_21153_(12000);
        boss.m_8119_();
        assertEquals(0.8F, bar.m_142717_(), 1e-6);
        // After removal, one game tick must empty the bar's player list.
        boss.m_146870_();
        TestGame.tick(1);
        assertTrue(bar.m_8324_().isEmpty());
    }

    @Test
    void bossesRegenerateOnTheirInterval() {
        // Each row holds the id, the regeneration interval in ticks and the amount healed each
        // interval.
        for (String row : List.of("touka_boss 10 100", "nishiki_boss 20 40", "yamada_boss 20 60")) {
            String[] c = row.split(" ");
            int interval = Integer.parseInt(c[1]);
            float amount = Float.parseFloat(c[2]), max;
            Mob b = spawn(c[0], new ServerLevel(TestGame.server()), 0);
            max = b.m_21233_();
            b.m_21153_(max - 1000);
            for (int t = 1; t <= 2 * interval; t++) {
                b.m_8119_();
                // Integer division makes the expected heal step. t / interval is 0 before the
                // first interval ends, 1 through the second and 2 at 2 * interval. For Touka at
                // tick 15, that expects max - 1000 + 100.
                assertEquals(max - 1000 + amount * (t / interval), b.m_21223_(), 1e-3, c[0] + " tick " + t);
            }
            // One below max, so a full interval may heal only up to max, never past it.
            b.m_21153_(max - 1);
            for (int t = 0; t < interval; t++) b.m_8119_();
            assertEquals(max, b.m_21223_(), c[0] + " capped");
        }
    }

    @Test
    void eachBossEntersPhase2OnceAtItsShareAndKeepsItWhenSaved() throws Exception {
        // After the id come the share, the one-time heal, the base speed, damage and armor in
        // phase 2, the bar name and colour, and the exact list of active effects.
        phase2("touka_boss", 0.70F, 10000, 0.50, 300, 15, "Touka Kirishima - Kagune Ativo", BossBarColor.RED,
                MobEffects.f_19600_, MobEffects.f_19596_, MobEffects.f_19606_, MobEffects.f_19605_);
        phase2("nishiki_boss", 0.60F, 3000, 0.46, 180, 16, "Nishiki Nishio - Modo Frenetico", BossBarColor.YELLOW,
                MobEffects.f_19600_, MobEffects.f_19596_, MobEffects.f_19605_);
        phase2("yamada_boss", 0.60F, 5000, 0.26, 220, 12, "Yamada - Forma Ghoul Completa", BossBarColor.WHITE,
                MobEffects.f_19606_, MobEffects.f_19600_, MobEffects.f_19605_);
    }

    private void phase2(String id, float share, float heal, double speed, double damage, double armor,
            String name, BossBarColor colour, MobEffect... effects) throws Exception {
        Mob b = spawn(id, new ServerLevel(TestGame.server()), 0);
        float max = b.m_21233_();
        // Ten above the share must leave phase 2 off; one below must turn it on.
        b.m_21153_(max * share + 10);
        b.m_8119_();
        assertFalse(fase2(b), id);
        b.m_21153_(max * share - 1);
        b.m_8119_();
        assertTrue(fase2(b), id);
        // Entering phase 2 heals once by heal, capped at max. For Touka that is 31499 + 10000 =
        // 41499; for Nishiki, 8999 + 3000 = 11999.
        assertEquals(Math.min(max * share - 1 + heal, max), b.m_21223_(), 1e-2, id);
        // The same checks run on the live boss and on a copy rebuilt from its saved tag.
        for (Mob m : List.of(b, reloaded(b))) {
            assertEquals(speed, base(m, Attributes.f_22279_), 1e-9, id);
            assertEquals(damage, base(m, Attributes.f_22281_), 1e-9, id);
            assertEquals(armor, base(m, Attributes.f_22284_), 1e-9, id);
            // Checking the count too makes the set exact: no effect beyond the ones passed.
            assertEquals(effects.length, m.m_21220_().size(), id);
            for (MobEffect e : effects) assertTrue(m.m_21023_(e), id + " " + e);
            assertEquals(name, bar(m).m_18861_().getString());
            assertEquals(colour, bar(m).m_18862_());
        }
        // Only once: hurt again below the share, no second heal.
        b.m_21153_(max * share - 1000);
        b.m_8119_();
        assertEquals(max * share - 1000, b.m_21223_(), 1e-2, id);
    }

    private static Mob reloaded(Mob b) {
        // The saved tag must hold a fase2 boolean; a fresh entity of the same type then loads the
        // whole tag.
        CompoundTag tag = b.m_20240_(new CompoundTag());
        assertTrue(tag.m_128471_("fase2"));
        Mob m = (Mob) b.m_6095_().m_20615_(b.m_9236_());
        m.m_20258_(tag);
        return m;
    }

    @Test
    void toukaAndNishikiDashAtATargetInRange() throws Exception {
        // After the id come the share, the dash period in ticks, the horizontal and upward push,
        // and an x that must lie outside the dash range.
        dash("touka_boss", 0.70F, 25, 2.0, 0.4, 25);
        dash("nishiki_boss", 0.60F, 30, 1.5, 0.3, 2);
    }

    private void dash(String id, float share, int period, double push, double up, double outOfRange) throws Exception {
        Mob b = inPhase2(id, share);
        LivingEntity target = spawn("human", b.m_9236_(), 6);
        // With the boss at x 0, z 0, this target is 10 away on a 6-8-10 triangle, so the
        // horizontal direction is (0.6, 0.8).
        target.m_6034_(6, 64, 8);
        b.m_6710_(target);
        // No motion before the period's last tick. On that tick, motion becomes push times the
        // direction plus up, for Touka (1.2, 0.4, 1.6).
        for (int t = 1; t < period; t++) b.m_8119_();
        assertMotion(0, 0, 0, b);
        b.m_8119_();
        assertMotion(0.6 * push, up, 0.8 * push, b);
        // Zeroes motion, so the next check sees only a new dash.
        b.m_20256_(Vec3.f_82478_);
        // With the target outside the range, a whole further period must pass with no dash.
        target.m_6034_(outOfRange, 64, 0);
        for (int t = 0; t < period; t++) b.m_8119_();
        assertMotion(0, 0, 0, b);
    }

    @Test
    void yamadaSlamHurtsAndThrowsEveryPlayerNearIt() throws Exception {
        ServerPlayer near = player(), far = player();
        Mob yamada = spawn("yamada_boss", level(), 9500);
        // near is 4 blocks from Yamada at x 9500, far is 20.
        near.m_6034_(9504, 64, 0);
        far.m_6034_(9520, 64, 0);
        for (ServerPlayer p : List.of(near, far)) {
            // Raises max and current health to 1000, so the slam's damage can be measured without
            // a death.
            p.m_21051_(Attributes.f_22276_).m_22100_(1000);
            p.m_21153_(1000);
        }
        // Just below 0.6 of 22000 puts Yamada in phase 2 on the next tick.
        yamada.m_21153_(22000 * 0.6F - 1);
        yamada.m_8119_();
        assertTrue(fase2(yamada));
        // far is the target, yet only near is hit: the slam picks players by distance, not by
        // target.
        yamada.m_6710_(far);
        for (int t = 1; t < 100; t++) yamada.m_8119_();
        assertEquals(1000F, near.m_21223_());
        // On tick 100 the slam lands: near drops from 1000 to 780 and is thrown along +x, away
        // from Yamada.
        yamada.m_8119_();
        assertEquals(780F, near.m_21223_(), 1e-3);
        assertMotion(2.5, 1.0, 0, near);
        assertEquals(1000F, far.m_21223_());
        assertMotion(0, 0, 0, far);
        yamada.m_146870_();
    }
}
