/*
 * Exercises the mod's per-player data through its whole lifecycle, checking both the server
 * capability and the synced client copy. It covers saving into a player tag and loading it on a
 * new player, reading older save layouts, and death and respawn through the Forge Clone and
 * respawn events. It also covers login from a save and dimension changes. fill() sets every field
 * so one saved-tag comparison covers them all. loginFromSave() replays the login steps in a fixed
 * order: load the save, give the items, set up the client player, add the player to the list and
 * level, post the login event, and only then add the local player to the client level.
 * KakujaOverlay.dominou and RenderEvents.kaguneAtivaLocal are reset after each test.
 */
package com.welmedex;

import static org.junit.jupiter.api.Assertions.*;

import com.welmedex.capability.IPlayerData;
import com.welmedex.enums.Faction;
import com.welmedex.enums.KaguneType;
import com.welmedex.enums.MissionType;
import com.welmedex.enums.QuinqueType;
import com.welmedex.enums.Race;
import com.welmedex.event.KakujaOverlay;
import com.welmedex.event.RenderEvents;
import com.welmedex.item.ModItems;
import com.welmedex.mission.ActiveMission;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job 19: player data attached on both sides, synced, saved, kept on respawn, reset on login, quinques never dropped. */
class PlayerDataTest {

    /**
     * Static, so the counter keeps growing across tests, and the names Salvo1, Salvo2 and so on
     * never repeat.
     */
    private static int names;

    @AfterEach
    void clearClientStatics() {
        // These static client flags would otherwise carry into other test classes.
        KakujaOverlay.dominou = false;
        RenderEvents.kaguneAtivaLocal = false;
    }

    /** A ghoul with every field set, as a long game leaves it. */
    private static void fill(IPlayerData d) {
        d.setRace(Race.GHOUL);
        d.setFaction(Faction.AOGIRI);
        d.setRcCells(5000);
        d.setKaguneType(KaguneType.ETO);
        d.setKaguneActive(true);
        d.setJaDespertou(true);
        d.setAwakeningPending(true);
        d.setKakujaAtiva(true);
        d.setKakujaDominated(true);
        d.addQuinque(QuinqueType.DOUJIMA);
        // DOUJIMA is added and YUKIMURA set as well; the load test expects both in the set, with
        // YUKIMURA selected.
        d.setQuinque(QuinqueType.YUKIMURA);
        // Reputation 2500 is what the load test expects to read back as Rank B.
        d.addPoints(7); d.addReputation(2500); d.addStrength(3); d.addDefense(4);
        d.addSpeed(5); d.addMaxHealth(6); d.addKaguneLevel(8); d.addQuinqueLevel(9);
        ActiveMission m = new ActiveMission(MissionType.GHOUL_D);
        // A progress value other than its start, so saving must keep mission progress too.
        m.progress1 = 2;
        d.setActiveMission(m);
    }

    private static CompoundTag saved(IPlayerData d) {
        CompoundTag t = new CompoundTag();
        d.saveToNBT(t);
        return t;
    }

    private static ItemStack[] quinqueItems() {
        // Three quinque items, which must never drop or survive a respawn, and TSUNAGI, which the
        // tests expect to drop and stay like an ordinary item.
        return new ItemStack[] { new ItemStack(ModItems.DOUJIMA.get()), new ItemStack(ModItems.YUKIMURA.get()),
                new ItemStack(ModItems.YUKIMURA_V2.get()), new ItemStack(ModItems.TSUNAGI.get()) };
    }

    private static List<Item> inventory(Player p) {
        // The items of the non-empty stacks in f_35974_, used to see which items remain.
        return p.m_150109_().f_35974_.stream().filter(s -> !s.m_41619_()).map(ItemStack::m_41720_).toList();
    }

    /** Logs a player in as the game does when the save already holds its data and inventory. */
    private static ServerPlayer loginFromSave(CompoundTag save, ItemStack... inv) {
        MinecraftServer server = TestGame.server();
        String name = "Salvo" + (++names);
        ServerPlayer sp = new ServerPlayer(server, server.m_129783_(), name);
        sp.m_20258_(save);
        for (ItemStack s : inv) sp.m_150109_().m_36054_(s);
        Minecraft mc = Minecraft.m_91087_();
        // Reuses a client level if one exists and creates one only when there is none.
        if (mc.f_91073_ == null) mc.f_91073_ = new ClientLevel();
        LocalPlayer local = new LocalPlayer(mc.f_91073_, name);
        mc.f_91074_ = local;
        server.m_6846_().add(sp);
        server.m_129783_().m_7967_(sp);
        // Posted after the server player is in the list and the level, and before the local player
        // joins the client level.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(sp));
        mc.f_91073_.m_7967_(local);
        return sp;
    }

