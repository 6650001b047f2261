package app.io.vellenor.anim.view.Global;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.io.vellenor.anim.view.htmltext.HtmlHttpImageGetter;

/**
 * The room-wide broadcast: each banner slides in from the right, stays a few seconds, and leaves
 * to the left. translateY moves the banners up or down (e.g. out of a notice's way).
 */
public class GlobalPdAnim extends GlobalAnim {
    private static final long SLIDE_MS = 500;
    private static final long STAY_MS = 3000;
    private float offsetY;
    private View current;

    public GlobalPdAnim(Context context, FrameLayout parent, HtmlHttpImageGetter imageGetter) {
        super(context, parent, imageGetter);
    }

    public void translateY(float value) {
        offsetY = value;
        if (current != null) current.setTranslationY(value);
    }

    @Override
    int topMarginDp() {
        return 96;
    }

    @Override
    void play(final View banner, final Runnable end) {
        current = banner;
        banner.setTranslationY(offsetY);
        banner.setTranslationX(screenWidth());
        banner.animate().translationX(dp(12)).setDuration(SLIDE_MS).withEndAction(new Runnable() {
            @Override
            public void run() {
                banner.animate().translationX(-screenWidth()).setStartDelay(STAY_MS).setDuration(SLIDE_MS)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                current = null;
                                end.run();
                            }
                        });
            }
        });
    }
}
