/*
 * Runs the /tkg admin commands through ServerConsole and checks the console replies, the target's
 * server data, the synced client copy, attributes and chat. ghoul() gives each test a fresh player
 * whose race is already set and synced, so a race-choice screen does not get in the way. Saved NBT
 * tags serve as whole-state snapshots: a reset must equal a brand-new PlayerDataCapability, and a
 * refused command must leave the snapshot unchanged. The last test also calls the dispatcher with
 * command sources of permission level 1 and 2.
 */
package com.welmedex;

import static org.junit.jupiter.api.Assertions.*;

import com.welmedex.capability.IPlayerData;
import com.welmedex.capability.PlayerDataCapability;
import com.welmedex.enums.Faction;
import com.welmedex.enums.KaguneType;
import com.welmedex.enums.MissionType;
import com.welmedex.enums.QuinqueType;
import com.welmedex.enums.Race;
import com.welmedex.event.AwakeningOverlay;
import com.welmedex.event.KakujaOverlay;
import com.welmedex.event.KakujaRageHandler;
import com.welmedex.event.PlayerEvents;
import com.welmedex.event.ToukaV2Overlay;
import com.welmedex.item.ModItems;
import com.welmedex.mission.ActiveMission;
import com.welmedex.network.ModNetwork;
import com.welmedex.screen.RaceSelectScreen;

import example.ServerConsole;

import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** Jobs 2 to 6: the /tkg admin commands, typed as the server console would. */
class ModCommandsTest {

    /**
     * The name text used both as the command argument and inside the expected replies.
     */
    private static String name(ServerPlayer sp) { return sp.m_7755_().getString(); }

    /**
     * Two data objects count as equal in these tests exactly when their saved tags are equal.
     */
    private static CompoundTag nbt(IPlayerData d) {
        CompoundTag t = new CompoundTag();
        d.saveToNBT(t);
        return t;
    }

    private static double attr(ServerPlayer sp, Attribute a) { return sp.m_21051_(a).m_22135_(); }

    /** A fresh player who already chose a race, so the join-time race screen stays shut. */
    private static ServerPlayer ghoul() {
        ServerPlayer sp = TestGame.login();
        TestGame.data(sp).setRace(Race.GHOUL);
        ModNetwork.syncToClient(sp, TestGame.data(sp));
        return sp;
    }

    @Test
    void resetarPutsEverythingBackToStart() {
        ServerPlayer sp = ghoul();
        IPlayerData d = TestGame.data(sp);
        // Every field is moved away from its start value, so a reset that misses any field shows
        // up in the NBT comparison.
        d.setFaction(Faction.AOGIRI);
        d.setRcCells(170000);
        d.setKaguneType(KaguneType.KUZEN);
        d.setKaguneActive(true);
        d.setAwakeningPending(true);
        d.setJaDespertou(true);
        d.setKakujaAtiva(true);
        d.setKakujaDominated(true);
        d.addPoints(10); d.addReputation(300); d.addStrength(5); d.addDefense(6); d.addSpeed(7);
        d.addMaxHealth(8); d.addKaguneLevel(9); d.addQuinqueLevel(10);
        d.addQuinque(QuinqueType.DOUJIMA);
        d.setQuinqueSelecionada(QuinqueType.DOUJIMA);
        d.setActiveMission(new ActiveMission(MissionType.values()[0]));
        // Attributes are reapplied from the inflated stats and health raised to 36, so the reset
        // must bring both health values back to 20.
        PlayerEvents.reapplyAttributes(sp, d);
        sp.m_21153_(36f);
        sp.m_7292_(new MobEffectInstance(MobEffects.f_19596_, Integer.MAX_VALUE, 1, false, false));
        // Kakuja state kept in static maps keyed by m_20148_() lives outside the player data, so
        // the reset has to clear it separately.
        KakujaRageHandler.dominated.add(sp.m_20148_());
        KakujaRageHandler.rageTicksLeft.put(sp.m_20148_(), 100);
        KakujaOverlay.setDominou();
        ModNetwork.syncToClient(sp, d);
        // The screen is closed and one tick passes with nothing opening, so a race screen seen
        // after the reset can only come from the reset.
        Minecraft.m_91087_().m_91152_(null);
        TestGame.tick(1);
        assertNull(Minecraft.m_91087_().f_91080_);

        List<String> out = ServerConsole.run("/tkg resetar " + name(sp));

        assertEquals(List.of("§aReset de §f" + name(sp) + " §arealizado!"), out);
        assertTrue(sp.chat().contains("§cTodos os seus dados foram resetados."));
        CompoundTag start = nbt(new PlayerDataCapability());
        // Both the server data and the client copy must match a brand-new capability's save.
        assertEquals(start, nbt(d));
        assertEquals(start, nbt(TestGame.clientData()));
        assertFalse(KakujaRageHandler.hasDominated(sp.m_20148_()));
        assertFalse(KakujaRageHandler.rageTicksLeft.containsKey(sp.m_20148_()));
        assertFalse(sp.m_21023_(MobEffects.f_19596_));
        assertFalse(KakujaOverlay.dominou);
        assertEquals(20f, sp.m_21223_());
        assertEquals(20f, sp.m_21233_());
        // One tick after the reset the race-select screen opens, because the race was cleared; it
        // is closed again so it does not leak into other tests.
        TestGame.tick(1);
        assertInstanceOf(RaceSelectScreen.class, Minecraft.m_91087_().f_91080_);
        Minecraft.m_91087_().m_91152_(null);
    }

