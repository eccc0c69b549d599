/*
 * Holds each player's mod state behind IPlayerData: race, faction, RC cells, kagune and kakuja
 * flags, upgradeable stats, points, reputation, owned and selected quinques, and the active
 * mission. Setters and add methods write fields directly with no cross-checks. Upgrade costs and
 * rank are worked out on every call and never stored. saveToNBT and loadFromNBT round-trip the
 * fields under keys equal to the field names, so a key renamed in one method must also be renamed
 * in the other, or saved players lose that value.
 */
package com.welmedex.capability;

import com.welmedex.enums.Faction;
import com.welmedex.enums.KaguneType;
import com.welmedex.enums.QuinqueType;
import com.welmedex.enums.Race;
import com.welmedex.mission.ActiveMission;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.StringTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;

public class PlayerDataCapability implements IPlayerData {

    /**
     * The anonymous CapabilityToken subclass carries the IPlayerData type argument to
     * CapabilityManager.get, which returns the shared handle used to reach this data from a
     * player.
     */
    public static final Capability<IPlayerData> CAPABILITY =
            CapabilityManager.get(new CapabilityToken<>() {});

    /**
     * A new instance starts at NONE, zero, false and an empty set, and keeps these values until a
     * setter or loadFromNBT changes them.
     */
    private Race race = Race.NONE;
    private Faction faction = Faction.NONE;
    private int rcCells = 0;
    private boolean kaguneActive = false;
    private boolean awakeningPending = false;
    private boolean jaDespertou = false;
    private boolean kakujaAtiva = false;
    private boolean kakujaDominated = false;
    private KaguneType kaguneType = KaguneType.NONE;
    private int points = 0;
    private int reputation = 0;
    private int strength = 0;
    private int defense = 0;
    private int speed = 0;
    private int maxHealth = 0;
    private int kaguneLevel = 0;
    private int quinqueLevel = 0;
    // Acumula todos os Quinques adquiridos
    private Set<QuinqueType> quinques = EnumSet.noneOf(QuinqueType.class);
    // Quinque atualmente selecionada para equipar
    private QuinqueType quinqueSelecionada = QuinqueType.NONE;
    private ActiveMission activeMission = null;

    /**
     * The body is empty. Calling it only forces class initialization, which runs the CAPABILITY
     * initializer.
     */
    public static void register() {}

    @Override public Race getRace() { return race; }
    @Override public void setRace(Race r) { this.race = r; }
    @Override public Faction getFaction() { return faction; }
    @Override public void setFaction(Faction f) { this.faction = f; }

    @Override public int getRcCells() { return rcCells; }
    /**
     * Adds with no bound, so a negative argument lowers the count below zero if large enough;
     * setRcCells overwrites instead.
     */
    @Override public void addRcCells(int a) { this.rcCells += a; }
    @Override public void setRcCells(int c) { this.rcCells = c; }

    @Override public boolean isKaguneActive() { return kaguneActive; }
    @Override public void setKaguneActive(boolean v) { this.kaguneActive = v; }
    @Override public boolean isAwakeningPending() { return awakeningPending; }
    @Override public void setAwakeningPending(boolean v) { this.awakeningPending = v; }
    @Override public boolean jaDespertou() { return jaDespertou; }
    @Override public void setJaDespertou(boolean v) { this.jaDespertou = v; }
    @Override public boolean isKakujaAtiva() { return kakujaAtiva; }
    @Override public void setKakujaAtiva(boolean v) { this.kakujaAtiva = v; }
    @Override public boolean isKakujaDominated() { return kakujaDominated; }
    @Override public void setKakujaDominated(boolean v) { this.kakujaDominated = v; }

    /**
     * Returns the field itself, not a copy, so changes made through the returned set alter this
     * player's quinques and skip the NONE check in addQuinque.
     */
    @Override public java.util.Set<QuinqueType> getQuinques() { return quinques; }
    /**
     * NONE is never stored through this method, and adding a quinque already owned leaves the set
     * unchanged.
     */
    @Override public void addQuinque(QuinqueType q) { if (q != QuinqueType.NONE) this.quinques.add(q); }
    /**
     * The selected quinque is left alone, so it can still name a quinque that was just removed.
     */
    @Override public void removeQuinque(QuinqueType q) { this.quinques.remove(q); }
    @Override public boolean hasQuinque(QuinqueType q) { return this.quinques.contains(q); }
    @Override public QuinqueType getQuinqueSelecionada() { return quinqueSelecionada; }
    @Override public void setQuinqueSelecionada(QuinqueType q) { this.quinqueSelecionada = q; }
    @Override public KaguneType getKaguneType() { return kaguneType; }
    @Override public void setKaguneType(KaguneType kt) { this.kaguneType = kt; }

