// Stand-in for Minecraft's MutableComponent: only what WelmeDex calls.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * A node holding a literal or a translation key, plus siblings. Unlike Minecraft, contents() is
 * plain text, and the style can't be changed.
 */
public class MutableComponent implements Component {
    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    MutableComponent(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    // No language files in the stand-in: a translatable shows its key, then its arguments.
    @Override public String contents() {
        if (key == null) return literal;
        if (args.length == 0) return key;
        StringBuilder b = new StringBuilder(key);
        for (Object a : args) b.append(' ').append(a instanceof Component c ? c.getString() : String.valueOf(a));
        return b.toString();
    }

    @Override public List<Component> m_7360_() { return siblings; }

    @Override public String toString() { return getString(); }
    @Override public boolean equals(Object o) {
        return o instanceof MutableComponent m && java.util.Objects.equals(m.literal, literal) && java.util.Objects.equals(m.key, key)
                && java.util.Arrays.equals(m.args, args) && m.siblings.equals(siblings) && m.style.equals(style);
    }
    @Override public int hashCode() { return java.util.Objects.hash(literal, key, siblings); }
}
