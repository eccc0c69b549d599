package com.welmedex.enums;

public enum QuinqueType {
    /**
     * NONE returns the placeholder value in every method: "Nenhuma", "—", 0 cost and 0 damage.
     */
    NONE,         // sem Quinque
    TSUNAGI,      // Rank C
    YUKIMURA,     // Rank B
    YUKIMURA_V2,  // Upgrade de Yukimura
    DOUJIMA,      // Rank A
    DEMON_YAMADA; // Rank S

    public String getNome() {
        return switch (this) {
            case TSUNAGI      -> "Tsunagi";
            case YUKIMURA     -> "Yukimura";
            case YUKIMURA_V2  -> "Yukimura V2";
            case DOUJIMA      -> "Doujima";
            case DEMON_YAMADA -> "Demon Yamada";
            default           -> "Nenhuma";
        };
    }

    /** Tipo do Quinque: Tsunagi, Yukimura, Doujima, DemonYamada — sempre Koukaku */
    public String getTipo() {
        // All real quinques are Koukaku; only NONE gets "—".
        return switch (this) {
            case TSUNAGI, YUKIMURA, YUKIMURA_V2, DOUJIMA, DEMON_YAMADA -> "Koukaku";
            default -> "—";
        };
    }

    /** Rank CCG do Quinque */
    public String getRank() {
        return switch (this) {
            case TSUNAGI      -> "C";
            case YUKIMURA, YUKIMURA_V2 -> "B";
            case DOUJIMA      -> "A";
            case DEMON_YAMADA -> "S";
            default           -> "—";
        };
    }

    /**
     * This is separate from getCor(); the two return slightly different shades for the same
     * quinque.
     */
    public int getRankColor() {
        return switch (this) {
            case TSUNAGI      -> 0x88CCFF;
            case YUKIMURA, YUKIMURA_V2 -> 0x44AAFF;
            case DOUJIMA      -> 0xFFAA22;
            case DEMON_YAMADA -> 0xFF3333;
            default           -> 0x555555;
        };
    }

    public int getCor() {
        return switch (this) {
            case TSUNAGI      -> 0x88CCFF;
            case YUKIMURA, YUKIMURA_V2 -> 0x4499FF;
            case DOUJIMA      -> 0xFF8800;
            case DEMON_YAMADA -> 0xFF2222;
            default           -> 0x555555;
        };
    }

    /**
     * RC necessário para montar o Quinque.
     */
    public int getRcCusto() {
        // The cost rises steadily with rank. YUKIMURA_V2 costs 11,000 on its own, listed apart
        // from the 6,000 for YUKIMURA.
        return switch (this) {
            case TSUNAGI      -> 3_500;   
            case YUKIMURA     -> 6_000;   
            case YUKIMURA_V2  -> 11_000;  
            case DOUJIMA      -> 15_000;  
            case DEMON_YAMADA -> 35_000;  
            default           -> 0;
        };
    }

    /** Bônus de dano base do Quinque sobre o ataque do jogador */
    public double getDanoBonus() {
        // This is a flat bonus on top of the player's attack, not a multiplier, unlike
        // KaguneType.getMultiplicador().
        return switch (this) {
            case TSUNAGI      -> 25.0;
            case YUKIMURA     -> 45.0;
            case YUKIMURA_V2  -> 65.0;
            case DOUJIMA      -> 90.0;
            case DEMON_YAMADA -> 140.0;
            default           -> 0.0;
        };
    }

    /** Bônus de dano com o nível de Quinque do jogador: o bônus base mais 0.6 por nível. */
    public double getDanoBonus(int nivel) {
        return getDanoBonus() + nivel * 0.6;
    }

    /** Verifica se é uma forma evoluída de um Quinque anterior. */
    public boolean isUpgrade() {
        // YUKIMURA_V2 is the only upgrade. Keep this in step with getPreRequisito().
        return switch (this) {
            case YUKIMURA_V2 -> true;
            default          -> false;
        };
    }

    /** Para upgrades, retorna o tipo original. */
    public QuinqueType getPreRequisito() {
        // Non-upgrades return NONE, which means no prerequisite.
        return switch (this) {
            case YUKIMURA_V2 -> YUKIMURA;
            default          -> NONE;
        };
    }
}
