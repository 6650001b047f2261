/*
 * Runs a game on a Looper thread, driven by three messages. START builds an EGL context that
 * shares the offscreen context, creates the game and queues the first DRAW. Each DRAW queues the
 * next one, about 16 ms later, then draws the game and puts its framebuffer texture on the game
 * EGL surface. STOP cancels queued draws, stops the game, shows one last frame and tears EGL down.
 * Every GL-touching step holds the lock object passed in, so a thread holding that lock can't
 * overlap setup, drawing or teardown.
 */
package com.zenvitor.libstreaming.core;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.zenvitor.libstreaming.game.core.Game;
import com.zenvitor.libstreaming.game.core.interfaces.GameConfig;
import com.zenvitor.libstreaming.game.core.interfaces.GameListener;
import com.zenvitor.libstreaming.game.downstairs.DownStairsGame;
import com.zenvitor.libstreaming.game.flappy.FlappyGame;
import com.zenvitor.libstreaming.model.GameGLWrapper;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class GameHandler extends Handler {

    /*Handler消息类型*/
    final static int START = 0x001;
    final static int STOP = 0x002;
    /**
     * The obj of a DRAW message is a Long holding the uptime, in ms, at which that frame was due.
     */
    final static int DRAW = 0x003;


    private FloatBuffer mShapeVerticesBuffer, mScreenTextureVerticesBuffer;
    private ShortBuffer mDrawIndecesBuffer;
    private Context mContext;
    private GameConfig mGameConfig;
    /**
     * Integer division makes this 16 ms, so frames come at about 62.5 per second, not exactly 60.
     */
    private long mLoopingInterval;

    private int mGameType;
    private Game mGame;
    private int mViewWidth, mViewHeight;
    private int mGameFrameBufferWidth, mGameFrameBufferHeight;
    private GameGLWrapper mGameGLWrapper;
    private SurfaceTexture mGameSurfaceTexture;
    private EGLContext mOffScreenEglContext;
    private GameListener mGameListener;

    /**
     * Supplied by the caller; isGaming is written under it but read without it.
     */
    private Object mGameLockObject;
    private boolean isGaming;

    /**
     * Framebuffer size sets the game's offscreen render target, while view size sets the viewport
     * of the final draw to the surface.
     */
    public GameHandler(Looper looper, Context context, EGLContext eglContext,
                       int gameFrameBufferWidth, int gameFrameBufferHeight,
                       int viewWidth, int viewHeight,
                       SurfaceTexture gameSurfaceTexture, int gameType, GameListener gameListener,
                       Object gameLockObject, GameConfig gameConfig) {
        super(looper);
        mContext = context;
        mOffScreenEglContext = eglContext;
        mGameFrameBufferWidth = gameFrameBufferWidth;
        mGameFrameBufferHeight = gameFrameBufferHeight;
        mViewWidth = viewWidth;
        mViewHeight = viewHeight;
        mGameType = gameType;
        mGameListener = gameListener;
        mGameSurfaceTexture = gameSurfaceTexture;
        mGameLockObject = gameLockObject;
        mGameConfig = gameConfig;
        mLoopingInterval = 1000 / 60;
    }


    /**
     * These fields are read only during START (initGameGL and initGame), so a call made while a
     * game runs takes effect at the next START.
     */
    public void updateGameParameter(int gameType, SurfaceTexture surfaceTexture, GameListener gameListener, GameConfig gameConfig){
        mGameType = gameType;
        mGameListener = gameListener;
        mGameSurfaceTexture = surfaceTexture;
        mGameConfig = gameConfig;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case START:
                synchronized (mGameLockObject) {
                    isGaming = true;
                    // GL must be set up and current before initGame, because the game receives
                    // mGameGLWrapper. A second START without a STOP throws in initGameGL.
                    initBuffer();
                    initGameGL(mGameSurfaceTexture);
                    initGame(mGameFrameBufferWidth, mGameFrameBufferHeight);
                    startGame();
                }
                break;
            case STOP:
                synchronized (mGameLockObject) {
                    isGaming = false;
                    // Since DRAW requeues itself, removing the queued one is what ends the loop
                    // before the surface is destroyed.
                    removeMessages(DRAW);
                    stopGame();
                    unInitGameGL();
                }
                break;
            case DRAW:
                long timeMs = (Long) msg.obj;
                // Example: a frame due at 1000 with the clock at 1005 gives a delay of 1000 + 16 -
                // 1005 = 11, and the next frame is due at 1016, keeping a steady rhythm. At 1020
                // the delay is -4, so the next frame is sent at once and is due at 1036, dropping
                // the missed slot rather than catching up.
                long delayMs = timeMs + mLoopingInterval - SystemClock.uptimeMillis();
                if (delayMs > 0) {
                    sendMessageDelayed(obtainMessage(DRAW, (Long) (delayMs + SystemClock.uptimeMillis())), delayMs);
                } else {
                    sendMessage(obtainMessage(DRAW, (Long) (mLoopingInterval + SystemClock.uptimeMillis())));
                }
                // The next frame is queued before drawing, so time spent drawing does not push it
                // back.
                synchronized (mGameLockObject) {
                    drawGame();
                }
                break;
            default:
                break;
        }
    }

    private void initBuffer() {
        mDrawIndecesBuffer = GLHelper.getDrawIndecesBuffer();
        mShapeVerticesBuffer = GLHelper.getShapeVerticesBuffer();
        mScreenTextureVerticesBuffer = GLHelper.getScreenTextureVerticesBuffer();
    }

    private void initGame(int frameBufferWidth, int frameBufferHeight) {
        // The game is built only once per run; stopGame clears it so the next START makes a new
        // one.
        if (mGame == null) {
            // Any type other than 2, including unknown ones, gives FlappyGame.
            if (mGameType != 2) {
                mGame = new FlappyGame();
            } else {
                mGame = new DownStairsGame();
            }
            mGame.initGame(mContext, frameBufferWidth, frameBufferHeight, mGameGLWrapper, mGameListener, mGameConfig);
        }
    }

    /**
     * Throws if GL is already set up. It then makes the new context current, builds the draw
     * program, caches its uniform and attribute locations and creates a framebuffer and texture at
     * game framebuffer size. getGameTextureId exposes that texture.
     */
    private void initGameGL(SurfaceTexture surfaceTexture) {
        if (mGameGLWrapper != null) {
            throw new IllegalStateException("initGameGL without unInitGameGL");
        }
        mGameSurfaceTexture = surfaceTexture;
        mGameGLWrapper = new GameGLWrapper();
        GLHelper.initGameGL(mGameGLWrapper, mOffScreenEglContext, surfaceTexture);
        GLHelper.makeCurrent(mGameGLWrapper);
        mGameGLWrapper.drawProgram = GLHelper.createGameProgram();
        GLES20.glUseProgram(mGameGLWrapper.drawProgram);
        mGameGLWrapper.drawTextureLoc = GLES20.glGetUniformLocation(mGameGLWrapper.drawProgram, "uTexture");
        mGameGLWrapper.drawPostionLoc = GLES20.glGetAttribLocation(mGameGLWrapper.drawProgram, "aPosition");
        mGameGLWrapper.drawTextureCoordLoc = GLES20.glGetAttribLocation(mGameGLWrapper.drawProgram, "aTextureCoord");
        int[] frameBuffer = new int[1];
        int[] textureBuff = new int[1];

        // The helper writes the new framebuffer and texture ids into the one-element arrays.
        GLHelper.createCamFrameBuffWithDepth(frameBuffer, textureBuff, mGameFrameBufferWidth, mGameFrameBufferHeight);
        mGameGLWrapper.frameBuffer = frameBuffer[0];
        mGameGLWrapper.frameBufferTexture = textureBuff[0];
    }

    private void startGame() {
        removeMessages(DRAW);
        // Clears stray DRAWs so only one loop runs; the first frame's due time matches its delay.
        sendMessageDelayed(obtainMessage(DRAW, (Long) (mLoopingInterval + SystemClock.uptimeMillis())), mLoopingInterval);
    }

    /**
     * Does nothing until initGame has run. Otherwise it lets the game draw, then draws the
     * framebuffer texture on unit 0 with indexed triangles at view size and swaps buffers on the
     * game EGL surface.
     */
    private void drawGame() {
        if (mGame != null) {
            GLHelper.makeCurrent(mGameGLWrapper); //切换到游戏的EGL上下文
            mGame.drawGame();
            GLES20.glUseProgram(mGameGLWrapper.drawProgram);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mGameGLWrapper.frameBufferTexture);
            GLES20.glUniform1i(mGameGLWrapper.drawTextureLoc, 0);
            GLHelper.enableVertex(mGameGLWrapper.drawPostionLoc, mGameGLWrapper.drawTextureCoordLoc,
                    mShapeVerticesBuffer, mScreenTextureVerticesBuffer);
            GLES20.glViewport(0, 0, mViewWidth, mViewHeight);
            GLES20.glClearColor(0f, 0f, 0f, 0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            // The count is the index buffer's limit, so every index in it is drawn.
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, mDrawIndecesBuffer.limit(), GLES20.GL_UNSIGNED_SHORT, mDrawIndecesBuffer);

            // Blocks until GL work completes before the vertex state is undone and buffers are
            // swapped.
            GLES20.glFinish();
            GLHelper.disableVertex(mGameGLWrapper.drawPostionLoc, mGameGLWrapper.drawTextureCoordLoc);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glUseProgram(0);
            if (!EGL14.eglSwapBuffers(mGameGLWrapper.eglDisplay, mGameGLWrapper.eglSurface)) {
                throw new RuntimeException("eglSwapBuffers,failed!");
            }
        }
    }

    /**
     * Stops the game and then renders once more, so the surface shows the stopped game's final
     * frame before GL is torn down.
     */
    private void stopGame() {
        if (mGame != null) {
            GLHelper.makeCurrent(mGameGLWrapper); //切换到游戏的EGL上下文
            mGame.stopGame();
            mGame.drawGame();
            GLES20.glUseProgram(mGameGLWrapper.drawProgram);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mGameGLWrapper.frameBufferTexture);
            GLES20.glUniform1i(mGameGLWrapper.drawTextureLoc, 0);
            GLHelper.enableVertex(mGameGLWrapper.drawPostionLoc, mGameGLWrapper.drawTextureCoordLoc,
                    mShapeVerticesBuffer, mScreenTextureVerticesBuffer);
            GLES20.glViewport(0, 0, mViewWidth, mViewHeight);
            GLES20.glClearColor(0f, 0f, 0f, 0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, mDrawIndecesBuffer.limit(), GLES20.GL_UNSIGNED_SHORT, mDrawIndecesBuffer);

            GLES20.glFinish();
            GLHelper.disableVertex(mGameGLWrapper.drawPostionLoc, mGameGLWrapper.drawTextureCoordLoc);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glUseProgram(0);
            if (!EGL14.eglSwapBuffers(mGameGLWrapper.eglDisplay, mGameGLWrapper.eglSurface)) {
                throw new RuntimeException("eglSwapBuffers,failed!");
            }
            // Cleared so initGame builds a fresh game on the next START.
            mGame = null;
        }
    }

    /**
     * The program is deleted while the context is still current. The context is then released
     * before the surface and context are destroyed and the display terminated. Nulling the wrapper
     * lets initGameGL run again.
     */
    private void unInitGameGL() {
        if (mGameGLWrapper != null) {
            GLHelper.makeCurrent(mGameGLWrapper);
            GLES20.glDeleteProgram(mGameGLWrapper.drawProgram);
            EGL14.eglMakeCurrent(mGameGLWrapper.eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE,
                    EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(mGameGLWrapper.eglDisplay, mGameGLWrapper.eglSurface);
            EGL14.eglDestroyContext(mGameGLWrapper.eglDisplay, mGameGLWrapper.eglContext);
            EGL14.eglTerminate(mGameGLWrapper.eglDisplay);
            mGameGLWrapper = null;
        }
    }

    public boolean isGaming() {
        return isGaming;
    }

    /**
     * Returns 0 when GL is not set up; 0 is never a texture name OpenGL hands out.
     */
    public int getGameTextureId() {
        return mGameGLWrapper != null ? mGameGLWrapper.frameBufferTexture : 0;
    }
}