    @Override public int getPoints() { return points; }
    @Override public void addPoints(int p) { this.points += p; }
    /**
     * Clamps at zero instead of refusing: with 3 points, spending 5 leaves 0. Callers must compare
     * against the cost first if a purchase should fail.
     */
    @Override public void spendPoints(int p) { this.points = Math.max(0, this.points - p); }
    @Override public int getReputation() { return reputation; }
    @Override public void addReputation(int r) { this.reputation += r; }

    @Override public int getStrength() { return strength; }
    @Override public void addStrength(int a) { this.strength += a; }
    @Override public int getDefense() { return defense; }
    @Override public void addDefense(int a) { this.defense += a; }
    @Override public int getSpeed() { return speed; }
    @Override public void addSpeed(int a) { this.speed += a; }
    @Override public int getMaxHealth() { return maxHealth; }
    @Override public void addMaxHealth(int a) { this.maxHealth += a; }
    @Override public int getKaguneLevel() { return kaguneLevel; }
    @Override public void addKaguneLevel(int a) { this.kaguneLevel += a; }
    @Override public int getQuinqueLevel() { return quinqueLevel; }
    @Override public void addQuinqueLevel(int a) { this.quinqueLevel += a; }

    // Custo = nivel_atual / 10 + 1
    @Override public int getStrengthCost() { return strength / 10 + 1; }
    /**
     * Integer division raises the cost every 10 levels. Defense 0 to 9 costs 1, 10 to 19 costs 2,
     * and 25 gives 25 / 10 + 1 = 3.
     */
    @Override public int getDefenseCost() { return defense / 10 + 1; }
    @Override public int getSpeedCost() { return speed / 10 + 1; }
    @Override public int getMaxHealthCost() { return maxHealth / 10 + 1; }
    @Override public int getKaguneUpCost() { return kaguneLevel / 10 + 1; }
    @Override public int getQuinqueUpCost() { return quinqueLevel / 10 + 1; }

    @Override
    public String getRank() {
        // Only CCG uses this ladder; every other faction, NONE included, falls through to the
        // letter ranks. Each bound is exclusive, so 499 reputation is Investigador Rank 3 and 500
        // is Rank 2.
        if (faction == Faction.CCG) {
            if (reputation < 500) return "Investigador Rank 3";
            if (reputation < 2000) return "Investigador Rank 2";
            if (reputation < 6000) return "Investigador Rank 1";
            if (reputation < 15000) return "Primeira Classe";
            if (reputation < 35000) return "Classe Especial Associada";
            return "Classe Especial";
        } else {
            if (reputation < 500) return "Rank D";
            if (reputation < 2000) return "Rank C";
            if (reputation < 6000) return "Rank B";
            if (reputation < 15000) return "Rank A";
            if (reputation < 35000) return "Rank S";
            if (reputation < 75000) return "Rank SS";
            return "Rank SSS";
        }
    }

    @Override public ActiveMission getActiveMission() { return activeMission; }
    @Override public void setActiveMission(ActiveMission m) { this.activeMission = m; }
    @Override public boolean hasMission() { return activeMission != null && !activeMission.completed; }

