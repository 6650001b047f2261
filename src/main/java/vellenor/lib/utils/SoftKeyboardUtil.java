/*
 * Detects the soft keyboard by watching global layout passes of an activity's decor view and
 * comparing the view's height with the visible window frame. isFast throttles those passes to one
 * per 150 ms using a static timestamp shared by all callers. A skipped pass schedules a delayed
 * relayout so the final state is still read. The listener returned by observeSoftKeyboard must be
 * passed to removeGlobalLayoutListener to stop observing.
 */
package vellenor.lib.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;

public class SoftKeyboardUtil {
    private static long lastClickTime;

    /**
     * Only accepted calls update lastClickTime: calls at 0, 100 and 200 ms give false, true,
     * false, because 200 is measured from 0.
     */
    public static synchronized boolean isFast() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 150) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static OnGlobalLayoutListener observeSoftKeyboard(
            final Activity activity, final OnSoftKeyboardChangeListener listener) {

        final View decorView = activity.getWindow().getDecorView();
        OnGlobalLayoutListener onGlobalLayoutListener = new OnGlobalLayoutListener() {
            // Starting at -1 makes the first measured height differ, so the first measured pass
            // reports.
            int previousKeyboardHeight = -1;
            // Lays the window out again, so a skipped pass is read once the 150 ms have passed.
            final Runnable layoutAgain = new Runnable() {
                public void run() {
                    decorView.requestLayout();
                }
            };

            public void onGlobalLayout() {
                if (SoftKeyboardUtil.isFast()) {
                    // Dropping the pending runnable first keeps at most one relayout queued per
                    // burst of passes.
                    decorView.removeCallbacks(layoutAgain);
                    decorView.postDelayed(layoutAgain, 150);
                    return;
                }
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int resultLength = (rect.bottom - rect.top);
                int keyboardHeight = decorView.getHeight() - resultLength;
                if (previousKeyboardHeight != keyboardHeight) {
                    // Shown when 80% or less of the height is visible: a 2000 px decor with a 1200
                    // px frame gives keyboard height 800 and ratio 0.6, so isShow is true.
                    boolean hide = (double) resultLength / decorView.getHeight() > 0.80D;
                    listener.onSoftKeyBoardChange(keyboardHeight, !hide);
                }
                previousKeyboardHeight = keyboardHeight;
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        return onGlobalLayoutListener;
    }

    public static void removeGlobalLayoutListener(Activity activity, OnGlobalLayoutListener onGlobalLayoutListener) {
        activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    public interface OnSoftKeyboardChangeListener {
        /**
         * @param keyboardHeight 键盘高度
         * @param isShow 键盘是否显示
         */
        void onSoftKeyBoardChange(int keyboardHeight, boolean isShow);
    }
}
