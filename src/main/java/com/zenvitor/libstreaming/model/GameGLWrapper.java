/*
 * Holds, as plain public fields, the EGL objects, the off-screen framebuffer and its texture, the
 * draw program with its locations, and the matrix arrays used for one game's rendering; it has no
 * logic.
 */
package com.zenvitor.libstreaming.model;

import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

/**
 * EGL objects, the off-screen framebuffer and the draw program of one running game.
 */
public class GameGLWrapper {
    public EGLDisplay eglDisplay;
    public EGLConfig eglConfig;
    public EGLContext eglContext;
    public EGLSurface eglSurface;

    public int frameBuffer;
    public int frameBufferTexture;

    public int drawProgram;
    public int drawPostionLoc;
    public int drawTextureCoordLoc;
    public int drawTextureLoc;

    /**
     * The three 4×4 matrix arrays are allocated once and filled in place.
     */
    public final float[] mMVPMatrix = new float[16];
    public final float[] mProjectionMatrix = new float[16];
    public final float[] mViewMatrix = new float[16];
}
