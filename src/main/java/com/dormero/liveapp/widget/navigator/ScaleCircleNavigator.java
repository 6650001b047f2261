/*
 * Draws one dot a page and follows a pager's scroll callbacks. onPageScrolled and onPageSelected
 * store the current page and the scroll fraction, and onDraw turns them into a weight from 0 to 1
 * for each dot that sets both its radius and its colour. onMeasure and centerX share one layout:
 * dots of the largest diameter with fixed gaps, centred in the padded width. When a click listener
 * is set, touches are tested against the same centres.
 */
package com.dormero.liveapp.widget.navigator;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * Row of page dots for a MagicIndicator. The dot of the current page is larger and in the
 * selected colour; while the pager scrolls, size and colour pass smoothly to the next dot.
 */
public class ScaleCircleNavigator extends View implements IPagerNavigator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    /**
     * minRadius and maxRadius are the drawn radii at weight 0 and weight 1; at density 2 they are
     * 6 px and 9 px.
     */
    private final float minRadius;
    private final float maxRadius;
    private final float spacing;
    private int circleCount;
    private int normalCircleColor = 0xFF9E9E9E;
    private int selectedCircleColor = 0xFFFFFFFF;
    private int currentIndex;
    private float offset;
    private OnCircleClickListener circleClickListener;

    public ScaleCircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        minRadius = 3 * density;
        maxRadius = 4.5f * density;
        spacing = 8 * density;
    }

    public void setCircleCount(int circleCount) {
        // Neither remeasures nor redraws; notifyDataSetChanged does both.
        this.circleCount = circleCount;
    }

    public void setNormalCircleColor(int normalCircleColor) {
        this.normalCircleColor = normalCircleColor;
        invalidate();
    }

    public void setSelectedCircleColor(int selectedCircleColor) {
        this.selectedCircleColor = selectedCircleColor;
        invalidate();
    }

    public void setCircleClickListener(OnCircleClickListener circleClickListener) {
        this.circleClickListener = circleClickListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dot takes room for its largest size, so nothing shifts while a dot grows. With 5
        // dots at density 1: 5 × 9 + 4 × 8 = 77 px, plus padding.
        int width = (int) (circleCount * maxRadius * 2 + Math.max(circleCount - 1, 0) * spacing)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) (maxRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float centerX(int index) {
        float content = circleCount * maxRadius * 2 + Math.max(circleCount - 1, 0) * spacing;
        // Centres the row in the space inside the padding, so any extra width is split evenly
        // between the two sides.
        float start = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - content) / 2;
        return start + maxRadius + index * (maxRadius * 2 + spacing);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < circleCount; i++) {
            // 1 for the current dot, 0 for the others; the next dot takes over while scrolling.
            float weight = i == currentIndex ? 1 - offset : i == currentIndex + 1 ? offset : 0;
            // Example: current page 2 and offset 0.3 give dot 2 weight 0.7 and dot 3 weight 0.3,
            // so at density 1 their radii are 4.05 and 3.45 px, and their colours are 70% and 30%
            // of the way to the selected colour.
            paint.setColor((Integer) argbEvaluator.evaluate(weight, normalCircleColor, selectedCircleColor));
            canvas.drawCircle(centerX(i), cy, minRadius + (maxRadius - minRadius) * weight, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (circleClickListener == null) {
            // Without a listener the view keeps the default touch handling.
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < circleCount; i++) {
                // Only the x position is tested. Each hit zone reaches half a gap beyond its dot,
                // so neighbouring zones meet, and the first dot that matches wins.
                if (Math.abs(event.getX() - centerX(i)) <= maxRadius + spacing / 2) {
                    circleClickListener.onClick(i);
                    break;
                }
            }
        }
        // Consuming every event, ACTION_DOWN included, is what lets ACTION_UP arrive here.
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentIndex = position;
        offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        // A settled page has no scroll fraction, so only its dot is drawn at full size.
        offset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
        requestLayout();
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    public interface OnCircleClickListener {
        void onClick(int index);
    }
}
