// Stand-in for Minecraft's Component: only what WelmeDex calls.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;
import java.util.List;

public interface Component extends Message {
    // getSiblings / plain text of this node only
    List<Component> m_7360_();
    String contents();

    @Override default String getString() {
        StringBuilder b = new StringBuilder(contents());
        for (Component c : m_7360_()) b.append(c.getString());
        return b.toString();
    }

    // literal / translatable
    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null, new Object[0]); }
    static MutableComponent m_237115_(String key) { return new MutableComponent(null, key, new Object[0]); }
}
