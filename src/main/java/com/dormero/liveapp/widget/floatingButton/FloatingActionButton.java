/*
 * Builds the button's round background from three colours and rebuilds it after each colour
 * setter, so every change shows at once. The background is a ripple over a pressed/normal state
 * list of filled ovals.
 */
package com.dormero.liveapp.widget.floatingButton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * A round button with an icon in its middle; its fill colours for the normal and pressed states
 * and its ripple colour can be changed at any time.
 */
public class FloatingActionButton extends ImageButton {
    private int colorNormal = 0xFFFFFFFF;
    private int colorPressed = 0xFFE0E0E0;
    private int colorRipple = 0x40000000;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // CENTER draws the icon at its own size in the middle of the button, without scaling it.
        setScaleType(ScaleType.CENTER);
        updateBackground();
    }

    public void setColorNormal(int color) {
        colorNormal = color;
        updateBackground();
    }

    public void setColorPressed(int color) {
        colorPressed = color;
        updateBackground();
    }

    public void setColorRipple(int color) {
        colorRipple = color;
        updateBackground();
    }

    private void updateBackground() {
        StateListDrawable states = new StateListDrawable();
        // A state list uses the first entry that matches, so the pressed circle must come before
        // the empty catch-all entry, which matches every state.
        states.addState(new int[]{android.R.attr.state_pressed}, circle(colorPressed));
        states.addState(new int[0], circle(colorNormal));
        // With a null mask the ripple is clipped to the state-list circles, so it stays inside the
        // round shape.
        setBackground(new RippleDrawable(ColorStateList.valueOf(colorRipple), states, null));
    }

    private static GradientDrawable circle(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }
}
