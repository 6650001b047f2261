/*
 * Carries an action code taken from the constants below.
 */
package com.dormero.liveapp.bean.event;

public class AnimEvent {
    public static final int StartLiveAnim = 1;

    public static final int startBar = 2;
    public static final int stopBar = 3;

    public static final int hideSoftKeyBoard = 4;
    public static final int showSoftKeyBoard = 5;
    public static final int stopAnimLive = 6;


    public int type;
    /**
     * Static, so each two-argument construction overwrites one shared value that outlives the
     * event. The one-argument constructor leaves it unchanged.
     */
    public static int softKeybardHeight;

    public AnimEvent(int type) {
        this.type = type;
    }

    public AnimEvent(int type, int softKeybardHeight) {
        this.type = type;
        AnimEvent.softKeybardHeight = softKeybardHeight;
    }
}
