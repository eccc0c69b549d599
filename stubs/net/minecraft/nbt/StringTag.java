// Stand-in for Minecraft's StringTag: only what WelmeDex calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class StringTag implements Tag {
    private final String data;
    private StringTag(String data) { this.data = data; }
    public static StringTag m_129297_(String s) { return new StringTag(java.util.Objects.requireNonNull(s, "Null string not allowed")); }
    @Override public byte m_7060_() { return TAG_STRING; }
    @Override public void m_6434_(DataOutput out) throws IOException { out.writeUTF(data); }
    @Override public StringTag m_6426_() { return this; }
    @Override public String m_7916_() { return data; }
    /**
     * Always quotes with double quotes, where Minecraft switches to single quotes when the text
     * holds a double quote but no single one, so a"b prints as "a\"b" here but 'a"b' there.
     */
    @Override public String toString() { return '"' + data.replace("\\", "\\\\").replace("\"", "\\\"") + '"'; }
    @Override public boolean equals(Object o) { return o instanceof StringTag s && s.data.equals(data); }
    @Override public int hashCode() { return data.hashCode(); }
}
