// Stand-in for Minecraft's Component: only what WelmeDex calls.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;
import java.util.List;

public interface Component extends Message {
    // getStyle / getSiblings / plain text of this node only
    Style m_7383_();
    List<Component> m_7360_();
    String contents();

    @Override default String getString() {
        StringBuilder b = new StringBuilder(contents());
        for (Component c : m_7360_()) b.append(c.getString());
        return b.toString();
    }

    // copy / plainCopy
    default MutableComponent m_6881_() {
        MutableComponent m = m_6879_();
        m.m_6270_(m_7383_());
        for (Component c : m_7360_()) m.m_7220_(c.m_6881_());
        return m;
    }
    default MutableComponent m_6879_() { return new MutableComponent(contents(), null, new Object[0]); }

    // literal / translatable / translatable with args / empty
    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null, new Object[0]); }
    static MutableComponent m_237115_(String key) { return new MutableComponent(null, key, new Object[0]); }
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(null, key, args); }
    static MutableComponent m_237119_() { return m_237113_(""); }
}