    @Test
    void setrcAwakensAGhoulAndFusesTouka() {
        // The kagune types an awakening may draw; the test checks only membership because the
        // drawn type is not fixed.
        Set<KaguneType> pool = Set.of(KaguneType.KEN, KaguneType.TOUKA, KaguneType.ETO, KaguneType.KUZEN,
                KaguneType.TSUKIYAMA, KaguneType.NISHIO, KaguneType.NORO, KaguneType.TAKIZAWA, KaguneType.TATARA);
        // Ends overlays another test may have left on, so the ativo flags start false.
        AwakeningOverlay.encerrar();
        ToukaV2Overlay.encerrar();
        ServerPlayer sp = ghoul();
        IPlayerData d = TestGame.data(sp);

        // 3999 RC must not awaken the player: there is no pending awakening and no overlay. The
        // 5000 call below does awaken, so the threshold lies between these two values.
        assertEquals(List.of("§aRC de §f" + name(sp) + " §adefinido para §a3999"),
                ServerConsole.run("/tkg setrc " + name(sp) + " 3999"));
        assertEquals(3999, d.getRcCells());
        assertEquals(3999, TestGame.clientData().getRcCells());
        assertFalse(d.isAwakeningPending());
        assertFalse(AwakeningOverlay.ativo);

        ServerConsole.run("/tkg setrc " + name(sp) + " 5000");
        assertEquals(5000, d.getRcCells());
        assertTrue(pool.contains(d.getKaguneType()), d.getKaguneType().name());
        assertTrue(d.isAwakeningPending() && d.jaDespertou());
        assertEquals(d.getKaguneType(), TestGame.clientData().getKaguneType());
        assertTrue(AwakeningOverlay.ativo);
        // The awakening overlay starts at phase 1.
        assertEquals(1, AwakeningOverlay.fase);
        AwakeningOverlay.encerrar();

        // An awakened ghoul is not drawn again; a TOUKA one fuses at 12000.
        d.setAwakeningPending(false);
        d.setKaguneType(KaguneType.TOUKA);
        ServerConsole.run("/tkg setrc " + name(sp) + " 11999");
        assertEquals(KaguneType.TOUKA, d.getKaguneType());
        assertFalse(AwakeningOverlay.ativo || ToukaV2Overlay.ativo);
        ServerConsole.run("/tkg setrc " + name(sp) + " 12000");
        assertEquals(KaguneType.TOUKA_V2, d.getKaguneType());
        assertEquals(KaguneType.TOUKA_V2, TestGame.clientData().getKaguneType());
        assertTrue(ToukaV2Overlay.ativo);
        assertFalse(AwakeningOverlay.ativo);
        ToukaV2Overlay.encerrar();

        // A human with enough RC does not awaken.
        ServerPlayer human = ghoul();
        TestGame.data(human).setRace(Race.HUMAN);
        ServerConsole.run("/tkg setrc " + name(human) + " 5000");
        assertEquals(KaguneType.NONE, TestGame.data(human).getKaguneType());
        assertFalse(TestGame.data(human).jaDespertou() || AwakeningOverlay.ativo);
    }

