/*
 * onInit builds one GL program, and onDraw uses it to render the incoming texture over the whole
 * target framebuffer, then restores the default bindings. Subclasses can hook in through
 * onPreDrawInit to swap the texture. They can also set uniforms right after onInit, because the
 * program is left in use. Every GL call here needs the context that was current during onInit.
 */
package com.zenvitor.libstreaming.filter.hardvideofilter;

import android.opengl.GLES20;

import com.zenvitor.libstreaming.core.GLHelper;
import com.zenvitor.libstreaming.tools.GLESTools;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws the camera texture through a shader pair; null shaders draw it unchanged. While
 * getFrameListener is set, every drawn frame is read back as RGBA and handed to it.
 */
public class OriginalHardVideoFilter extends BaseHardVideoFilter {
    /**
     * Static, so one listener serves every instance; while it is set, each onDraw allocates a
     * buffer and reads back a full frame on the GL thread.
     */
    public static IGetFrameListener getFrameListener;

    private static final String DEFAULT_VERTEX_SHADER = "" +
            "attribute vec4 aCamPosition;\n" +
            "attribute vec2 aCamTextureCoord;\n" +
            "varying vec2 vCamTextureCoord;\n" +
            "void main(){\n" +
            "    gl_Position = aCamPosition;\n" +
            "    vCamTextureCoord = aCamTextureCoord;\n" +
            "}";
    private static final String DEFAULT_FRAGMENT_SHADER = "" +
            "precision highp float;\n" +
            "varying highp vec2 vCamTextureCoord;\n" +
            "uniform sampler2D uCamTexture;\n" +
            "void main(){\n" +
            "    gl_FragColor = texture2D(uCamTexture, vCamTextureCoord);\n" +
            "}";

    protected int glProgram;
    protected int glCamTextureLoc;
    protected int glCamPostionLoc;
    protected int glCamTextureCoordLoc;
    protected int mCameraTexture;

    private final String vertexShader;
    private final String fragmentShader;

    public OriginalHardVideoFilter(String vertexShaderCode, String fragmentShaderCode) {
        vertexShader = vertexShaderCode == null ? DEFAULT_VERTEX_SHADER : vertexShaderCode;
        fragmentShader = fragmentShaderCode == null ? DEFAULT_FRAGMENT_SHADER : fragmentShaderCode;
    }

    @Override
    public void onInit(int VWidth, int VHeight) {
        super.onInit(VWidth, VHeight);
        // The program id belongs to the current context; onDestroy deletes it.
        glProgram = GLESTools.createProgram(vertexShader, fragmentShader);
        GLES20.glUseProgram(glProgram);
        glCamTextureLoc = GLES20.glGetUniformLocation(glProgram, "uCamTexture");
        glCamPostionLoc = GLES20.glGetAttribLocation(glProgram, "aCamPosition");
        glCamTextureCoordLoc = GLES20.glGetAttribLocation(glProgram, "aCamTextureCoord");
    }

    /**
     * Runs before each draw with the incoming texture; an override may point mCameraTexture at
     * another texture to draw instead.
     */
    protected void onPreDrawInit(int cameraTexture) {
    }

    @Override
    public void onDraw(int cameraTexture, int targetFrameBuffer, FloatBuffer shapeBuffer, FloatBuffer textrueBuffer, boolean flip) {
        // Set before the hook runs, so an override can replace it.
        mCameraTexture = cameraTexture;
        onPreDrawInit(cameraTexture);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, targetFrameBuffer);
        GLES20.glUseProgram(glProgram);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mCameraTexture);
        GLES20.glUniform1i(glCamTextureLoc, 0);
        GLHelper.enableVertex(glCamPostionLoc, glCamTextureCoordLoc, shapeBuffer, textrueBuffer);
        // The viewport covers the size given to onInit, not the target's own size.
        GLES20.glViewport(0, 0, SIZE_WIDTH, SIZE_HEIGHT);
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Draws as many indices as the shared index buffer's limit.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, drawIndecesBuffer.limit(), GLES20.GL_UNSIGNED_SHORT, drawIndecesBuffer);
        // Waits for the draw to finish before any read-back.
        GLES20.glFinish();
        // Read once, so clearing the field from another thread between the check and the call
        // cannot pass null.
        IGetFrameListener frameListener = getFrameListener;
        if (frameListener != null) {
            // Four bytes per pixel, e.g. 1280x720 needs 3686400; glReadPixels fills rows from the
            // bottom of the framebuffer upward.
            ByteBuffer pixels = ByteBuffer.allocateDirect(SIZE_WIDTH * SIZE_HEIGHT * 4).order(ByteOrder.nativeOrder());
            GLES20.glReadPixels(0, 0, SIZE_WIDTH, SIZE_HEIGHT, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
            byte[] rgba = new byte[pixels.capacity()];
            pixels.get(rgba);
            frameListener.onSuccess(rgba, SIZE_WIDTH, SIZE_HEIGHT);
        }
        // Unbinding leaves the default framebuffer and no program in use for the next pass.
        GLHelper.disableVertex(glCamPostionLoc, glCamTextureCoordLoc);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glUseProgram(0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the program made in onInit; the same context must be current.
        GLES20.glDeleteProgram(glProgram);
    }

    public interface IGetFrameListener {
        void onSuccess(byte[] data, int width, int height);
    }
}
