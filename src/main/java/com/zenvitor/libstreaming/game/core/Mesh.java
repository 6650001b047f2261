package com.zenvitor.libstreaming.game.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Vertex data shared by the renderers. quad is a unit square centred on the origin, corners in the
 * order top-left, bottom-left, bottom-right, top-right, as Sprite lays out its uv.
 */
public class Mesh {
    public static Mesh quad;

    public final FloatBuffer vertexBuffer;
    public final ShortBuffer indexBuffer;
    public final int indexCount;

    private Mesh(float[] vertices, short[] indices) {
        vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexBuffer.put(vertices).position(0);
        indexBuffer = ByteBuffer.allocateDirect(indices.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
        indexBuffer.put(indices).position(0);
        indexCount = indices.length;
    }

    public static void Init() {
        quad = new Mesh(new float[]{
                -0.5f, 0.5f, 0f,
                -0.5f, -0.5f, 0f,
                0.5f, -0.5f, 0f,
                0.5f, 0.5f, 0f
        }, new short[]{0, 1, 2, 0, 2, 3});
    }
}