    @Test
    void setkaguneMakesAnAwakenedGhoulAndRefusesUnknownTypes() {
        ServerPlayer sp = TestGame.login();
        IPlayerData d = TestGame.data(sp);
        d.setRace(Race.HUMAN);

        assertEquals(List.of("§aKagune de §f" + name(sp) + " §adefinida para §d" + KaguneType.ETO.getNome()),
                ServerConsole.run("/tkg setkagune " + name(sp) + " eTo"));
        assertEquals(KaguneType.ETO, d.getKaguneType());
        assertEquals(Race.GHOUL, d.getRace());
        assertTrue(d.jaDespertou() && d.isKaguneActive());
        assertEquals(Race.GHOUL, TestGame.clientData().getRace());
        assertEquals(KaguneType.ETO, TestGame.clientData().getKaguneType());
        assertTrue(sp.chat().contains("§d✦ Sua kagune foi definida: §5§l" + KaguneType.ETO.getNome()));

        // Takes a snapshot of the data and the chat length before the unknown type, so the test
        // can show the command changed neither and replied with a single error line.
        CompoundTag before = nbt(d);
        int chat = sp.chat().size();
        List<String> out = ServerConsole.run("/tkg setkagune " + name(sp) + " dragao");
        assertEquals(1, out.size());
        assertTrue(out.get(0).startsWith("§cTipo inválido!"), out.get(0));
        assertEquals(before, nbt(d));
        assertEquals(chat, sp.chat().size());
    }

    @Test
    void valueCommandsSetExactlyReapplyAttributesAndTell() {
        ServerPlayer sp = ghoul();
        IPlayerData d = TestGame.data(sp);
        d.addReputation(300); d.addPoints(50); d.addStrength(40); d.addDefense(40);
        d.addMaxHealth(40); d.addSpeed(40); d.addKaguneLevel(40); d.addQuinqueLevel(40);
        String n = name(sp);

        // The added 300 reputation and 50 points are replaced rather than added to: they end up
        // 120 and 0. Each value command sets an exact value over the earlier added 40s.
        assertEquals(List.of("§aReputação de §f" + n + " §adefinida para §a120"), ServerConsole.run("/tkg setrep " + n + " 120"));
        assertEquals(List.of("§aPontos de §f" + n + " §adefinidos para §a0"), ServerConsole.run("/tkg setpontos " + n + " 0"));
        ServerConsole.run("/tkg setforca " + n + " 11");
        ServerConsole.run("/tkg setdefesa " + n + " 12");
        ServerConsole.run("/tkg setvida " + n + " 13");
        ServerConsole.run("/tkg setvelocidade " + n + " 14");
        ServerConsole.run("/tkg setkagunenivel " + n + " 15");
        assertEquals(List.of("§aNível de Quinque de §f" + n + " §adefinido para §a16"),
                ServerConsole.run("/tkg setquinquenivel " + n + " 16"));

        IPlayerData c = TestGame.clientData();
        // The server data and the client copy must both hold the exact values, in this order.
        for (IPlayerData x : List.of(d, c)) {
            assertEquals(List.of(120, 0, 11, 12, 13, 14, 15, 16), List.of(x.getReputation(), x.getPoints(),
                    x.getStrength(), x.getDefense(), x.getMaxHealth(), x.getSpeed(), x.getKaguneLevel(), x.getQuinqueLevel()));
        }
        // Setting 7 after 0 shows the command sets the value rather than adding to it.
        ServerConsole.run("/tkg setpontos " + n + " 7");
        assertEquals(7, d.getPoints());

        // 6.0 matches defense 12 × 0.5, 20 + 26 matches vida 13 × 2 over a base of 20, and base +
        // 0.14 matches velocidade 14 × 0.01.
        assertEquals(6.0, attr(sp, Attributes.f_22284_), 1e-9);
        assertEquals(20.0 + 26.0, attr(sp, Attributes.f_22276_), 1e-9);
        assertEquals(sp.m_21051_(Attributes.f_22279_).m_22115_() + 0.14, attr(sp, Attributes.f_22279_), 1e-9);
        assertTrue(sp.chat().containsAll(List.of("§c⚔ Força definida para: §f11", "§b🛡 Defesa definida para: §f12",
                "§a❤ Vida+ definida para: §f13", "§e⚡ Velocidade definida para: §f14",
                "§5✦ Nível de Kagune definido para: §f15", "§9⚔ Nível de Quinque definido para: §f16")));
    }

