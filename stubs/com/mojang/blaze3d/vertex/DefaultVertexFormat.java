// Stand-in for Minecraft's DefaultVertexFormat: only what WelmeDex calls.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    public static final VertexFormat f_85815_ = new VertexFormat(); // POSITION_COLOR
}
