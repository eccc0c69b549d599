// Stand-in for Minecraft's VertexFormat: only what WelmeDex calls.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public enum Mode {
        QUADS
    }
}
