/*
 * Builds a sliding message bar from the anim_toast_message layout, whose root must be a Toast.
 * With a container, show() waits the delay, adds the bar, slides it in from its edge, waits its
 * time, slides it out and removes it, all through one main-thread Handler. With only a Context,
 * show() packs the text, side, times and colours into an Intent for FloatWindowService and does
 * nothing more itself.
 */
package com.dormero.liveapp.widget.view.toast;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.dormero.liveapp.R;

/**
 * A message bar that slides in at the top or bottom of a container, stays for its time and
 * slides out again. One made from a plain Context has no container and is shown in its own
 * window by FloatWindowService.
 */
public class Toast extends AppCompatTextView {

    public enum Position {TOP, BOTTOM}

    /** Tag of the window container FloatWindowService builds; it goes with the toast. */
    private static final String SERVICE_PARENT = "service_parent";
    private static final long DEFAULT_TIME = 2000;
    private static final long SLIDE_TIME = 300;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Position position;
    private long time;
    private ViewGroup container;
    private boolean ownWindow;
    /**
     * Both colours are stored as well as applied, because the own-window path must pass them to
     * the service.
     */
    private int backgroundColor;
    private int textColor;

    public Toast(Context context) {
        super(context);
    }

    public Toast(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static Toast make(Position position, ViewGroup parent, String message, long duration) {
        Toast toast = inflate(parent.getContext(), position, message, duration);
        toast.container = parent;
        return toast;
    }

    public static Toast make(Position position, Context context, String message, long duration) {
        Toast toast = inflate(context, position, message, duration);
        toast.ownWindow = true;
        return toast;
    }

    private static Toast inflate(Context context, Position position, String message, long duration) {
        // Inflated without a root, so the layout's own size parameters are not kept; appear() adds
        // the view with parameters of its own.
        Toast toast = (Toast) LayoutInflater.from(context).inflate(R.layout.anim_toast_message, null);
        toast.setText(message);
        toast.setPosition(position);
        toast.setTime(duration);
        return toast;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    /**
     * How long the message stays, in ms; 0 or less keeps the default of two seconds.
     */
    public void setTime(long time) {
        this.time = time;
    }

    public void setBackground(int color) {
        backgroundColor = color;
        setBackgroundColor(color);
    }

    @Override
    public void setTextColor(int color) {
        textColor = color;
        super.setTextColor(color);
    }

    /**
     * Shows the message after delay ms.
     */
    public void show(long delay) {
        if (ownWindow) {
            Intent intent = new Intent(getContext(), FloatWindowService.class);
            intent.putExtra("message", getText().toString());
            intent.putExtra("position", position);
            intent.putExtra("time", time);
            intent.putExtra("delay", delay);
            intent.putExtra("backgroundColor", backgroundColor);
            intent.putExtra("textColor", textColor);
            getContext().startService(intent);
            return;
        }
        // A negative delay is clamped to 0, so the bar appears on the next pass of the main loop.
        handler.postDelayed(this::appear, Math.max(delay, 0));
    }

    private boolean atBottom() {
        return position == Position.BOTTOM;
    }

    private void appear() {
        // Adds the bar only once; a bar that already has a parent stays where it is. In a
        // FrameLayout it fills the width and sticks to the top or the bottom.
        if (getParent() == null && container != null) {
            if (container instanceof FrameLayout) {
                container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, atBottom() ? Gravity.BOTTOM : Gravity.TOP));
            } else {
                container.addView(this);
            }
        }
        // With neither a parent nor a container there is nothing to show, and no hide is
        // scheduled.
        if (getParent() == null) {
            return;
        }
        setVisibility(VISIBLE);
        // RELATIVE_TO_SELF makes 1f one full bar height, so a bottom bar starts just below its
        // place and a top bar just above it.
        startAnimation(slide(atBottom() ? 1f : -1f, 0f));
        // A time of 0 or less falls back to 2000 ms, counted from the start of the 300 ms
        // slide-in.
        handler.postDelayed(this::disappear, time > 0 ? time : DEFAULT_TIME);
    }

    private void disappear() {
        Animation out = slide(0f, atBottom() ? 1f : -1f);
        // Keeps the bar at its off-screen end position until remove() runs, so it does not flash
        // back.
        out.setFillAfter(true);
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posted so the view is removed after the animation callback returns rather than
                // inside it.
                handler.post(Toast.this::remove);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(out);
    }

    private Animation slide(float fromY, float toY) {
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        slide.setDuration(SLIDE_TIME);
        return slide;
    }

    private void remove() {
        clearAnimation();
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        parent.removeView(this);
        // When the parent is the service's tagged container, that whole window is removed from the
        // WindowManager too.
        if (SERVICE_PARENT.equals(parent.getTag())) {
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(parent);
        }
    }
}
