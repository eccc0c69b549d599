/*
 * Provides fixtures that other tests reuse and checks every registered mod entity. type finds an
 * EntityType by matching its description id with entity.welmedex.<id>, and spawn places it at (x,
 * 64, 0) and adds it to a level. rigged swaps a level's random for fixed answers, so each drop
 * table can be probed at its chance and count bounds. drops kills a mob and gathers the item
 * entities in that level into a path-to-count map. The tests compare attributes and goal counts
 * with a table, check NPC refusals and immunity, and check loot.
 */
package com.welmedex;

import static org.junit.jupiter.api.Assertions.*;

import com.welmedex.entity.ModEntities;
import com.welmedex.enums.Faction;
import com.welmedex.enums.Race;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

/** Job 20: the 29 mod entities — spawn, attributes, goals, NPCs and drops. Bosses: BossesTest. */
class EntitiesTest {

    /**
     * The server's shared level; tests that need a world of their own build a new ServerLevel
     * instead.
     */
    static ServerLevel level() { return TestGame.server().m_129783_(); }

    static EntityType<?> type(String id) {
        // Linear search over the registry entries; an unknown id ends in IllegalArgumentException
        // rather than a null type.
        for (RegistryObject<EntityType<?>> o : ModEntities.ENTITY_TYPES.getEntries())
            if (o.get().m_20675_().equals("entity.welmedex." + id)) return o.get();
        throw new IllegalArgumentException(id);
    }

    @SuppressWarnings("unchecked")
    static <T extends Entity> T spawn(String id, Level level, double x) {
        // Unchecked cast: a wrong T fails at the caller's assignment, not here.
        T e = (T) type(id).m_20615_(level);
        e.m_6034_(x, 64, 0);
        level.m_7967_(e);
        return e;
    }

    /** A level whose random answers nextFloat with {@code f} and nextInt(b) with b-1 (or 0 if low). */
    static ServerLevel rigged(float f, boolean high) throws Exception {
        ServerLevel level = new ServerLevel(TestGame.server());
        RandomSource r = new RandomSource() {
            public int m_188502_() { return 0; }
            public int m_188503_(int b) { return high ? b - 1 : 0; }
            public long m_188505_() { return 0; }
            public boolean m_188499_() { return false; }
            public float m_188501_() { return f; }
            public double m_188500_() { return f; }
            public double m_188583_() { return 0; }
        };
        // Replaces the level's random field by reflection, so loot rolled in this level sees the
        // fixed answers.
        Field rf = Level.class.getDeclaredField("f_46441_");
        rf.setAccessible(true);
        rf.set(level, r);
        return level;
    }

    /** Kills a fresh {@code id} in {@code level} and returns what it dropped, item path -> count. */
    static Map<String, Integer> drops(String id, ServerLevel level) {
        Mob mob = spawn(id, level, 0);
        // A 1e9 hit from one of the level's damage sources must land and kill; the loot then lies
        // in the level as item entities.
        assertTrue(mob.m_6469_(level.m_269111_().m_269264_(), 1.0e9F));
        assertTrue(mob.m_21224_());
        Map<String, Integer> out = new HashMap<>();
        // Counts every item entity in the level, so callers pass a fresh rigged level that holds
        // nothing else.
        for (Entity e : level.entities())
            if (e instanceof ItemEntity ie) {
                ItemStack s = ie.m_32055_();
                // Stacks of the same item are summed under the registry path, without the
                // namespace.
                out.merge(ForgeRegistries.ITEMS.getKey(s.m_41720_()).m_135815_(), s.m_41613_(), Integer::sum);
            }
        return out;
    }

    private static double attr(Mob m, Attribute a) {
        AttributeInstance i = m.m_21051_(a);
        // A missing attribute reads as -1, matching the table's -1 for no damage.
        return i == null ? -1 : i.m_22135_();
    }

