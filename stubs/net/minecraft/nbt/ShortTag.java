// Stand-in for Minecraft's ShortTag: only what WelmeDex calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ShortTag extends NumericTag {
    private final short data;
    ShortTag(short data) { this.data = data; }
    /**
     * Always allocates, where Minecraft returns cached instances for values from -128 to 1024.
     */
    public static ShortTag m_129258_(short v) { return new ShortTag(v); }
    @Override public Number m_8103_() { return data; }
    @Override public byte m_7060_() { return TAG_SHORT; }
    @Override public void m_6434_(DataOutput out) throws IOException { out.writeShort(data); }
    @Override public ShortTag m_6426_() { return this; }
    @Override public String toString() { return data + "s"; }
}
