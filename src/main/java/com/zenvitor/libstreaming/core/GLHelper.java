/*
 * Holds the fixed data for a full-screen textured quad and the EGL and framebuffer set-up around
 * it. initGameGL opens a display, picks one recordable RGBA8888 ES2 config and creates a context
 * and a window surface; makeCurrent binds them to the calling thread. The program, framebuffer and
 * attribute helpers all need such a current context. The buffer getters return new direct buffers,
 * and enableVertex and disableVertex enclose a draw.
 */
package com.zenvitor.libstreaming.core;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.GLES20;

import com.zenvitor.libstreaming.model.GameGLWrapper;
import com.zenvitor.libstreaming.tools.GLESTools;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * EGL and GL set-up shared by the game and the hard filters. The quad is drawn as two triangles
 * over the four corners top-left, bottom-left, bottom-right, top-right.
 */
public class GLHelper {
    /**
     * Config attribute from the Android EGL extension that asks for surfaces a video encoder can
     * consume.
     */
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    /**
     * Two triangles, 0-1-2 (top-left, bottom-left, bottom-right) and 0-2-3 (top-left,
     * bottom-right, top-right), together cover the quad.
     */
    private static final short[] DRAW_INDICES = {0, 1, 2, 0, 2, 3};
    /**
     * x, y pairs in clip space spanning the whole viewport, in the corner order above.
     */
    private static final float[] SHAPE_VERTICES = {-1f, 1f, -1f, -1f, 1f, -1f, 1f, 1f};
    /**
     * s, t pairs for the same corners; t is 1 at the top, so the top-left vertex samples (0, 1).
     */
    private static final float[] SCREEN_TEXTURE_VERTICES = {0f, 1f, 0f, 0f, 1f, 0f, 1f, 1f};

    private static final String GAME_VERTEX_SHADER = "" +
            "attribute vec4 aPosition;\n" +
            "attribute vec2 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main(){\n" +
            "    gl_Position = aPosition;\n" +
            "    vTextureCoord = aTextureCoord;\n" +
            "}";
    private static final String GAME_FRAGMENT_SHADER = "" +
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform sampler2D uTexture;\n" +
            "void main(){\n" +
            "    gl_FragColor = texture2D(uTexture, vTextureCoord);\n" +
            "}";

    /**
     * Opens a display, a GLES2 context sharing sharedContext, and a window surface on the
     * SurfaceTexture.
     */
    static void initGameGL(GameGLWrapper wrapper, EGLContext sharedContext, SurfaceTexture surfaceTexture) {
        wrapper.eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (wrapper.eglDisplay == EGL14.EGL_NO_DISPLAY) {
            throw new RuntimeException("eglGetDisplay,failed!");
        }
        int[] version = new int[2];
        // version receives the major number at index 0 and the minor number at index 1.
        if (!EGL14.eglInitialize(wrapper.eglDisplay, version, 0, version, 1)) {
            throw new RuntimeException("eglInitialize,failed!");
        }
        int[] configSpec = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_DEPTH_SIZE, 16,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL_RECORDABLE_ANDROID, 1,
                EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] configCount = new int[1];
        // Asks for at most one matching config; a call that succeeds but finds none is also
        // treated as a failure.
        if (!EGL14.eglChooseConfig(wrapper.eglDisplay, configSpec, 0, configs, 0, 1, configCount, 0) || configCount[0] <= 0) {
            throw new RuntimeException("eglChooseConfig,failed!");
        }
        wrapper.eglConfig = configs[0];
        int[] contextSpec = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        wrapper.eglContext = EGL14.eglCreateContext(wrapper.eglDisplay, wrapper.eglConfig,
                sharedContext == null ? EGL14.EGL_NO_CONTEXT : sharedContext, contextSpec, 0);
        if (wrapper.eglContext == EGL14.EGL_NO_CONTEXT) {
            throw new RuntimeException("eglCreateContext,failed!");
        }
        int[] surfaceSpec = {EGL14.EGL_NONE};
        wrapper.eglSurface = EGL14.eglCreateWindowSurface(wrapper.eglDisplay, wrapper.eglConfig, surfaceTexture, surfaceSpec, 0);
        if (wrapper.eglSurface == EGL14.EGL_NO_SURFACE) {
            throw new RuntimeException("eglCreateWindowSurface,failed!");
        }
    }

    static void makeCurrent(GameGLWrapper wrapper) {
        // An EGL context is current per thread, so this must run on the thread that issues the GL
        // calls. The same surface is used for drawing and reading.
        if (!EGL14.eglMakeCurrent(wrapper.eglDisplay, wrapper.eglSurface, wrapper.eglSurface, wrapper.eglContext)) {
            throw new RuntimeException("eglMakeCurrent,failed!");
        }
    }

    static int createGameProgram() {
        return GLESTools.createProgram(GAME_VERTEX_SHADER, GAME_FRAGMENT_SHADER);
    }

    /**
     * A framebuffer with an RGBA texture and a 16-bit depth buffer of the given size.
     */
    static void createCamFrameBuffWithDepth(int[] frameBuffer, int[] frameBufferTex, int width, int height) {
        GLES20.glGenFramebuffers(1, frameBuffer, 0);
        GLES20.glGenTextures(1, frameBufferTex, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameBufferTex[0]);
        // Null data allocates width by height RGBA storage without filling it.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

        // The depth renderbuffer has the same size as the colour texture, so depth testing works
        // when drawing into this framebuffer.
        int[] depthBuffer = new int[1];
        GLES20.glGenRenderbuffers(1, depthBuffer, 0);
        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, depthBuffer[0]);
        GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16, width, height);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, frameBufferTex[0], 0);
        GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT,
                GLES20.GL_RENDERBUFFER, depthBuffer[0]);
        // Unbinding all three puts the default framebuffer back in use, so later draws do not land
        // in this one by accident.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public static ShortBuffer getDrawIndecesBuffer() {
        ShortBuffer buffer = ByteBuffer.allocateDirect(DRAW_INDICES.length * 2)
                .order(ByteOrder.nativeOrder()).asShortBuffer();
        // 6 shorts take 12 bytes. The buffer is direct and in native order because GL reads it
        // from native memory, and position(0) rewinds it after the put so GL reads from the first
        // index.
        buffer.put(DRAW_INDICES).position(0);
        return buffer;
    }

    public static FloatBuffer getShapeVerticesBuffer() {
        return floatBuffer(SHAPE_VERTICES);
    }

    public static FloatBuffer getScreenTextureVerticesBuffer() {
        return floatBuffer(SCREEN_TEXTURE_VERTICES);
    }

    private static FloatBuffer floatBuffer(float[] values) {
        // 4 bytes per float; for example, 8 vertex values take 32 bytes.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    public static void enableVertex(int posLoc, int texLoc, FloatBuffer shapeBuffer, FloatBuffer texBuffer) {
        GLES20.glEnableVertexAttribArray(posLoc);
        GLES20.glEnableVertexAttribArray(texLoc);
        shapeBuffer.position(0);
        // Two floats per vertex with an 8-byte stride. The positions are reset because GL reads
        // each buffer from its current position.
        GLES20.glVertexAttribPointer(posLoc, 2, GLES20.GL_FLOAT, false, 2 * 4, shapeBuffer);
        texBuffer.position(0);
        GLES20.glVertexAttribPointer(texLoc, 2, GLES20.GL_FLOAT, false, 2 * 4, texBuffer);
    }

    public static void disableVertex(int posLoc, int texLoc) {
        GLES20.glDisableVertexAttribArray(posLoc);
        GLES20.glDisableVertexAttribArray(texLoc);
    }
}
