package com.welmedex.mission;

import com.welmedex.enums.MissionType;

import net.minecraft.nbt.CompoundTag;

/**
 * Representa uma missão em progresso para um jogador.
 *
 * Progresso é salvo em NBT.
 */
public class ActiveMission {

    public final MissionType type;
    public int  progress1;
    public int  progress2;
    public boolean completed;

    public ActiveMission(MissionType type) {
        this.type      = type;
        this.progress1 = 0;
        this.progress2 = 0;
        this.completed = false;
    }

    /**
     * Chamado quando o jogador mata uma entidade.
     * Conta apenas se o ID da entidade morta contém o target1 ou target2
     * da missão ativa. Ignora mobs não relacionados à missão.
     *
     * @param entityId  ID da entidade morta
     * @return true se a missão acabou de completar
     */
    public boolean onKill(String entityId) {
        // A completed mission never counts again and never reports completion a second time, so
        // "just completed" fires once.
        if (completed) return false;

        // Conta no slot 1 — o ID deve conter o target1 da missão
        boolean matchesSlot1 = entityId.contains(type.target1);

        // Conta no slot 2 — o ID deve conter o target2 da missão (pode ser null)
        boolean matchesSlot2 = type.target2 != null && entityId.contains(type.target2);

        // A kill adds to at most one counter: slot 1 wins when the ID matches both targets, and a
        // kill matching slot 1 whose count is already full goes to slot 2 when it also matches
        // there.
        if (matchesSlot1 && progress1 < type.count1) {
            progress1++;
        } else if (matchesSlot2 && progress2 < type.count2) {
            progress2++;
        }
        // Mob que não é nem target1 nem target2 da missão: ignorado completamente

        boolean done = progress1 >= type.count1
                    && (type.target2 == null || progress2 >= type.count2);
        if (done) completed = true;
        return done;
    }

    // ── Helpers de display ────────────────────────────────────────────────────

    public String progressText() {
        if (type.target2 == null)
            return progress1 + "/" + type.count1;
        return progress1 + "/" + type.count1 + "  |  " + progress2 + "/" + type.count2;
    }

    public float progressFraction() {
        // With two targets the bar is the plain mean of both fractions, e.g. 10/20 and 3/3 give
        // (0.5 + 1.0) / 2 = 0.75.
        if (type.target2 == null)
            return (float) progress1 / type.count1;
        float p1 = (float) progress1 / type.count1;
        float p2 = (float) progress2 / type.count2;
        return (p1 + p2) / 2f;
    }

    // ── Serialização NBT ──────────────────────────────────────────────────────

    public CompoundTag toNBT() {
        CompoundTag tag = new CompoundTag();
        // The enum name is stored, so renaming a MissionType constant makes saved missions
        // unreadable.
        tag.m_128359_("mission",  type.name());
        tag.m_128405_("progress1", progress1);
        tag.m_128405_("progress2", progress2);
        tag.m_128379_("completed", completed);
        return tag;
    }

    /**
     * Returns null when the stored name no longer matches any MissionType or reading fails, so
     * callers must handle a null mission.
     */
    public static ActiveMission fromNBT(CompoundTag tag) {
        try {
            MissionType t = MissionType.valueOf(tag.m_128461_("mission"));
            ActiveMission m = new ActiveMission(t);
            m.progress1 = tag.m_128451_("progress1");
            m.progress2 = tag.m_128451_("progress2");
            m.completed = tag.m_128471_("completed");
            return m;
        } catch (Exception e) {
            return null;
        }
    }
}
