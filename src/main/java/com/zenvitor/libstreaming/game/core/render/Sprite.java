package com.zenvitor.libstreaming.game.core.render;

import com.zenvitor.libstreaming.game.core.Texture;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * A rectangle of a texture atlas, given in atlas pixels (x0, y0) to (x1, y1) from the top left.
 * weighted scales pixels to game units, so weightedWidth and weightedHeight are the drawn size.
 */
public class Sprite {
    private static final float DEFAULT_WEIGHTED = 0.35f;

    public final Texture texture;
    public final int width;
    public final int height;
    public final float weighted;
    public final float weightedWidth;
    public final float weightedHeight;
    public final FloatBuffer uvBuffer;

    public Sprite(Texture texture, int x0, int y0, int x1, int y1) {
        this(texture, DEFAULT_WEIGHTED, x0, y0, x1, y1);
    }

    public Sprite(Texture texture, float weighted, int x0, int y0, int x1, int y1) {
        this.texture = texture;
        this.weighted = weighted;
        width = x1 - x0;
        height = y1 - y0;
        weightedWidth = width * weighted;
        weightedHeight = height * weighted;

        float u0 = (float) x0 / texture.width;
        float u1 = (float) x1 / texture.width;
        float v0 = (float) y0 / texture.height;
        float v1 = (float) y1 / texture.height;
        // Same corner order as Mesh.quad: top-left, bottom-left, bottom-right, top-right.
        float[] uv = {u0, v0, u0, v1, u1, v1, u1, v0};
        uvBuffer = ByteBuffer.allocateDirect(uv.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        uvBuffer.put(uv).position(0);
    }
}
