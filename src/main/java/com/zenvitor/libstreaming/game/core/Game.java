/*
 * Runs a small component-based game that draws into an offscreen framebuffer held by a
 * GameGLWrapper. initGame stores the setup, builds the touch controller, sets GL depth state,
 * initializes Mesh and ShaderManager, lets subclasses fill mHierarchy through initGameComponent,
 * calls Start on every component, then builds an orthographic MVP matrix. Each drawGame computes
 * elapsed seconds, runs Update on every component, clears the framebuffer through beforeRender and
 * runs Render with the shared matrix. gameOver stops all components once, and stopGame drops
 * references and empties the hierarchy.
 */
package com.zenvitor.libstreaming.game.core;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.view.MotionEvent;

import com.zenvitor.libstreaming.game.core.interfaces.GameConfig;
import com.zenvitor.libstreaming.game.core.interfaces.GameController;
import com.zenvitor.libstreaming.game.core.interfaces.GameInterface;
import com.zenvitor.libstreaming.game.core.interfaces.GameListener;
import com.zenvitor.libstreaming.model.GameGLWrapper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.CopyOnWriteArrayList;

public class Game implements GameInterface {

    /**
     * Integer game kinds; source retention keeps the annotation out of compiled classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GameType {
        int FLAPPY = 0X01; //Flappy Bird
        int DOWN_STAIRS = 0X02; //Down stairs
    }

    public Context mContext;
    public int mWidth;
    public int mHeight;

    // 游戏操用户配置
    public GameConfig mGameConfig;
    // 游戏监听
    public GameListener mGameListener;
    public GameController mGameController;

    /**
     * Half the visible height in world units, so y spans -240 to 240 and x is scaled by the aspect
     * ratio.
     */
    public static float DEFAULT_GAME_SIZE = 240;

    /**
     * System.nanoTime of the previous frame, used to compute deltaTime.
     */
    public long mLastTime;

    /**
     * Iteration works on a snapshot, so objects added through Instantiate during a loop do not
     * break it.
     */
    public CopyOnWriteArrayList<GameObject> mHierarchy = new CopyOnWriteArrayList<>();

    /**
     * Guards gameOver so Stop and onGameOver run only once.
     */
    public boolean isGameOver;


    public GameGLWrapper mGameGLWrapper;

    @Override
    public void initGame(Context context, int width, int height, GameGLWrapper gameGLWrapper, GameListener listener, GameConfig gameConfig) {
        mContext = context;
        mWidth = width;
        mHeight = height;
        mGameListener = listener;
        mGameConfig = gameConfig;
        mGameGLWrapper = gameGLWrapper;

        // The controller must exist before onGamePrepare receives it.
        initGameController();

        if (mGameListener != null) {
            mGameListener.onGamePrepare(mGameController);
        }

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mGameGLWrapper.frameBuffer);
        {
            //屏幕背景
            GLES20.glClearColor(0f, 0f, 0f, 0);

            GLES20.glEnable(GLES20.GL_DEPTH_TEST);
            GLES20.glDepthFunc(GLES20.GL_LESS);
            GLES20.glDepthMask(true);

            Mesh.Init();

            ShaderManager.Init();

            // Start below reaches only objects created up to this point; objects added later get
            // no Start call here.
            initGameComponent();

            for (GameObject gameObject : mHierarchy) {
                for (Component component : gameObject.components) {
                    component.Start();
                }
            }
        }

        mLastTime = System.nanoTime();

        GLES20.glViewport(0, 0, mWidth, mHeight);

        // Example: 1080 by 1920 gives ratio 0.5625, so x spans about -135 to 135; with the camera
        // at z 10 and planes 1 and 20, visible z runs from 9 down to -10.
        float ratio = (float) width / height;
        Matrix.orthoM(mGameGLWrapper.mProjectionMatrix, 0, -DEFAULT_GAME_SIZE * ratio, DEFAULT_GAME_SIZE * ratio, -DEFAULT_GAME_SIZE, DEFAULT_GAME_SIZE, 1, 20);
        Matrix.setLookAtM(mGameGLWrapper.mViewMatrix, 0, 0, 0, 10, 0, 0, 0, 0, 1.0f, 0);
        // Computed only here, not per frame.
        Matrix.multiplyMM(mGameGLWrapper.mMVPMatrix, 0, mGameGLWrapper.mProjectionMatrix, 0, mGameGLWrapper.mViewMatrix, 0);

        if (mGameListener != null) {
            mGameListener.onGameStart();
        }
    }

    @Override
    public void beforeUpdate() {

    }

    @Override
    public void firstDraw() {

    }

    @Override
    public void drawGame() {
        // Clears whatever framebuffer is bound at this moment.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        final long currentTime = System.nanoTime();
        // Nanoseconds to seconds: 16,666,667 ns gives about 0.0167.
        float deltaTime = (currentTime - mLastTime) / 1000000000.0f;

        firstDraw();

        // Each delta is measured between consecutive drawGame starts.
        mLastTime = currentTime;
        beforeUpdate();
        for (GameObject gameObject : mHierarchy) {
            for (Component component : gameObject.components) {
                component.Update(deltaTime);
            }
        }

        // Clears the game framebuffer after updates and before any component renders.
        beforeRender();

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mGameGLWrapper.frameBuffer);
        {
            for (GameObject gameObject : mHierarchy) {
                for (Component component : gameObject.components) {
                    // Every component gets the same MVP matrix and framebuffer handles.
                    component.Render(mGameGLWrapper.mMVPMatrix, mGameGLWrapper.frameBuffer, mGameGLWrapper.frameBufferTexture);
                }
            }
        }
        // 解绑
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

    }

    @Override
    public void stopGame() {
        // Components get no Stop call here and isGameOver keeps its value.
        mContext = null;
        mGameController = null;
        mGameConfig = null;
        mGameListener = null;
        mHierarchy.clear();
    }

    @Override
    public void initGameComponent() {
        // 默认模版不初始化任何子组件
    }

    private void initGameController() {
        mGameController = new GameController() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // Touches passed to the controller reach this overridable hook.
                onGameControlTouch(motionEvent);
            }
        };
    }

    @Override
    public void onGameControlTouch(MotionEvent motionEvent) {

    }

    @Override
    public void beforeRender() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mGameGLWrapper.frameBuffer);
        {
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            GLES20.glViewport(0, 0, mWidth, mHeight);
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    @Override
    public void gameOver() {
        if (!isGameOver) {
            isGameOver = true;
            for (GameObject gameObject : mHierarchy) {
                for (Component component : gameObject.components) {
                    component.Stop();
                }
            }
            if (mGameListener != null) {
                mGameListener.onGameOver();
            }
        }
    }

    /**
     * CopyOnWriteArrayList.add returns true, so this returns the newly appended empty GameObject.
     */
    protected GameObject Instantiate() {
        if (mHierarchy.add(new GameObject())) {
            return mHierarchy.get(mHierarchy.size() - 1);
        }
        return null;
    }
}
