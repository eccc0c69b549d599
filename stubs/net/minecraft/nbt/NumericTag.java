// Stand-in for Minecraft's NumericTag: only what WelmeDex calls.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    public abstract Number m_8103_();
    /**
     * Float and double tags truncate toward zero here, while Minecraft floors them for int and
     * byte reads, so -1.5 gives -1 here but -2 in the game.
     */
    public int m_7047_() { return m_8103_().intValue(); }
    public byte m_7063_() { return m_8103_().byteValue(); }
    public float m_7057_() { return m_8103_().floatValue(); }
    @Override public boolean equals(Object o) { return o != null && o.getClass() == getClass() && ((NumericTag) o).m_8103_().equals(m_8103_()); }
    @Override public int hashCode() { return m_8103_().hashCode(); }
}
