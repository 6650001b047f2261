/*
 * Has only the default constructor, so isGame stays false until setGame is called.
 */
package com.dormero.liveapp.bean.event;

public class RoomCloseButtonEvent {
    private boolean isGame = false;

    public boolean isGame() {
        return isGame;
    }

    public void setGame(boolean game) {
        isGame = game;
    }
}
