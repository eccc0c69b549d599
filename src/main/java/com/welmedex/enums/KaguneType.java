package com.welmedex.enums;

/**
 * Tipos de Kagune disponíveis em Tokyo Ghoul.
 *
 * Agrupados pela classificação principal:
 *   Rinkaku  — KEN, NORO
 *   Ukaku    — TOUKA, TOUKA_V2, ETO, TAKIZAWA, TATARA
 *   Bikaku   — KUZEN, KUZEN_KAKUJA, TSUKIYAMA, NISHIO
 *
 * Touka V2 (TOUKA_V2) e Kuzen Kakuja (KUZEN_KAKUJA) são
 * "formas evoluídas" — o RC necessário e os multiplicadores
 * de dano também estão neste enum como constantes de referência.
 */
public enum KaguneType {
    /**
     * NONE falls to the default branch in every method: "Desconhecida", grey colour and the 0.8
     * multiplier.
     */
    NONE,
    KEN,
    TOUKA,
    TOUKA_V2,       // Forma evoluída de Touka
    ETO,
    KUZEN,
    KUZEN_KAKUJA,   // Forma evoluída de Kuzen
    TSUKIYAMA,
    NISHIO,
    NORO,
    TAKIZAWA,
    TATARA;

    // ── Multiplicadores de dano ──────────────────────────────────
    /**
     * Multiplicador padrão: 0.8×.
     * Usado por todos os Kagunes exceto TOUKA_V2 e KUZEN_KAKUJA.
     */
    public static final double MULTIPLICADOR_V1     = 0.8;

    /** Touka V2 tem dano 1.75× maior que a V1 (0.8 × 1.75 = 1.4). */
    public static final double MULTIPLICADOR_V2     = 1.4;

    /** Kuzen Kakuja é 2.75× mais forte que KUZEN base (0.8 × 2.75 = 2.2). */
    public static final double MULTIPLICADOR_KAKUJA = 2.2;

    // ── RC necessário para desbloquear as formas evoluídas ───────
    /** RC necessário para desbloquear a forma Touka V2 (12.000). */
    public static final int RC_TOUKA_V2       = 12_000;

    /** RC necessário para desbloquear a forma Kuzen Kakuja (160.000). */
    public static final int RC_KUZEN_KAKUJA   = 160_000;

    // ── Métodos utilitários ──────────────────────────────────────

    /** Multiplicador de um tipo que pode faltar: sem tipo (null ou NONE) vale o padrão 0.8×. */
    public static double multiplicadorDe(KaguneType kt) {
        return (kt != null && kt != NONE) ? kt.getMultiplicador() : MULTIPLICADOR_V1;
    }

    /** Retorna a classificação do Kagune: Ukaku, Rinkaku ou Bikaku. */
    public String getTipo() {
        // Any constant missing from these cases silently becomes "Desconhecida". Add new kagunes
        // here too.
        return switch (this) {
            case KEN, NORO                               -> "Rinkaku";
            case TOUKA, TOUKA_V2, ETO, TAKIZAWA, TATARA -> "Ukaku";
            case KUZEN, KUZEN_KAKUJA, TSUKIYAMA, NISHIO -> "Bikaku";
            default                                      -> "Desconhecida";
        };
    }

    /** Nome legível do Kagune. */
    public String getNome() {
        // NONE hits the default and reads as "Desconhecida", not as an empty name.
        return switch (this) {
            case KEN          -> "Ken";
            case NORO         -> "Noro";
            case TOUKA        -> "Touka";
            case TOUKA_V2     -> "Touka V2";
            case ETO          -> "Eto";
            case TAKIZAWA     -> "Takizawa";
            case TATARA       -> "Tatara";
            case KUZEN        -> "Kuzen";
            case KUZEN_KAKUJA -> "Kuzen Kakuja";
            case TSUKIYAMA    -> "Tsukiyama";
            case NISHIO       -> "Nishio";
            default           -> "Desconhecida";
        };
    }

    /** Cor que representa o Kagune. */
    public int getCor() {
        // Every kagune in a class shares that class's colour except KUZEN_KAKUJA. NONE and
        // unlisted constants are grey.
        return switch (this) {
            case KEN                               -> 0xFF4444;  // vermelho
            case NORO                              -> 0xFF4444;
            case TOUKA                             -> 0xFFEE44;  // amarelo
            case TOUKA_V2                          -> 0xFFEE44;  // igual à V1
            case ETO                               -> 0xFFEE44;
            case TAKIZAWA                          -> 0xFFEE44;
            case TATARA                            -> 0xFFEE44;
            case KUZEN, TSUKIYAMA, NISHIO          -> 0xAA44FF;  // roxo
            case KUZEN_KAKUJA                      -> 0xFF2200;  // vermelho escuro (mais forte)
            default                                -> 0xAAAAAA;
        };
    }

    /** Multiplicador de dano do Kagune. */
    public double getMultiplicador() {
        // Only the two evolved forms differ. Every other constant, including NONE, gets 0.8, so a
        // new evolved form must be listed here.
        return switch (this) {
            case TOUKA_V2     -> MULTIPLICADOR_V2;
            case KUZEN_KAKUJA -> MULTIPLICADOR_KAKUJA;
            default           -> MULTIPLICADOR_V1;
        };
    }
}
