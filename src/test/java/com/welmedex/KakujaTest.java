/*
 * Follows the Kakuja from server to client: a KUZEN ghoul crossing 160000 RC becomes KUZEN_KAKUJA
 * and rages, every kagune key is swallowed during the rage, and after 2400 ticks the rage ends in
 * domination, after which K toggles the Kakuja. frames() advances the client overlay, which
 * animates per HUD frame, while TestGame.tick advances the server. Further tests cover the client
 * rage clock following the server's count, logout and login putting the overlay to idle,
 * domination restored on login, the rage threshold, death during the rage and two raging players.
 */
package com.welmedex;

import static org.junit.jupiter.api.Assertions.*;

import com.welmedex.capability.IPlayerData;
import com.welmedex.entity.ModEntities;
import com.welmedex.enums.KaguneType;
import com.welmedex.event.KakujaOverlay;
import com.welmedex.event.KakujaRageHandler;
import com.welmedex.event.KeyEvents;
import com.welmedex.event.PlayerEvents;
import com.welmedex.network.ModNetwork;

import example.ServerConsole;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job 14: a KUZEN ghoul at 160000 RC rages 2400 ticks, is then dominated and toggles the Kakuja with K. */
class KakujaTest {

    @BeforeEach @AfterEach
    void reset() { TestGame.resetClient(); }

