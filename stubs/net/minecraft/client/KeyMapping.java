// Stand-in for Minecraft's KeyMapping: only what WelmeDex calls.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    private final String name;
    private final int key;
    private final String category;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int key, String category) {
        this.name = name;
        this.key = key;
        this.category = category;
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

    public boolean m_90857_() { return isDown; }

    public void m_7249_(boolean down) { isDown = down; }

    public String m_90860_() { return name; }
    public String m_90861_() { return category; }

    public static void m_90847_() {
        synchronized (ALL) { for (KeyMapping k : ALL) k.m_7249_(false); }
    }

    /** Stand-in: the key goes down (one click to consume, held until release()). */
    public void press() {
        clickCount++;
        isDown = true;
        if (key >= 0) InputConstants.press(key);
    }

    /** Stand-in: the key goes up. */
    public void release() {
        isDown = false;
        if (key >= 0) InputConstants.release(key);
    }

    /** Stand-in: the default key code. */
    public int key() { return key; }
}
