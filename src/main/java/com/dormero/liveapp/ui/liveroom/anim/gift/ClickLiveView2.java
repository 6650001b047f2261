/*
 * Each addHeart call adds a small circle of random colour at the bottom centre of this layout and
 * runs one AnimatorSet that lifts it to the top, drifts it sideways, grows it from 40% to full
 * size and fades it out over 2.5 seconds. The set's end listener removes the view, so each circle
 * stays in the layout only while its own animation runs.
 */
package com.dormero.liveapp.ui.liveroom.anim.gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

import java.util.Random;

/**
 * Like area of the room: each addHeart floats a heart up from the bottom centre, drifting
 * sideways and fading out.
 */
public class ClickLiveView2 extends RelativeLayout {

    private static final int[] COLORS = {0xFFFF4081, 0xFFFFC107, 0xFF03A9F4, 0xFF8BC34A, 0xFFE040FB};
    private static final long DURATION = 2500;

    private final Random random = new Random();

    public ClickLiveView2(Context context) {
        super(context);
    }

    public ClickLiveView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickLiveView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addHeart() {
        // 28 dp in pixels, so at density 3.0 a circle is 84 px square.
        int size = (int) (28 * getResources().getDisplayMetrics().density);
        GradientDrawable heart = new GradientDrawable();
        heart.setShape(GradientDrawable.OVAL);
        heart.setColor(COLORS[random.nextInt(COLORS.length)]);

        View view = new View(getContext());
        view.setBackground(heart);
        LayoutParams lp = new LayoutParams(size, size);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(view, lp);

        // Before the first layout the height is 0; the heart then still fades in place.
        float rise = Math.max(getHeight() - size, 0);
        // nextFloat gives 0 to 1, so drift lies within half the free width either way: on a 1080
        // px wide view with 84 px circles, up to 498 px left or right.
        float drift = (random.nextFloat() - 0.5f) * Math.max(getWidth() - size, 0);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(view, "translationY", 0, -rise),
                ObjectAnimator.ofFloat(view, "translationX", 0, drift),
                ObjectAnimator.ofFloat(view, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(view, "scaleX", 0.4f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 0.4f, 1f));
        set.setDuration(DURATION);
        // A factor below 1 accelerates only gently: progress follows t^1.2, so halfway through the
        // time the circle has gone about 44% of the way.
        set.setInterpolator(new AccelerateInterpolator(0.6f));
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Without this removal every tap would leave a fully transparent view behind in
                // the layout.
                removeView(view);
            }
        });
        set.start();
    }
}
