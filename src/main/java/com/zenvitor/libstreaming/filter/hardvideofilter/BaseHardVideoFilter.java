package com.zenvitor.libstreaming.filter.hardvideofilter;

import com.zenvitor.libstreaming.core.GLHelper;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * A GL pass over the camera frame. onInit and onDraw run on the video core's GL thread with its
 * context current; onDraw renders cameraTexture into targetFrameBuffer with the given quad.
 */
public abstract class BaseHardVideoFilter {
    protected int SIZE_WIDTH;
    protected int SIZE_HEIGHT;
    protected ShortBuffer drawIndecesBuffer;

    public void onInit(int VWidth, int VHeight) {
        SIZE_WIDTH = VWidth;
        SIZE_HEIGHT = VHeight;
        drawIndecesBuffer = GLHelper.getDrawIndecesBuffer();
    }

    public abstract void onDraw(int cameraTexture, int targetFrameBuffer, FloatBuffer shapeBuffer, FloatBuffer textrueBuffer, boolean flip);

    public void onDestroy() {
    }
}