    @Override
    public void saveToNBT(CompoundTag tag) {
        // Enums are stored by name(), so renaming a constant makes old saves fail to parse and
        // load as NONE.
        tag.m_128359_("race", race.name());
        tag.m_128359_("faction", faction.name());
        tag.m_128405_("rcCells", rcCells);
        tag.m_128379_("kaguneActive", kaguneActive);
        tag.m_128379_("awakeningPending", awakeningPending);
        tag.m_128379_("jaDespertou", jaDespertou);
        tag.m_128379_("kakujaAtiva", kakujaAtiva);
        tag.m_128379_("kakujaDominated", kakujaDominated);
        tag.m_128359_("kaguneType", kaguneType.name());
        tag.m_128359_("quinqueSelecionada", quinqueSelecionada.name());
        tag.m_128405_("points", points);
        tag.m_128405_("reputation", reputation);
        tag.m_128405_("strength", strength);
        tag.m_128405_("defense", defense);
        tag.m_128405_("speed", speed);
        tag.m_128405_("maxHealth", maxHealth);
        tag.m_128405_("kaguneLevel", kaguneLevel);
        tag.m_128405_("quinqueLevel", quinqueLevel);
        // Lista de Quinques adquiridos
        net.minecraft.nbt.ListTag listTag = new net.minecraft.nbt.ListTag();
        for (QuinqueType q : quinques) listTag.add(StringTag.m_129297_(q.name()));
        // Whether this key is present is what loadFromNBT uses to tell this list apart from the
        // legacy single-quinque layout.
        tag.m_128365_("quinques", listTag);
        if (activeMission != null) tag.m_128365_("activeMission", activeMission.toNBT());
    }

    @Override
    public void loadFromNBT(CompoundTag tag) {
        // valueOf throws for a missing or unknown name, and each catch resets only that one field
        // to NONE.
        try { race = Race.valueOf(tag.m_128461_("race")); } catch (Exception e) { race = Race.NONE; }
        try { faction = Faction.valueOf(tag.m_128461_("faction")); } catch (Exception e) { faction = Faction.NONE; }
        try { kaguneType = KaguneType.valueOf(tag.m_128461_("kaguneType")); } catch (Exception e) { kaguneType = KaguneType.NONE; }
        try { quinqueSelecionada = QuinqueType.valueOf(tag.m_128461_("quinqueSelecionada")); } catch (Exception e) { quinqueSelecionada = QuinqueType.NONE; }
        // Lista de Quinques; migra NBT antigo (campo "quinque" singular) automaticamente
        quinques = EnumSet.noneOf(QuinqueType.class);
        if (tag.m_128441_("quinques")) {
            net.minecraft.nbt.ListTag listTag = tag.m_128437_("quinques", 8);
            for (int i = 0; i < listTag.size(); i++) {
                // A bad entry is skipped on its own, so one unknown name does not drop the rest of
                // the list.
                try { quinques.add(QuinqueType.valueOf(listTag.m_128778_(i))); } catch (Exception e) { }
            }
        } else {
            try {
                // A valid non-NONE legacy value becomes both owned and selected, overriding the
                // selection read above. A value of NONE adds nothing and never reaches the
                // temDoujima check.
                QuinqueType old = QuinqueType.valueOf(tag.m_128461_("quinque"));
                if (old != QuinqueType.NONE) { quinques.add(old); quinqueSelecionada = old; }
            } catch (Exception e) {
                // Reached only when the legacy "quinque" name is missing or unknown; the
                // "temDoujima" flag then grants DOUJIMA as both owned and selected.
                if (tag.m_128471_("temDoujima")) { quinques.add(QuinqueType.DOUJIMA); quinqueSelecionada = QuinqueType.DOUJIMA; }
            }
        }
        rcCells = tag.m_128451_("rcCells");
        kaguneActive = tag.m_128471_("kaguneActive");
        awakeningPending = tag.m_128471_("awakeningPending");
        jaDespertou = tag.m_128471_("jaDespertou");
        kakujaAtiva = tag.m_128471_("kakujaAtiva");
        kakujaDominated = tag.m_128471_("kakujaDominated");
        points = tag.m_128451_("points");
        reputation = tag.m_128451_("reputation");
        strength = tag.m_128451_("strength");
        defense = tag.m_128451_("defense");
        speed = tag.m_128451_("speed");
        maxHealth = tag.m_128451_("maxHealth");
        kaguneLevel = tag.m_128451_("kaguneLevel");
        quinqueLevel = tag.m_128451_("quinqueLevel");
        // When the key is absent, the current activeMission is kept rather than cleared, so
        // loading into an instance that already has a mission leaves it in place.
        if (tag.m_128441_("activeMission")) activeMission = ActiveMission.fromNBT(tag.m_128469_("activeMission"));
    }
}
