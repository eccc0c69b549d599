// Stand-in for Minecraft's ByteArrayTag: only what WelmeDex calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class ByteArrayTag implements Tag {
    private byte[] data;
    public ByteArrayTag(byte[] data) { this.data = data; }
    @Override public byte m_7060_() { return TAG_BYTE_ARRAY; }
    @Override public void m_6434_(DataOutput out) throws IOException { out.writeInt(data.length); for (byte v : data) out.writeByte(v); }
    @Override public ByteArrayTag m_6426_() { return new ByteArrayTag(data.clone()); }
    /**
     * Elements print bare, without the B suffix that Minecraft's SNBT adds to each one, so bytes 1
     * and 2 show as [B;1,2] here but as [B;1B,2B] in the game.
     */
    @Override public String toString() { StringBuilder b = new StringBuilder("[B;"); for (int i = 0; i < data.length; i++) b.append(i == 0 ? "" : ",").append(data[i]); return b.append(']').toString(); }
    @Override public boolean equals(Object o) { return o instanceof ByteArrayTag t && Arrays.equals(t.data, data); }
    @Override public int hashCode() { return Arrays.hashCode(data); }
}
