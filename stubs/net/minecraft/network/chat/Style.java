// Stand-in for Minecraft's Style: only what WelmeDex calls.
package net.minecraft.network.chat;

/**
 * Only the empty style exists here. Minecraft's Style carries many more fields.
 */
public final class Style {
    public static final Style f_131099_ = new Style(null, false, false);
    private final Integer color;
    private final boolean bold;
    private final boolean italic;

    private Style(Integer color, boolean bold, boolean italic) { this.color = color; this.bold = bold; this.italic = italic; }

    @Override public boolean equals(Object o) { return o instanceof Style s && java.util.Objects.equals(s.color, color) && s.bold == bold && s.italic == italic; }
    @Override public int hashCode() { return java.util.Objects.hash(color, bold, italic); }
}
