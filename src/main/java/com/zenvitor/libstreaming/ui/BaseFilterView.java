package com.zenvitor.libstreaming.ui;

import android.graphics.Canvas;
import android.os.SystemClock;

/**
 * Something drawn over the video by ViewHardFilter. Subclasses draw in onDraw, given the time
 * since startAnimation (0 while stopped).
 */
public abstract class BaseFilterView {
    protected int width;
    protected int height;
    private long animationStartMs;
    private boolean animating;

    public void init(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void startAnimation() {
        animating = true;
        animationStartMs = SystemClock.uptimeMillis();
    }

    public void stopAnimation() {
        animating = false;
    }

    public void draw(Canvas canvas) {
        onDraw(canvas, animating ? SystemClock.uptimeMillis() - animationStartMs : 0);
    }

    protected abstract void onDraw(Canvas canvas, long elapsedMs);

    public void destroy() {
    }
}
