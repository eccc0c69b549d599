// Stand-in for Minecraft's Mth: only what WelmeDex calls.
package net.minecraft.util;

import java.util.UUID;

public final class Mth {
    public static UUID m_216261_() { return UUID.randomUUID(); }
}