    @Test
    void everyTypeSpawnsWithItsAttributesAndGoals() {
        // id  maxHealth  damage(-1 = none)  speed  armor  followRange  goals  targetGoals
        String[] rows = {
            "human 20 3 0.25 0 16 5 1", "eto 100 -1 0 0 16 2 0", "ccg_agent 100 -1 0 0 16 2 0",
            "yoshimura 100 -1 0 0 16 2 0", "yoshiu 100 -1 0 0 16 0 0",
            "ghoul_rua_rinkaku 200 20 0.26 0 20 5 2", "ghoul_rua_koukaku 200 20 0.25 2 20 5 2",
            "ghoul_rua_ukaku 200 20 0.32 0 20 5 2", "ghoul_rua_bikaku 200 20 0.27 1 20 5 2",
            "ghoul_medio_rinkaku 600 35 0.27 1 20 5 2", "ghoul_medio_koukaku 600 35 0.26 3 20 5 2",
            "ghoul_medio_ukaku 600 35 0.33 0 20 5 2", "ghoul_medio_bikaku 600 35 0.28 2 20 5 2",
            "ghoul_forte_koukaku 1500 55 0.28 4 20 5 2",
            "aogiri_soldado_rinkaku 2500 70 0.30 2 20 5 2", "aogiri_soldado_ukaku 2500 70 0.35 1 20 5 2",
            "aogiri_soldado_bikaku 2500 70 0.29 3 20 5 2", "aogiri_elite_koukaku 4500 90 0.30 6 20 5 2",
            "aogiri_elite_rinkaku 4500 90 0.32 4 20 5 2", "aogiri_elite_ukaku 4500 90 0.38 3 20 5 2",
            "ccg_rank3 200 20 0.27 0 16 4 2", "ccg_rank2 600 35 0.28 0 16 4 2", "ccg_rank1 1500 55 0.29 0 16 4 2",
            "ccg_primeira_classe 2500 70 0.3 0 20 4 2", "ccg_especial_associado 4500 90 0.31 0 20 4 2",
            "ccg_especial 8000 120 0.32 0 24 4 2",
            "touka_boss 45000 200 0.36 20 20 4 2", "nishiki_boss 15000 120 0.34 16 20 4 2",
            "yamada_boss 22000 150 0.26 16 20 4 2",
        };
        // The table has 29 rows, so a registry entry without a row fails here.
        assertEquals(29, ModEntities.ENTITY_TYPES.getEntries().size());
        List<Mob> spawned = new ArrayList<>();
        for (String row : rows) {
            String[] c = row.split(" ");
            Mob m = spawn(c[0], level(), 9000);
            spawned.add(m);
            assertTrue(level().entities().contains(m), c[0]);
            double[] want = new double[7];
            for (int i = 0; i < 7; i++) want[i] = Double.parseDouble(c[i + 1]);
            assertEquals(want[0], m.m_21233_(), 1e-6, c[0] + " max health");
            // Current health equal to max shows each mob spawns at full health.
            assertEquals(want[0], m.m_21223_(), 1e-6, c[0] + " health");
            assertEquals(want[1], attr(m, Attributes.f_22281_), 1e-6, c[0] + " damage");
            assertEquals(want[2], attr(m, Attributes.f_22279_), 1e-6, c[0] + " speed");
            assertEquals(want[3], attr(m, Attributes.f_22284_), 1e-6, c[0] + " armor");
            assertEquals(want[4], attr(m, Attributes.f_22277_), 1e-6, c[0] + " follow range");
            assertEquals((int) want[5], m.f_21345_.m_148105_().size(), c[0] + " goals");
            assertEquals((int) want[6], m.f_21346_.m_148105_().size(), c[0] + " target goals");
        }
        // Removes the mobs from the shared level so later tests don't meet them.
        spawned.forEach(Entity::m_146870_);
    }

    @Test
    void npcsRefuseTheWrongRaceAndCannotBeHurtOrPushed() {
        ServerPlayer human = TestGame.login();
        TestGame.data(human).setRace(Race.HUMAN);
        ServerPlayer ghoul = TestGame.login();
        TestGame.data(ghoul).setRace(Race.GHOUL);
        Mob eto = spawn("eto", level(), 9100), ccg = spawn("ccg_agent", level(), 9100);
        Mob yoshimura = spawn("yoshimura", level(), 9100), yoshiu = spawn("yoshiu", level(), 9100);
        for (Mob npc : List.of(eto, ccg, yoshimura, yoshiu)) {
            // Both players right-click every NPC; only the refusals asserted below may reach their
            // chat.
            human.m_36157_(npc, InteractionHand.MAIN_HAND);
            ghoul.m_36157_(npc, InteractionHand.MAIN_HAND);
            // A 1000 hit from the human must be refused, leaving health at 100.
            assertFalse(npc.m_6469_(level().m_269111_().m_269075_(human), 1000F));
            assertEquals(100F, npc.m_21223_());
            assertTrue(npc.m_20147_());
            assertFalse(npc.m_6094_());
            // A push must leave motion at zero.
            npc.m_5997_(1, 0, 1);
            assertEquals(net.minecraft.world.phys.Vec3.f_82478_, npc.m_20184_());
            npc.m_146870_();
        }
        // The human is refused by Eto and Yoshimura, and the ghoul only by the CCG agent. Yoshiu
        // says nothing server-side, so each list holds exactly these lines in this order.
        assertEquals(List.of("§4Eto: §cHumanos não são bem-vindos aqui.",
                "§6Yoshimura: §eEste lugar é um refúgio para os nossos."), human.chat());
        assertEquals(List.of("§9Agente CCG: §bGhouls não são recrutados. São eliminados."), ghoul.chat());

        // Yoshiu answers on the client side only: anyone outside the CCG is turned away.
        Player local = Minecraft.m_91087_().f_91074_;
        TestGame.clientData().setRace(Race.GHOUL);
        TestGame.clientData().setFaction(Faction.ANTEIKU);
        // Created in the client level and never added, so the click is handled client-side against
        // the clientData set just above.
        Mob clientYoshiu = (Mob) type("yoshiu").m_20615_(Minecraft.m_91087_().f_91073_);
        local.m_36157_(clientYoshiu, InteractionHand.MAIN_HAND);
        assertTrue(local.chat().contains("§c[Dr. Yoshiu] §7Apenas investigadores da CCG têm acesso ao laboratório de Quinques."));
    }

