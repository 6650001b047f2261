/*
 * Stacks the buttons declared in the layout above a round menu button and shows or hides them
 * together. Inflation hides the declared children and then appends the menu button, so it sits at
 * the bottom. Each toggle flips opened, updates the visibility of every other child and can start
 * an optional icon animation.
 */
package com.dormero.liveapp.widget.floatingButton;

import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A round menu button with the buttons declared inside this layout stacked above it. The buttons
 * show only while the menu is open; a tap on the menu button toggles it unless a listener of its
 * own is set.
 */
public class FloatingActionMenu extends LinearLayout {
    private final FloatingActionButton menuButton;
    /**
     * Starts false, which matches the children hidden in onFinishInflate.
     */
    private boolean opened;
    private AnimatorSet iconToggleSet;
    private OnClickListener menuButtonClickListener;

    public FloatingActionMenu(Context context) {
        this(context, null);
    }

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        menuButton = new FloatingActionButton(context);
        // A listener set through setOnMenuButtonClickListener replaces the default toggle; toggle
        // can still be called directly.
        menuButton.setOnClickListener(v -> {
            if (menuButtonClickListener != null) {
                menuButtonClickListener.onClick(v);
            } else {
                toggle(true);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs before the menu button is added, so only the declared children are hidden.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(GONE);
        }
        // 48 dp in pixels; at density 2 this is 96 px square.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        addView(menuButton, new LayoutParams(size, size));
    }

    public ImageView getMenuIconView() {
        return menuButton;
    }

    public boolean isOpened() {
        return opened;
    }

    public void toggle(boolean animate) {
        opened = !opened;
        // The menu button is a child too, and it is skipped so that it stays visible in both
        // states.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != menuButton) {
                child.setVisibility(opened ? VISIBLE : GONE);
            }
        }
        // The same set starts on open and on close alike.
        if (animate && iconToggleSet != null) {
            iconToggleSet.start();
        }
    }

    public void setIconToggleAnimatorSet(AnimatorSet set) {
        iconToggleSet = set;
    }

    public void setMenuButtonColorNormal(int color) {
        menuButton.setColorNormal(color);
    }

    public void setMenuButtonColorPressed(int color) {
        menuButton.setColorPressed(color);
    }

    public void setOnMenuButtonClickListener(OnClickListener listener) {
        menuButtonClickListener = listener;
    }
}
