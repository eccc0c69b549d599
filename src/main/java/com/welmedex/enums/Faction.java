package com.welmedex.enums;

/**
 * Fações do mundo de Tokyo Ghoul
 */
public enum Faction {
    /**
     * NONE is distinct from INDEPENDENTE, which explicitly means having no faction.
     */
    NONE,
    CCG,           // Commission of Counter Ghoul
    AOGIRI,        // Aogiri Tree
    ANTEIKU,       // Anteiku
    INDEPENDENTE   // Sem facção
}
