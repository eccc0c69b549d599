/*
 * Declares the per-player state contract. It covers race, faction, RC cells, kagune and kakuja
 * flags, the awakening stage, unlocked and selected quinques, spendable points with stat levels
 * and their costs, rank, the active mission, and NBT save and load. Default methods add aliases on
 * top of the quinque set and selection, so implementers only have to supply the core accessors.
 * CapabilityRegistry registers this interface as a capability type.
 */
package com.welmedex.capability;

import com.welmedex.enums.Faction;
import com.welmedex.enums.KaguneType;
import com.welmedex.enums.QuinqueType;
import com.welmedex.enums.Race;

import java.util.Set;

import net.minecraft.nbt.CompoundTag;

public interface IPlayerData {

    // =========================================================================
    // BÁSICOS
    // =========================================================================
    Race    getRace();
    void    setRace(Race race);

    Faction getFaction();
    void    setFaction(Faction facc);

    int     getRcCells();
    void    addRcCells(int amount);
    void    setRcCells(int amount);

    // =========================================================================
    // KAGUNE
    // =========================================================================
    boolean     isKaguneActive();
    void        setKaguneActive(boolean active);
    KaguneType  getKaguneType();
    void        setKaguneType(KaguneType k);

    // =========================================================================
    // DESPERTAR
    // =========================================================================

    /** true = despertar pendente. */
    boolean isAwakeningPending();
    void    setAwakeningPending(boolean pending);

    /** true = o despertar já foi confirmado para este personagem. */
    boolean jaDespertou();
    void    setJaDespertou(boolean valor);

    // =========================================================================
    // KAKUJA
    // =========================================================================

    boolean isKakujaAtiva();
    void    setKakujaAtiva(boolean ativa);

    boolean isKakujaDominated();
    void    setKakujaDominated(boolean dominated);

    // =========================================================================
    // QUINQUES
    // =========================================================================

    /** Todas as quinques desbloqueadas pelo jogador. */
    Set<QuinqueType> getQuinques();

    /**
     * Single-quinque operations on the unlocked set, which the default methods below build on.
     */
    void    addQuinque      (QuinqueType q);
    void    removeQuinque   (QuinqueType q);
    boolean hasQuinque      (QuinqueType q);

    /** Quinke atualmente equipada/ativa. */
    QuinqueType getQuinqueSelecionada();
    /**
     * setQuinque below calls this after unlocking, so calling it directly skips the unlock step.
     */
    void        setQuinqueSelecionada(QuinqueType q);

    // Aliases sobre a quinque selecionada e o conjunto desbloqueado
    default QuinqueType getQuinque()          { return getQuinqueSelecionada(); }
    /**
     * Choosing a real quinque also unlocks it, so the selection stays inside getQuinques(), while
     * QuinqueType.NONE is selected without being added; e.g. setQuinque(DOUJIMA) first adds
     * DOUJIMA, then selects it.
     */
    default void        setQuinque(QuinqueType t) {
        if (t != QuinqueType.NONE) addQuinque(t);
        setQuinqueSelecionada(t);
    }
    /**
     * Doujima ownership is read from the unlocked set and not from a separate flag.
     */
    default boolean temDoujima()              { return hasQuinque(QuinqueType.DOUJIMA); }
    /**
     * Only false has an effect, and it removes DOUJIMA; true does nothing, so unlocking has to go
     * through addQuinque or setQuinque.
     */
    default void    setTemDoujima(boolean v)  { if (!v) removeQuinque(QuinqueType.DOUJIMA); }

    // =========================================================================
    // PONTOS E PROGRESSÃO
    // =========================================================================
    int     getPoints();
    void    addPoints(int amount);
    void    spendPoints(int amount);

    int     getReputation();
    void    addReputation(int amount);

    int     getStrength();
    void    addStrength(int amount);

    int     getDefense();
    void    addDefense(int amount);

    int     getSpeed();
    void    addSpeed(int amount);

    int     getMaxHealth();
    void    addMaxHealth(int amount);

    int     getKaguneLevel();
    void    addKaguneLevel(int amount);

    /** Nível de desenvolvimento da quinke atual. */
    int     getQuinqueLevel();
    void    addQuinqueLevel(int amount);

    // =========================================================================
    // CUSTOS
    // =========================================================================
    int     getStrengthCost();
    int     getDefenseCost();
    int     getSpeedCost();
    int     getMaxHealthCost();
    int     getKaguneUpCost();
    int     getQuinqueUpCost();

    // =========================================================================
    // RANK
    // =========================================================================
    String getRank();

    // =========================================================================
    // MISSÕES
    // =========================================================================
    com.welmedex.mission.ActiveMission getActiveMission();
    void setActiveMission(com.welmedex.mission.ActiveMission m);
    boolean hasMission();

    // =========================================================================
    // SERIALIZAÇÃO
    // =========================================================================
    void saveToNBT(CompoundTag tag);
    void loadFromNBT(CompoundTag tag);
}
