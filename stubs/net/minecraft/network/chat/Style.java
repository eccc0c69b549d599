// Stand-in for Minecraft's Style: only what WelmeDex calls.
package net.minecraft.network.chat;

public final class Style {
    public static final Style f_131099_ = new Style(null, false, false);
    private final Integer color;
    private final boolean bold;
    private final boolean italic;

    private Style(Integer color, boolean bold, boolean italic) { this.color = color; this.bold = bold; this.italic = italic; }

    public Integer color() { return color; }
    public boolean m_131154_() { return bold; }
    public boolean m_131161_() { return italic; }
    public Style m_178520_(int rgb) { return new Style(rgb, bold, italic); }
    public Style m_131136_(Boolean b) { return new Style(color, b != null && b, italic); }
    public Style m_131155_(Boolean i) { return new Style(color, bold, i != null && i); }
    @Override public boolean equals(Object o) { return o instanceof Style s && java.util.Objects.equals(s.color, color) && s.bold == bold && s.italic == italic; }
    @Override public int hashCode() { return java.util.Objects.hash(color, bold, italic); }
}
