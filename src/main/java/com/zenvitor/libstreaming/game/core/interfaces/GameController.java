package com.zenvitor.libstreaming.game.core.interfaces;

import android.view.MotionEvent;

/**
 * Handed to the host in onGamePrepare; the host passes the player's touches in.
 */
public interface GameController {
    void onTouch(MotionEvent motionEvent);
}
