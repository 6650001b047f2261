/*
 * Watches every touch after normal dispatch and calls onBackPressed for a qualifying swipe, never
 * consuming the event itself.
 */
package com.dormero.liveapp.common.base;

import android.view.MotionEvent;

/**
 * A screen that goes back when a finger swipes right from its left edge across a third of the
 * width.
 */
public abstract class MyAbsSwipeBackActivity extends MyAbsBaseActivity {
    /**
     * Width of the edge strip; at density 3.0 a down below x = 72 px counts.
     */
    private static final int EDGE_DP = 24;

    private float mDownX;
    private float mDownY;
    private boolean mFromEdge;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Views get the event first, and their result is returned unchanged.
        boolean handled = super.dispatchTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mFromEdge = mDownX < EDGE_DP * getResources().getDisplayMetrics().density;
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - mDownX;
                // On a 1080 px wide window dx must exceed 360, and the vertical drift must stay
                // under dx; a leftward swipe gives negative dx and never qualifies.
                if (mFromEdge && dx > getWindow().getDecorView().getWidth() / 3f
                        && Math.abs(ev.getY() - mDownY) < dx) {
                    onBackPressed();
                }
                // Cleared on up and on cancel, so the next gesture must start at the edge again.
                mFromEdge = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                mFromEdge = false;
                break;
        }
        return handled;
    }
}
