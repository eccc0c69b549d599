// Stand-in for Minecraft's BufferBuilder: only what WelmeDex calls.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

/**
 * Vertices are dropped here, while Minecraft's builder stores them.
 */
public class BufferBuilder implements VertexConsumer {
    public BufferBuilder(int capacity) {
    }

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
    }

    @Override
    public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
        return this;
    }

    @Override
    public VertexConsumer m_85950_(float r, float g, float b, float a) {
        return this;
    }

    @Override
    public void m_5752_() {
    }
}
