// Stand-in for Minecraft's FloatTag: only what WelmeDex calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class FloatTag extends NumericTag {
    private final float data;
    FloatTag(float data) { this.data = data; }
    /**
     * Always allocates, where Minecraft returns one shared tag for a value of 0.
     */
    public static FloatTag m_128566_(float v) { return new FloatTag(v); }
    @Override public Number m_8103_() { return data; }
    @Override public byte m_7060_() { return TAG_FLOAT; }
    @Override public void m_6434_(DataOutput out) throws IOException { out.writeFloat(data); }
    @Override public FloatTag m_6426_() { return this; }
    @Override public String toString() { return data + "f"; }
}
