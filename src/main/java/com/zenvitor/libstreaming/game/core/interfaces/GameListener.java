package com.zenvitor.libstreaming.game.core.interfaces;

public interface GameListener {
    void onGamePrepare(GameController gameController);

    void onGameStart();

    /**
     * The score and the player's position in game units.
     */
    void onGameProcess(int score, float x, float y);

    void onGameOver();
}
