// Stand-in for Minecraft's DoubleTag: only what WelmeDex calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class DoubleTag extends NumericTag {
    private final double data;
    DoubleTag(double data) { this.data = data; }
    /**
     * Always allocates, where Minecraft returns one shared tag for a value of 0.
     */
    public static DoubleTag m_128500_(double v) { return new DoubleTag(v); }
    @Override public Number m_8103_() { return data; }
    @Override public byte m_7060_() { return TAG_DOUBLE; }
    @Override public void m_6434_(DataOutput out) throws IOException { out.writeDouble(data); }
    @Override public DoubleTag m_6426_() { return this; }
    @Override public String toString() { return data + "d"; }
}
