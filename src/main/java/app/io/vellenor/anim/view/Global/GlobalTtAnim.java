package app.io.vellenor.anim.view.Global;

import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import app.io.vellenor.anim.view.htmltext.HtmlHttpImageGetter;

/**
 * The runway broadcast: each banner runs at an even speed from the right edge until it has left
 * on the left.
 */
public class GlobalTtAnim extends GlobalAnim {
    /** Pixels per second, in dp. */
    private static final int SPEED_DP = 120;

    public GlobalTtAnim(Context context, FrameLayout parent, HtmlHttpImageGetter imageGetter) {
        super(context, parent, imageGetter);
    }

    @Override
    int topMarginDp() {
        return 136;
    }

    @Override
    void play(View banner, final Runnable end) {
        banner.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int distance = screenWidth() + banner.getMeasuredWidth();
        banner.setTranslationX(screenWidth());
        banner.animate().translationX(-banner.getMeasuredWidth()).setInterpolator(new LinearInterpolator())
                .setDuration(distance * 1000L / dp(SPEED_DP)).withEndAction(end);
    }
}
