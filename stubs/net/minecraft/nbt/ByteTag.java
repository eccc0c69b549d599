// Stand-in for Minecraft's ByteTag: only what WelmeDex calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ByteTag extends NumericTag {
    private final byte data;
    ByteTag(byte data) { this.data = data; }
    /**
     * Allocates a new tag on every call, where Minecraft hands back one of 256 cached instances,
     * so == between equal byte tags holds there but not here.
     */
    public static ByteTag m_128266_(byte v) { return new ByteTag(v); }
    public static final ByteTag f_128259_ = new ByteTag((byte) 0), f_128260_ = new ByteTag((byte) 1);
    public static ByteTag m_128273_(boolean b) { return b ? f_128260_ : f_128259_; }
    @Override public Number m_8103_() { return data; }
    @Override public byte m_7060_() { return TAG_BYTE; }
    @Override public void m_6434_(DataOutput out) throws IOException { out.writeByte(data); }
    @Override public ByteTag m_6426_() { return this; }
    @Override public String toString() { return data + "b"; }
}
