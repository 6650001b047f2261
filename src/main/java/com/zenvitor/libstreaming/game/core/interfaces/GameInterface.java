/*
 * Methods a game implements: setup with the draw size, GL wrapper, listener and config, component
 * creation, drawing hooks, touch handling, game over and stop.
 */
package com.zenvitor.libstreaming.game.core.interfaces;

import android.content.Context;
import android.view.MotionEvent;

import com.zenvitor.libstreaming.model.GameGLWrapper;

public interface GameInterface {
    void initGame(Context context, int width, int height, GameGLWrapper gameGLWrapper, GameListener listener, GameConfig gameConfig);

    void initGameComponent();

    void firstDraw();

    void beforeUpdate();

    void beforeRender();

    void drawGame();

    void onGameControlTouch(MotionEvent motionEvent);

    void gameOver();

    void stopGame();
}