    @Test
    void dataSavedWithThePlayerLoadsBackEqual() {
        ServerPlayer sp = TestGame.login();
        fill(TestGame.data(sp));
        CompoundTag save = sp.m_20240_(new CompoundTag());

        ServerPlayer loaded = new ServerPlayer(TestGame.server(), TestGame.server().m_129783_(), "Carregado");
        // A new player starts with race NONE, so the equality after loading shows the data came
        // from the tag.
        assertEquals(Race.NONE, TestGame.data(loaded).getRace());
        loaded.m_20258_(save);
        IPlayerData d = TestGame.data(loaded);
        assertEquals(saved(TestGame.data(sp)), saved(d));
        assertEquals(Set.of(QuinqueType.DOUJIMA, QuinqueType.YUKIMURA), d.getQuinques());
        assertEquals(QuinqueType.YUKIMURA, d.getQuinqueSelecionada());
        assertEquals(MissionType.GHOUL_D, d.getActiveMission().type);
        assertEquals(2, d.getActiveMission().progress1);
        assertEquals("Rank B", d.getRank());
    }

    @Test
    void oldSavesStillLoad() {
        // An older layout with a single quinque string and a temDoujima flag instead of a set.
        // With both present, only YUKIMURA ends up in the set and selected.
        CompoundTag single = new CompoundTag();
        single.m_128359_("race", "HUMAN");
        single.m_128359_("quinque", "YUKIMURA");
        single.m_128379_("temDoujima", true);
        CompoundTag doujima = new CompoundTag();
        doujima.m_128379_("temDoujima", true);
        // An unknown race string loads as NONE, while temDoujima alone makes DOUJIMA the selected
        // quinque.
        doujima.m_128359_("race", "VAMPIRO");

        ServerPlayer a = new ServerPlayer(TestGame.server(), TestGame.server().m_129783_(), "Antigo1");
        a.m_20258_(wrap(single));
        IPlayerData da = TestGame.data(a);
        assertEquals(Race.HUMAN, da.getRace());
        assertEquals(Set.of(QuinqueType.YUKIMURA), da.getQuinques());
        assertEquals(QuinqueType.YUKIMURA, da.getQuinqueSelecionada());

        ServerPlayer b = new ServerPlayer(TestGame.server(), TestGame.server().m_129783_(), "Antigo2");
        b.m_20258_(wrap(doujima));
        IPlayerData db = TestGame.data(b);
        assertEquals(Race.NONE, db.getRace());
        assertTrue(db.temDoujima());
        assertEquals(QuinqueType.DOUJIMA, db.getQuinqueSelecionada());
        assertNull(db.getActiveMission());
    }

    /**
     * Nests the data under ForgeCaps and welmedex:player_data, which is where loading reads the
     * capability from.
     */
    private static CompoundTag wrap(CompoundTag data) {
        CompoundTag caps = new CompoundTag();
        caps.m_128365_("welmedex:player_data", data);
        CompoundTag player = new CompoundTag();
        player.m_128365_("ForgeCaps", caps);
        return player;
    }

