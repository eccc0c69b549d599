// Stand-in for Minecraft's InputConstants: only what WelmeDex calls.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public class InputConstants {
    private static final Set<Integer> HELD = new HashSet<>();

    /**
     * Ignores window; Minecraft asks GLFW instead.
     */
    public static boolean m_84830_(long window, int key) {
        synchronized (HELD) { return HELD.contains(key); }
    }

    /** Stand-in: the host holds a key down. */
    public static void press(int key) { synchronized (HELD) { HELD.add(key); } }

    /** Stand-in: the host lets a key go. */
    public static void release(int key) { synchronized (HELD) { HELD.remove(key); } }

    public enum Type { KEYSYM }
}