    @Test
    void infoShowsKaguneLinesForGhoulsAndQuinqueLinesForCcg() {
        ServerPlayer g = ghoul();
        ServerConsole.run("/tkg setkagune " + name(g) + " ken");
        // RC is set after the kagune so the info reply shows 4321.
        ServerConsole.run("/tkg setrc " + name(g) + " 4321");
        List<String> out = ServerConsole.run("/tkg info " + name(g));
        assertEquals(1, out.size());
        String info = out.get(0);
        // The info reply is one string with newline-separated lines; only its head and tail are
        // checked, because the rank comes from the data.
        assertTrue(info.startsWith("§7════ §f" + name(g) + " §7════\n§8Raça: §fGHOUL\n§8Facção: §fNONE\n§8Rank: §6"
                + TestGame.data(g).getRank() + "\n§8RC: §c4321\n"), info);
        assertTrue(info.endsWith("\n§8Kagune: §d" + KaguneType.KEN.getNome() + " §8(Rinkaku)\n§8Kagune ativa: §ftrue"), info);
        assertFalse(info.contains("Quinque equipada"));

        ServerPlayer ccg = TestGame.login();
        IPlayerData d = TestGame.data(ccg);
        d.setRace(Race.HUMAN);
        d.setFaction(Faction.CCG);
        d.addQuinque(QuinqueType.DOUJIMA);
        d.addQuinque(QuinqueType.YUKIMURA);
        // Yukimura sits in slot 3 and Doujima in slot 5; the equipped quinque expected is
        // Yukimura, the one in the lower slot index.
        ccg.m_150109_().f_35974_.set(3, new ItemStack(ModItems.YUKIMURA.get()));
        ccg.m_150109_().f_35974_.set(5, new ItemStack(ModItems.DOUJIMA.get()));
        info = ServerConsole.run("/tkg info " + name(ccg)).get(0);
        assertTrue(info.contains("\n§8Facção: §fCCG\n"), info);
        assertTrue(info.endsWith("\n§8Quinque equipada: §bYukimura\n§8Quinques craftadas: §7Yukimura, Doujima"), info);
        assertFalse(info.contains("\n§8Kagune: "));

        // A CCG player with no quinques and no items shows None and Nenhuma.
        ServerPlayer none = TestGame.login();
        TestGame.data(none).setFaction(Faction.CCG);
        info = ServerConsole.run("/tkg info " + name(none)).get(0);
        assertTrue(info.endsWith("\n§8Quinque equipada: §bNone\n§8Quinques craftadas: §7Nenhuma"), info);
    }

    @Test
    void parseErrorsRunNothing() {
        ServerPlayer sp = ghoul();
        IPlayerData d = TestGame.data(sp);
        String n = name(sp);
        // The cases are an unknown subcommand, a missing value, RC 1000000, strength -1 and 5001,
        // and an unknown player. Each must reply with something that contains no success text and
        // must leave RC and strength at 0.
        for (String cmd : List.of("/tkg setrcc " + n + " 5000", "/tkg setrc " + n, "/tkg setrc " + n + " 1000000",
                "/tkg setforca " + n + " -1", "/tkg setforca " + n + " 5001", "/tkg setrc NinguemAqui 5000")) {
            List<String> out = ServerConsole.run(cmd);
            assertFalse(out.isEmpty(), cmd);
            assertFalse(out.get(0).contains("definid"), cmd + " -> " + out);
            assertEquals(0, d.getRcCells(), cmd);
            assertEquals(0, d.getStrength(), cmd);
        }
        assertTrue(String.join("|", ServerConsole.run("/tkg setrc NinguemAqui 5000")).contains("No player was found"));

        var server = TestGame.server();
        // A level 1 source is refused with feedback and no change; a level 2 source runs, the
        // dispatcher returns 1 and RC becomes 300.
        CommandSourceStack low = new CommandSourceStack(server, "Ajudante", 1, null);
        server.m_129892_().m_230957_(low, "/tkg setrc " + n + " 5000");
        assertEquals(0, d.getRcCells());
        assertFalse(low.feedback().isEmpty());
        CommandSourceStack op = new CommandSourceStack(server, "Moderador", 2, null);
        assertEquals(1, server.m_129892_().m_230957_(op, "/tkg setrc " + n + " 300"));
        assertEquals(300, d.getRcCells());
    }
}