    @Test
    void deathDropsNoQuinqueAndRespawnKeepsData() {
        MinecraftServer server = TestGame.server();
        ServerPlayer old = TestGame.login();
        IPlayerData before = TestGame.data(old);
        fill(before);
        for (ItemStack s : quinqueItems()) old.m_150109_().m_36054_(s);

        // 1000 damage is enough to kill the player; the dropped item entities show TSUNAGI dropped
        // and no quinque did.
        old.m_6469_(old.m_269291_().m_269264_(), 1000f);
        assertTrue(old.m_21224_());
        List<Item> dropped = server.m_129783_().entities().stream()
                .filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).m_32055_().m_41720_()).toList();
        assertTrue(dropped.contains(ModItems.TSUNAGI.get()));
        assertFalse(dropped.contains(ModItems.DOUJIMA.get()));
        assertFalse(dropped.contains(ModItems.YUKIMURA.get()));
        assertFalse(dropped.contains(ModItems.YUKIMURA_V2.get()));
        // Removes the drops so they do not show up in later checks on the level.
        server.m_129783_().entities().removeIf(e -> e instanceof ItemEntity);
        old.invalidateCaps();

        // respawn as the game does (keepInventory: the new player starts with the old items)
        ServerPlayer sp = new ServerPlayer(server, server.m_129783_(), old.m_6302_());
        for (ItemStack s : quinqueItems()) sp.m_150109_().m_36054_(s);
        // With the third argument true, the clone copies everything except the kagune and kakuja
        // active flags, which become false.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(sp, old, true));
        server.m_6846_().remove(old);
        server.m_6846_().add(sp);
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer local = new LocalPlayer(mc.f_91073_, sp.m_6302_());
        mc.f_91074_ = local;
        mc.f_91073_.m_7967_(local);
        server.m_129783_().m_7967_(sp);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(sp, false));

        IPlayerData d = TestGame.data(sp);
        assertFalse(d.isKaguneActive());
        assertFalse(d.isKakujaAtiva());
        CompoundTag expect = saved(before);
        expect.m_128379_("kaguneActive", false);
        expect.m_128379_("kakujaAtiva", false);
        assertEquals(expect, saved(d));
        assertEquals(4, inventory(sp).size(), "cleared on the next server task, not at once");

        // One tick later only TSUNAGI is left. 20 + 12 matches max-health bonus 6 at 2 per point,
        // and the client copy has been synced.
        TestGame.tick(1);
        assertEquals(List.of(ModItems.TSUNAGI.get()), inventory(sp));
        assertEquals(20 + 12, sp.m_21051_(Attributes.f_22276_).m_22135_(), 1e-9);
        assertEquals(Race.GHOUL, TestGame.clientData().getRace());
        assertEquals(5000, TestGame.clientData().getRcCells());
        assertTrue(TestGame.clientData().jaDespertou());

        // back from the End: a clone with no death keeps the data and the quinque items
        ServerPlayer back = new ServerPlayer(server, server.m_129783_(), sp.m_6302_());
        for (ItemStack s : quinqueItems()) back.m_150109_().m_36054_(s);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(back, sp, false));
        TestGame.tick(1);
        assertEquals(expect, saved(TestGame.data(back)));
        assertEquals(4, inventory(back).size());
    }

    @Test
    void loginResetsFlagsAndRemovesQuinqueItems() {
        IPlayerData pending = new com.welmedex.capability.PlayerDataCapability();
        fill(pending);
        // At 3999 RC, with pending set and not awakened, login clears the pending awakening and
        // the active flags but keeps kakujaDominated.
        pending.setRcCells(3999);
        pending.setJaDespertou(false);
        // Set to true beforehand to show that login clears kaguneAtivaLocal and doujimaAtiva,
        // while temDoujima ends true.
        RenderEvents.kaguneAtivaLocal = true;
        RenderEvents.doujimaAtiva = true;
        ServerPlayer sp = loginFromSave(wrap(saved(pending)), quinqueItems());

        IPlayerData d = TestGame.data(sp);
        assertFalse(d.isKaguneActive());
        assertFalse(d.isKakujaAtiva());
        assertFalse(d.isAwakeningPending());
        assertFalse(d.jaDespertou());
        assertTrue(d.isKakujaDominated());
        assertEquals(List.of(ModItems.TSUNAGI.get()), inventory(sp));
        assertEquals(EnumSet.of(QuinqueType.DOUJIMA, QuinqueType.YUKIMURA), d.getQuinques());
        assertEquals(20 + 12, sp.m_21051_(Attributes.f_22276_).m_22135_(), 1e-9);
        // 4 × 0.5 matches defense 4.
        assertEquals(4 * 0.5, sp.m_21051_(Attributes.f_22284_).m_22135_(), 1e-9);
        IPlayerData c = TestGame.clientData();
        assertFalse(c.isKaguneActive());
        assertFalse(c.isAwakeningPending());
        assertEquals(3999, c.getRcCells());
        assertFalse(RenderEvents.kaguneAtivaLocal);
        assertFalse(RenderEvents.doujimaAtiva);
        assertTrue(RenderEvents.temDoujima);

        // at 4000 RC the pending awakening stays, and a ghoul with a kagune type counts as awakened
        pending.setRcCells(4000);
        ServerPlayer sp2 = loginFromSave(wrap(saved(pending)));
        IPlayerData d2 = TestGame.data(sp2);
        assertTrue(d2.isAwakeningPending());
        assertTrue(d2.jaDespertou());
        assertTrue(TestGame.clientData().jaDespertou());
    }

    @Test
    void dimensionChangeSyncsEverythingToTheClient() {
        ServerPlayer sp = TestGame.login();
        IPlayerData d = TestGame.data(sp);
        fill(d);
        // Kakuja is turned off before the dimension change; the client copy must then equal the
        // server data while being a separate object.
        d.setKakujaAtiva(false);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(sp, null, null));

        IPlayerData c = TestGame.clientData();
        assertNotSame(d, c);
        assertEquals(saved(d), saved(c));
        assertEquals(Race.GHOUL, RenderEvents.racaAtual);
        assertEquals(Faction.AOGIRI, RenderEvents.faccaoAtual);
        assertTrue(RenderEvents.kaguneAtivaLocal);
        assertTrue(RenderEvents.temDoujima);
        // 0.1 + 0.05 matches speed 5 × 0.01; posting the event a second time must leave the same
        // value.
        assertEquals(0.1 + 0.05, sp.m_21051_(Attributes.f_22279_).m_22135_(), 1e-9);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(sp, null, null));
        assertEquals(0.1 + 0.05, sp.m_21051_(Attributes.f_22279_).m_22135_(), 1e-9, "modifiers never stack");
    }
}
