// Stand-in for Minecraft's KeyMapping: only what WelmeDex calls.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    private final int key;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int key, String category) {
        this.key = key;
        synchronized (ALL) { ALL.add(this); }
    }

    public KeyMapping(String name, int key, String category) {
        this(name, InputConstants.Type.KEYSYM, key, category);
    }

    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public void m_7249_(boolean down) { }

    public static void m_90847_() {
        // Pending clicks stay counted here. Minecraft's releaseAll also sets each click count to
        // zero.
        synchronized (ALL) { for (KeyMapping k : ALL) k.m_7249_(false); }
    }

    /** Stand-in: the key goes down (one click to consume, held until release()). */
    public void press() {
        clickCount++;
        if (key >= 0) InputConstants.press(key);
    }

    /** Stand-in: the key goes up. */
    public void release() {
        if (key >= 0) InputConstants.release(key);
    }
}
