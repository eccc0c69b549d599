// Stand-in for Minecraft's Mth: only what WelmeDex calls.
package net.minecraft.util;

import java.util.UUID;

public final class Mth {
    private Mth() {}

    public static UUID m_216261_() { return UUID.randomUUID(); }

    public static float m_14036_(float v, float min, float max) { return v < min ? min : Math.min(v, max); }

    public static double m_14008_(double v, double min, double max) { return v < min ? min : Math.min(v, max); }
}
