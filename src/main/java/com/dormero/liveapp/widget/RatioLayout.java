/*
 * Measures as a square frame. A first pass finds the width, and a second pass forces both
 * dimensions to that width.
 */
package com.dormero.liveapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame that keeps itself square: its height follows its measured width.
 */
public class RatioLayout extends FrameLayout {

    public RatioLayout(Context context) {
        super(context);
    }

    public RatioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass lets the frame resolve its own width from the parent's spec.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        // EXACTLY in both directions re-measures the children for the square; for example, a
        // measured width of 300 px gives 300 x 300.
        super.onMeasure(size, size);
    }
}