    @Test
    void ghoulsAndAogiriDropKaguneFragmentsByChanceAndCount() throws Exception {
        // id  chance  minCount  maxCount  fragment
        String[] rows = {
            "ghoul_rua_rinkaku 0.30 1 1 rinkaku_fragment", "ghoul_rua_koukaku 0.30 1 1 koukaku_fragment",
            "ghoul_rua_ukaku 0.30 1 1 ukaku_fragment", "ghoul_rua_bikaku 0.30 1 1 bikaku_fragment",
            "ghoul_medio_rinkaku 0.45 1 2 rinkaku_fragment", "ghoul_medio_koukaku 0.45 1 2 koukaku_fragment",
            "ghoul_medio_ukaku 0.45 1 2 ukaku_fragment", "ghoul_medio_bikaku 0.45 1 2 bikaku_fragment",
            "ghoul_forte_koukaku 0.6 1 3 koukaku_fragment",
            "aogiri_soldado_rinkaku 0.5 1 2 rinkaku_fragment", "aogiri_soldado_ukaku 0.5 1 2 ukaku_fragment",
            "aogiri_soldado_bikaku 0.5 1 2 bikaku_fragment", "aogiri_elite_koukaku 0.7 2 4 koukaku_fragment",
            "aogiri_elite_rinkaku 0.7 2 4 rinkaku_fragment", "aogiri_elite_ukaku 0.7 2 4 ukaku_fragment",
        };
        for (String row : rows) {
            String[] c = row.split(" ");
            float chance = Float.parseFloat(c[1]);
            // A roll of chance - 0.01 with top count draws must give the max count, and a roll of
            // 0 with bottom draws the min. A roll of exactly chance gives nothing, so a drop needs
            // a roll below chance. For ghoul_rua_rinkaku, 0.29 drops one fragment and 0.30 none.
            assertEquals(Map.of(c[4], Integer.parseInt(c[3])), drops(c[0], rigged(chance - 0.01F, true)), c[0]);
            assertEquals(Map.of(c[4], Integer.parseInt(c[2])), drops(c[0], rigged(0F, false)), c[0]);
            assertEquals(Map.of(), drops(c[0], rigged(chance, false)), c[0]);
        }
    }

    @Test
    void ccgRanksDropOneHumanMeatAndBossesTheirFragments() throws Exception {
        // Even at 0.99 with top draws, each CCG rank drops exactly one human meat. A plain human
        // drops nothing even at roll 0.
        for (String id : List.of("ccg_rank3", "ccg_rank2", "ccg_rank1", "ccg_primeira_classe",
                "ccg_especial_associado", "ccg_especial"))
            assertEquals(Map.of("carne_humana", 1), drops(id, rigged(0.99F, true)), id);
        assertEquals(Map.of(), drops("human", rigged(0F, false)));

        // Touka drops ukaku fragments at either roll, 8 with top draws and 5 with bottom draws.
        assertEquals(Map.of("ukaku_fragment", 8), drops("touka_boss", rigged(0.59F, true)));
        assertEquals(Map.of("ukaku_fragment", 5), drops("touka_boss", rigged(0.6F, false)));
        assertEquals(Map.of("frag_nishiki", 7), drops("nishiki_boss", rigged(0.59F, true)));
        assertEquals(Map.of("frag_nishiki", 4), drops("nishiki_boss", rigged(0.6F, false)));
        // Yamada's frag_yamada drops whatever the roll, 6 to 10. cristal_rc, 2 to 4, drops only
        // below 0.6, as the last line shows at exactly 0.6.
        assertEquals(Map.of("frag_yamada", 10, "cristal_rc", 4), drops("yamada_boss", rigged(0.59F, true)));
        assertEquals(Map.of("frag_yamada", 6, "cristal_rc", 2), drops("yamada_boss", rigged(0F, false)));
        assertEquals(Map.of("frag_yamada", 6), drops("yamada_boss", rigged(0.6F, false)));
    }
}
