/*
 * Checks what a player's kill of a mod entity pays, by the player's race and the entity killed:
 * RC, points, reputation, a human-meat drop, mission progress and mission completion. Deaths not
 * caused by a player, and kills by a race-less player, pay nothing. kill() spawns the entity at
 * the player's position and strikes it dead in one player-caused hit, and player() sets the race
 * and syncs it to the client.
 */
package com.welmedex;

import static org.junit.jupiter.api.Assertions.*;

import com.welmedex.capability.IPlayerData;
import com.welmedex.entity.ModEntities;
import com.welmedex.enums.MissionType;
import com.welmedex.enums.Race;
import com.welmedex.item.ModItems;
import com.welmedex.mission.ActiveMission;
import com.welmedex.network.ModNetwork;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;

import org.junit.jupiter.api.Test;

/** Job 10: a player's kill of a mod entity (LivingDeathEvent) pays RC, points, reputation and missions. */
class KillRewardTest {

    /** Spawns an entity of the type beside the player and has the player strike it dead. */
    static LivingEntity kill(ServerPlayer sp, EntityType<?> type) {
        LivingEntity e = (LivingEntity) type.m_20615_(sp.m_9236_());
        e.m_6034_(sp.m_20185_(), sp.m_20186_(), sp.m_20189_());
        sp.m_9236_().m_7967_(e);
        // 100000 damage from the player's own attack makes sure the death counts as the player's
        // kill.
        e.m_6469_(sp.m_269291_().m_269075_(sp), 100000F);
        assertFalse(e.m_6084_(), "entity should be dead");
        return e;
    }

    static IPlayerData player(ServerPlayer sp, Race race) {
        IPlayerData d = TestGame.data(sp);
        d.setRace(race);
        // Syncing keeps the client copy in step, so later client-side checks compare against the
        // same data.
        ModNetwork.syncToClient(sp, d);
        return d;
    }

    @Test
    void ghoulKillsStreetGhoulAndHuman() {
        ServerPlayer sp = TestGame.login();
        IPlayerData d = player(sp, Race.GHOUL);

        kill(sp, ModEntities.GHOUL_RUA_RINKAKU.get());
        // A rinkaku street ghoul pays a ghoul 30 RC and 10 points.
        assertEquals(30, d.getRcCells());
        assertEquals(10, d.getPoints());
        assertTrue(sp.chat().contains("§8+§c30 RC  §8| +§a10 Pontos"), sp.chat().toString());
        assertEquals(30, TestGame.clientData().getRcCells(), "synced to the client");

        LivingEntity human = kill(sp, ModEntities.HUMAN.get());
        // A human pays a ghoul 15 RC and 2 points (45 − 30, 12 − 10) and drops human meat at its
        // own position.
        assertEquals(45, d.getRcCells());
        assertEquals(12, d.getPoints());
        assertTrue(sp.m_9236_().entities().stream().anyMatch(e -> e instanceof ItemEntity i
                && i.m_32055_().m_41720_() == ModItems.CARNE_HUMANA.get()
                && i.m_20185_() == human.m_20185_()), "human meat dropped");
    }

    @Test
    void rewardBranchesPayOnceAndOnlyPlayerKillsCount() {
        ServerPlayer sp = TestGame.login();
        IPlayerData d = player(sp, Race.HUMAN);

        // ccg_especial_associado also contains "ccg_especial": it must pay its own reward only
        kill(sp, ModEntities.CCG_ESPECIAL_ASSOCIADO.get());
        // The associado pays 150 points and 80 reputation; the especial then adds 300 and 150, so
        // each pays only its own reward.
        assertEquals(150, d.getPoints());
        assertEquals(80, d.getReputation());
        kill(sp, ModEntities.CCG_ESPECIAL.get());
        assertEquals(450, d.getPoints());
        assertEquals(230, d.getReputation());

        // humans killing humans get RC and points; ghoul kills give RC to anyone
        kill(sp, ModEntities.HUMAN.get());
        assertEquals(15, d.getRcCells());
        kill(sp, ModEntities.AOGIRI_ELITE_UKAKU.get());
        assertEquals(315, d.getRcCells());
        // The human and the Aogiri elite together add 152 points; the elite alone adds 300 RC.
        assertEquals(602, d.getPoints());

        // a race-less player gets nothing for a human; a death not caused by a player pays nothing
        LivingEntity other = (LivingEntity) ModEntities.CCG_RANK1.get().m_20615_(sp.m_9236_());
        sp.m_9236_().m_7967_(other);
        // A generic damage source kills the entity without a player, so the points stay at 602.
        other.m_6469_(sp.m_269291_().m_269264_(), 100000F);
        assertFalse(other.m_6084_());
        assertEquals(602, d.getPoints());
        ServerPlayer np = TestGame.login();
        // A freshly logged-in player has no race and earns nothing for a human.
        kill(np, ModEntities.HUMAN.get());
        assertEquals(0, TestGame.data(np).getRcCells());
        assertEquals(0, TestGame.data(np).getPoints());
    }

    @Test
    void missionCountsKillsAndPaysOnCompletion() {
        ServerPlayer sp = TestGame.login();
        IPlayerData d = player(sp, Race.GHOUL);
        d.setActiveMission(new ActiveMission(MissionType.GHOUL_A));
        ActiveMission m = d.getActiveMission();

        kill(sp, ModEntities.CCG_ESPECIAL_ASSOCIADO.get());
        kill(sp, ModEntities.CCG_ESPECIAL.get());
        kill(sp, ModEntities.CCG_RANK3.get());
        // The associado counts only in slot 1, the especial only in slot 2, and the rank 3 in
        // neither.
        assertEquals(1, m.progress1, "associado counts in slot 1");
        assertEquals(1, m.progress2, "especial counts in slot 2 only");

        for (int i = 0; i < 4; i++) kill(sp, ModEntities.CCG_ESPECIAL_ASSOCIADO.get());
        assertTrue(d.hasMission());
        int rep = d.getReputation();
        // Five associado and now two especial kills complete the mission, so it is cleared right
        // after this kill.
        kill(sp, ModEntities.CCG_ESPECIAL.get());
        assertFalse(d.hasMission());
        assertNull(d.getActiveMission());
        // The reputation rise is this kill's own 150 plus the mission's reward.
        assertEquals(rep + 150 + MissionType.GHOUL_A.repReward, d.getReputation());
        assertTrue(sp.chat().contains("§a§l✦ MISSÃO CONCLUÍDA: §f" + MissionType.GHOUL_A.displayName));
        assertTrue(sp.chat().contains("§6+" + MissionType.GHOUL_A.repReward + " Reputação§7 adicionada!"));
        assertNull(TestGame.clientData().getActiveMission(), "client told the mission is over");

        // no mission: kills just pay
        kill(sp, ModEntities.CCG_ESPECIAL.get());
        // With no mission left, the next especial adds just its 150.
        assertEquals(rep + 300 + MissionType.GHOUL_A.repReward, d.getReputation());
    }
}
