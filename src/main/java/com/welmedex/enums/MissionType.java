/*
 * Defines a fixed set of missions, split by name prefix into a GHOUL_ group that targets ccg_ mob
 * ids and a CCG_ group that targets ghoul and aogiri mob ids. Each constant stores its text, up to
 * two kill targets given as mob ids with counts, a rank, a reputation reward, a daily cap and a
 * boss flag. rankColor turns the rank string into a GUI color, and isGhoulMission and isCcgMission
 * sort the constants by their names.
 */
package com.welmedex.enums;

public enum MissionType {
    // ── Ghoul ──────────────────────────────────────────────────────────────────
    GHOUL_D ("Primeira Caçada",
             "§7Mate §f5 Investigadores Rank 3§7.",
             "ccg_rank3", 5, null, 0, "D", 30,  -1, false),

    /**
     * Like GHOUL_D, this passes -1 as maxPerDay, so it has no daily limit.
     */
    GHOUL_C ("Provando Valor",
             "§7Mate §f10 Investigadores Rank 2§7.",
             "ccg_rank2", 10, null, 0, "C", 80,  -1, false),

    /**
     * A two-target mission: 8 kills of ccg_rank1 and 3 of ccg_primeira_classe give 220 reputation,
     * at most 3 times a day.
     */
    GHOUL_B ("Eliminação",
             "§7Mate §f8 Investigadores Rank 1 §7e §f3 Primeira Classe§7.",
             "ccg_rank1", 8, "ccg_primeira_classe", 3, "B", 220, 3, false),

    GHOUL_A ("Exterminador",
             "§7Mate §f5 Especial Associado §7e §f2 Classe Especial§7.",
             "ccg_especial_associado", 5, "ccg_especial", 2, "A", 500, 2, false),

    /**
     * Boss missions need one kill of the boss id and have no second target. They are capped at
     * once a day and set isBoss; the CCG side reuses the same boss ids.
     */
    GHOUL_S1("Caçador S: Nishiki",
             "§7Derrote o §fBoss Nishiki§7.",
             "nishiki_boss", 1, null, 0, "S", 1200, 1, true),

    GHOUL_S2("Caçador S: Yamada",
             "§7Derrote o §fBoss Yamada§7.",
             "yamada_boss", 1, null, 0, "S", 1200, 1, true),

    GHOUL_SS("Fera Liberta",
             "§7Derrote o §fBoss Touka§7.",
             "touka_boss", 1, null, 0, "SS", 3000, 1, true),

    // ── CCG ────────────────────────────────────────────────────────────────────
    CCG_D  ("Patrulha Iniciante",
            "§7Mate §f5 Ghouls Rua§7.",
            "ghoul_rua", 5, null, 0, "D", 30,  -1, false),

    CCG_C  ("Contenção",
            "§7Mate §f10 Ghouls Médio§7.",
            "ghoul_medio", 10, null, 0, "C", 80,  -1, false),

    CCG_B  ("Operação",
            "§7Mate §f8 Ghouls Forte §7e §f3 Soldados Aogiri§7.",
            "ghoul_forte", 8, "aogiri_soldado", 3, "B", 220, 3, false),

    CCG_A  ("Caça Elite",
            "§7Mate §f5 Elites Aogiri§7.",
            "aogiri_elite", 5, null, 0, "A", 500, 2, false),

    CCG_S1 ("Abater Ameaça S: Nishiki",
            "§7Derrote o §fBoss Nishiki§7.",
            "nishiki_boss", 1, null, 0, "S", 1200, 1, true),

    CCG_S2 ("Abater Ameaça S: Yamada",
            "§7Derrote o §fBoss Yamada§7.",
            "yamada_boss", 1, null, 0, "S", 1200, 1, true),

    CCG_SS ("Missão Crítica",
            "§7Derrote o §fBoss Touka§7.",
            "touka_boss", 1, null, 0, "SS", 3000, 1, true);

    public final String  displayName;
    public final String  description;
    public final String  target1;      // mobId primário
    public final int     count1;
    /**
     * Every constant that leaves target2 null also passes 0 for count2.
     */
    public final String  target2;      // mobId secundário (null = não usado)
    public final int     count2;
    /** Rank da missão: "D","C","B","A","S","SS","SSS" */
    public final String  rank;
    public final int     repReward;
    /** Máximo por dia; -1 = ilimitado */
    public final int     maxPerDay;
    public final boolean isBoss;

    /**
     * Arguments bind by position, so each constant must list them in this order; swapping two int
     * values such as count1 and repReward would still compile.
     */
    MissionType(String displayName, String description,
                String target1, int count1,
                String target2, int count2,
                String rank, int repReward, int maxPerDay, boolean isBoss) {
        this.displayName = displayName;
        this.description = description;
        this.target1     = target1;
        this.count1      = count1;
        this.target2     = target2;
        this.count2      = count2;
        this.rank        = rank;
        this.repReward   = repReward;
        this.maxPerDay   = maxPerDay;
        this.isBoss      = isBoss;
    }

    /** Cor do rank para a GUI */
    public int rankColor() {
        // The match is on the exact string, so case matters: "s", or any rank not listed here,
        // falls through to white 0xFFFFFF.
        return switch (rank) {
            case "D"   -> 0xAAAAAA;
            case "C"   -> 0x55FF55;
            case "B"   -> 0x5555FF;
            case "A"   -> 0xFFAA00;
            case "S"   -> 0xFF5555;
            case "SS"  -> 0xFF55FF;
            case "SSS" -> 0xFFFF55;
            default    -> 0xFFFFFF;
        };
    }

    /**
     * Depends only on the constant's name, so a constant renamed without one of these prefixes
     * would belong to neither group.
     */
    public boolean isGhoulMission() { return this.name().startsWith("GHOUL_"); }
    public boolean isCcgMission()   { return this.name().startsWith("CCG_");   }
}
