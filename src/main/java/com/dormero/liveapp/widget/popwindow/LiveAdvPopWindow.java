package com.dormero.liveapp.widget.popwindow;

import android.widget.PopupWindow;

/**
 * Advert popup shown over the live room; the room dismisses it when it closes.
 */
public class LiveAdvPopWindow extends PopupWindow {
}
