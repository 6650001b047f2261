/*
 * Type code: 0 hides and 1 shows the soft keyboard. The constructor accepts any int.
 */
package com.dormero.liveapp.bean.event;

public class LiveHeadEvent {
    public static final int hideSoftKeyBoard = 0;
    public static final int showSoftKeyBoard = 1;

    public int type;

    public LiveHeadEvent(int type) {
        this.type = type;
    }
}