    /** n HUD frames; the Kakuja overlay advances its animations per frame. */
    static List<String> frames(int n) {
        // Cleared once before the loop, so the returned list holds strings from all n frames.
        GuiGraphics.clearDrawn();
        for (int i = 0; i < n; i++)
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(Minecraft.m_91087_().m_91268_(),
                    new GuiGraphics(), 0F, VanillaGuiOverlay.HOTBAR.type()));
        return GuiGraphics.drawn();
    }

    @Test
    void rageFromKillEndsInDominationThenKActivates() {
        ServerPlayer sp = TestGame.login();
        // 159990 RC plus the 30 paid for the kill below gives 160020, just over the 160000
        // threshold.
        IPlayerData d = TestGame.ghoul(sp, KaguneType.KUZEN, true, 159990);
        sp.m_6034_(5000, 64, 5000);                  // away from the other tests' entities
        // A victim 3 blocks away with 100000 health takes the rage's hits without dying, so the
        // damage check below can see them.
        LivingEntity victim = (LivingEntity) ModEntities.HUMAN.get().m_20615_(sp.m_9236_());
        victim.m_6034_(sp.m_20185_() + 3, sp.m_20186_(), sp.m_20189_());
        sp.m_9236_().m_7967_(victim);
        victim.m_21051_(Attributes.f_22276_).m_22100_(100000);
        victim.m_21153_(100000);

        LivingEntity prey = (LivingEntity) ModEntities.GHOUL_RUA_KOUKAKU.get().m_20615_(sp.m_9236_());
        sp.m_9236_().m_7967_(prey);
        // A player-caused kill of a street ghoul pays the 30 RC that triggers the Kakuja.
        prey.m_6469_(sp.m_269291_().m_269075_(sp), 100000F);   // +30 RC: 160020
        assertEquals(KaguneType.KUZEN_KAKUJA, d.getKaguneType());
        assertTrue(KakujaRageHandler.isRaging(sp.m_20148_()));
        assertTrue(d.isKakujaAtiva());
        assertTrue(sp.chat().contains("§4§l喰 §cA Kakuja desperta... §4§lVOCÊ PERDEU O CONTROLE §4§l喰"));
        assertTrue(KakujaOverlay.isOverlayAtivo());

        // One tick lets the client learn of the rage before its keys are tested.
        TestGame.tick(1);
        assertTrue(KeyEvents.emFuria);
        TestGame.press(KeyEvents.KEY_KAGUNE);                 // every key is swallowed in the rage
        TestGame.press(KeyEvents.KEY_KAKUJA);
        assertFalse(d.isKaguneActive());
        // Swallowed keys must leave no client chat at all, not even refusal messages.
        assertTrue(TestGame.clientChat().isEmpty(), TestGame.clientChat().toString());

        TestGame.tick(2400 - 4);                     // 2399 ticks since the rage began
        assertTrue(KakujaRageHandler.isRaging(sp.m_20148_()));
        // The 2400th tick ends the rage in domination.
        TestGame.tick(1);
        assertFalse(KakujaRageHandler.isRaging(sp.m_20148_()));
        assertTrue(KakujaRageHandler.hasDominated(sp.m_20148_()));
        assertTrue(d.isKakujaDominated());
        assertFalse(d.isKakujaAtiva());
        assertNull(sp.m_21051_(Attributes.f_22281_).m_22111_(PlayerEvents.UUID_KAGUNE), "the Kakuja's bonus ends with it");
        assertTrue(sp.chat().contains("§4§l✦ §cVOCÊ DOMINOU A KAKUJA §4§l✦"));
        assertTrue(victim.m_21223_() < 100000, "the rage hit the nearest living entity");
        assertTrue(sp.m_20184_().f_82480_ >= 0.5, "forced jump");
        assertTrue(sp.m_20184_().f_82479_ != 0 || sp.m_20184_().f_82481_ != 0, "forced dash");
        assertTrue(KakujaOverlay.dominou);

        // 81 frames bring the domination animation to its idle state, where K is accepted.
        frames(81);
        assertTrue(KakujaOverlay.isDominadaIdle());
        TestGame.press(KeyEvents.KEY_KAKUJA);
        assertTrue(d.isKakujaAtiva());
        assertTrue(sp.m_21023_(MobEffects.f_19596_));
        assertTrue(sp.chat().contains("§4Kakuja ativada."));
        // The activation animation needs about 111 frames before the active text appears.
        assertTrue(frames(111).contains("✦  KAKUJA ATIVA  ✦"));
        assertTrue(KakujaOverlay.kakujaAtiva);
    }

    @Test
    void clientRageClockFollowsTheServerAndANewLoginPutsTheOverlayToIdle() {
        ServerPlayer sp = TestGame.login();
        // 200000 RC is over the threshold, so pressing the kagune key starts the rage directly.
        TestGame.ghoul(sp, KaguneType.KUZEN, true, 200000);
        sp.m_6034_(-5000, 64, 5000);                 // nothing near to hit
        TestGame.press(KeyEvents.KEY_KAGUNE);
        int synced = 0;
        // Runs until the server's count drops to 1, comparing the client's clock whenever the
        // server sent its count.
        for (int left; (left = KakujaRageHandler.rageTicksLeft.getOrDefault(sp.m_20148_(), 0)) > 1; ) {
            frames(1);                               // the intro runs per frame, then FURIA starts
            TestGame.tick(1);
            if (left % 5 == 0) {                     // the server sent its count this tick
                // After a tick with a multiple of 5 left, the client should hold the server's new
                // count, left − 1, within 5.
                assertEquals(left - 1, KakujaOverlay.rageTicksLeft, 5, "server at " + (left - 1));
                synced++;
            }
        }
        // A rage of about 2400 ticks passes over 400 multiples of 5, so most sends were checked.
        assertTrue(synced > 400);
        assertTrue(KakujaOverlay.isOverlayAtivo());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(
                new ServerPlayer(TestGame.server(), TestGame.server().m_129783_(), "Convidado")));
        // A logout event for some other server player must not touch this client's overlay.
        assertTrue(KakujaOverlay.isOverlayAtivo(), "another player leaving changes nothing here");
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        assertFalse(KakujaOverlay.isOverlayAtivo(), "this client leaving puts it to idle");

        // Restarting the overlay with a rage-start packet, then logging in again, shows a login
        // also puts it to idle.
        ModNetwork.sendKakujaRageStart(sp);
        assertTrue(KakujaOverlay.isOverlayAtivo());
        TestGame.login();
        assertFalse(KakujaOverlay.isOverlayAtivo());
    }

    @Test
    void loginRestoresDominationAndKToggles() {
        ServerPlayer sp = TestGame.login();
        IPlayerData d = TestGame.ghoul(sp, KaguneType.KUZEN_KAKUJA, true, 170000);
        TestGame.press(KeyEvents.KEY_KAKUJA);
        // An undominated Kakuja is refused with a message and stays off.
        assertTrue(TestGame.clientChat().contains("§8[ §cDomina a Kakuja primeiro §8]"));
        assertFalse(d.isKakujaAtiva());

        d.setKakujaDominated(true);
        // The login handler copies the saved domination flag into the handler's set.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(sp));
        assertTrue(KakujaRageHandler.hasDominated(sp.m_20148_()));
        // Ticks pass so the server's domination message reaches the client before it is checked.
        TestGame.tick(62);
        assertTrue(KakujaOverlay.dominou, "client told of the restored domination");
        assertFalse(KakujaOverlay.isOverlayAtivo());

        TestGame.press(KeyEvents.KEY_KAKUJA);
        assertTrue(d.isKakujaAtiva());
        frames(111);
        assertTrue(KakujaOverlay.kakujaAtiva);
        TestGame.press(KeyEvents.KEY_KAGUNE);
        // While the Kakuja is active the kagune key is blocked with a message.
        assertTrue(TestGame.clientChat().contains("§8[ §cKakuja ativa — kagune bloqueada §8]"));
        assertFalse(d.isKaguneActive());

        // K turns the Kakuja off and a second K turns it back on, so the toggle works both ways.
        TestGame.press(KeyEvents.KEY_KAKUJA);
        assertFalse(d.isKakujaAtiva());
        assertFalse(KakujaOverlay.isOverlayAtivo());
        assertTrue(sp.chat().contains("§8Kakuja recolhida."));
        assertTrue(TestGame.clientChat().contains("§8◀ §7Kakuja §8recolhida"));
        TestGame.press(KeyEvents.KEY_KAKUJA);
        assertTrue(d.isKakujaAtiva());

        // A KEN ghoul with 100 RC never unlocked the Kakuja, so K is refused.
        TestGame.ghoul(TestGame.login(), KaguneType.KEN, true, 100);
        TestGame.press(KeyEvents.KEY_KAKUJA);
        assertTrue(TestGame.clientChat().contains("§8[ §cKakuja não desbloqueada §8]"));
    }

    @Test
    void thresholdAndDeathInRage() {
        // 159999 is one under the threshold, so 20 ticks leave it as KUZEN.
        IPlayerData below = TestGame.ghoul(TestGame.login(), KaguneType.KUZEN, true, 159999);
        ServerPlayer dp = TestGame.login();
        IPlayerData dom = TestGame.ghoul(dp, KaguneType.KUZEN, true, 160000);
        // Marking the player dominated directly, without a rage, is enough to stop the threshold
        // triggering.
        KakujaRageHandler.dominated.add(dp.m_20148_());
        TestGame.tick(20);
        assertEquals(KaguneType.KUZEN, below.getKaguneType());
        assertEquals(KaguneType.KUZEN, dom.getKaguneType(), "a dominated player never rages again");
        assertFalse(KakujaRageHandler.isRaging(dp.m_20148_()));

        // any awakened ghoul at 160000 turning the kagune on with R starts the rage
        ServerPlayer sp = TestGame.login();
        IPlayerData d = TestGame.ghoul(sp, KaguneType.KEN, true, 200000);
        sp.m_6034_(5000, 64, -5000);                 // nothing near to hit and kill for RC
        TestGame.press(KeyEvents.KEY_KAGUNE);
        assertTrue(KakujaRageHandler.isRaging(sp.m_20148_()));
        assertTrue(KakujaOverlay.isOverlayAtivo());
        TestGame.tick(100);

        // Lethal damage during the rage costs 30% of the RC: 200000 × 0.7 = 140000, and ends the
        // rage without domination.
        sp.m_6469_(sp.m_269291_().m_269264_(), 1000F);
        assertFalse(sp.m_6084_());
        assertEquals(140000, d.getRcCells());
        assertFalse(KakujaRageHandler.isRaging(sp.m_20148_()));
        assertFalse(KakujaRageHandler.hasDominated(sp.m_20148_()));
        assertFalse(d.isKakujaAtiva());
        assertTrue(sp.chat().contains("§4§lKakuja perdida! §cVocê perdeu 30% das suas células RC."));
        assertFalse(KakujaOverlay.isOverlayAtivo());
        TestGame.tick(1);
        // One tick later the client's rage flag is off too.
        assertFalse(KeyEvents.emFuria);

        // two players raging side by side: the one the server ticks first kills the other
        ServerPlayer a = ServerConsole.login("FuriaA"), b = ServerConsole.login("FuriaB");
        for (ServerPlayer p : List.of(a, b)) {
            TestGame.ghoul(p, KaguneType.KEN, true, 200000);
            // The two players stand 1 block apart so each is the other's nearest target.
            p.m_6034_(-5000, 64, p == a ? -5000 : -4999);
            KakujaRageHandler.startRage(p);
        }
        // The first of the two in the map's iteration order is taken as the one the server ticks
        // first.
        UUID first = KakujaRageHandler.rageTicksLeft.keySet().stream()
                .filter(id -> id.equals(a.m_20148_()) || id.equals(b.m_20148_())).findFirst().orElseThrow();
        ServerPlayer killer = first.equals(a.m_20148_()) ? a : b, prey = killer == a ? b : a;
        killer.m_21051_(Attributes.f_22276_).m_22100_(100000);
        killer.m_21153_(100000);
        // The killer's huge health and the prey's 1 health decide the fight within the 400-tick
        // limit.
        prey.m_21153_(1);
        for (int i = 0; i < 400 && prey.m_6084_(); i++) TestGame.tick(1);
        assertFalse(prey.m_6084_());
        assertFalse(KakujaRageHandler.isRaging(prey.m_20148_()));
        assertTrue(KakujaRageHandler.isRaging(killer.m_20148_()));
        // The killer is still raging, so its rage state is reset here.
        KakujaRageHandler.onRaceReset(killer);
    }
}
