/*
 * Draws a rounded track with a white knob and toggles a boolean on each click. Clicks go through
 * performClick, which calls this class's own listener type first, then flips the state and
 * redraws. Size defaults to 48 x 28 dp.
 */
package com.dormero.liveapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dormero.liveapp.R;

/**
 * An on/off switch that flips on each click. Its listener runs before the flip, so
 * readSwitchButtonState() there still gives the state the user is leaving.
 */
public class Switchbutton extends View {

    /**
     * This is a separate type from View.OnClickListener; the setOnClickListener below is an
     * overload that takes it.
     */
    public interface OnClickListener {
        void onClick();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean state;
    private OnClickListener onClickListener;

    public Switchbutton(Context context) {
        this(context, null);
    }

    public Switchbutton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable makes taps reach performClick.
        setClickable(true);
    }

    public void setOnClickListener(OnClickListener listener) {
        onClickListener = listener;
    }

    public boolean readSwitchButtonState() {
        return state;
    }

    @Override
    public boolean performClick() {
        if (onClickListener != null) {
            onClickListener.onClick();
        }
        // Flipping after the listener is what gives it the old state.
        state = !state;
        invalidate();
        // The super call also runs any View.OnClickListener set through the inherited setter,
        // after the flip.
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // At density 2 the defaults are 96 x 56 px; resolveSize lets an EXACTLY spec override
        // them.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of half the height makes the track's ends semicircles.
        float radius = getHeight() / 2f;
        track.set(0, 0, getWidth(), getHeight());
        paint.setColor(state ? getResources().getColor(R.color.theme_color) : Color.LTGRAY);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        // The knob's centre sits one radius in from the active end; at 80 % of the radius it
        // leaves a margin of track around it.
        canvas.drawCircle(state ? getWidth() - radius : radius, radius, radius * 0.8f, paint);
    }
}
