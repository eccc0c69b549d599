// Stand-in for Brigadier's StringRange: only what WelmeDex calls.
package com.mojang.brigadier.context;

public record StringRange(int getStart, int getEnd) {
    public static StringRange at(int pos) { return new StringRange(pos, pos); }
    public static StringRange between(int start, int end) { return new StringRange(start, end); }
    public boolean isEmpty() { return getStart == getEnd; }
}
