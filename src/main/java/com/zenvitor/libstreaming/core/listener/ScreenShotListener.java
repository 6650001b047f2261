/*
 * Receives a screenshot bitmap; it is called on the video filter thread.
 */
package com.zenvitor.libstreaming.core.listener;

import android.graphics.Bitmap;

public interface ScreenShotListener {
    void onScreenShotResult(Bitmap bitmap);
}
