/*
 * Draws a rounded grey track, a rounded fill whose right edge marks curProgress out of
 * maxProgress, and a centred label of the description plus a whole-number percentage. The setters
 * clamp their inputs and redraw. onDraw caps the progress at the maximum, so a value above it
 * shows a full bar and 100%.
 */
package com.dormero.liveapp.widget.view.bar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Rounded horizontal bar filled to curProgress / maxProgress, with the description and the
 * percentage written in its middle.
 */
public class CustomProgressBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int maxProgress = 100;
    private int curProgress;
    private String progressDesc = "";

    public CustomProgressBar(Context context) {
        this(context, null);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setColor(Color.BLUE);
        // White text with a dark halo reads on both the track and the fill.
        textPaint.setColor(Color.WHITE);
        textPaint.setShadowLayer(3, 0, 0, Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setMaxProgress(int maxProgress) {
        // Kept at least 1 so the divisions in onDraw never divide by zero.
        this.maxProgress = Math.max(1, maxProgress);
        invalidate();
    }

    public void setCurProgress(int curProgress) {
        // Negative values count as 0.
        this.curProgress = Math.max(0, curProgress);
        invalidate();
    }

    /**
     * @param colorRes a colour resource id
     */
    public void setProgressColor(int colorRes) {
        progressPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    public void setProgressDesc(String progressDesc) {
        this.progressDesc = progressDesc == null ? "" : progressDesc;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A radius of half the height makes the ends fully round.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        int progress = Math.min(curProgress, maxProgress);
        // Reuses rect with only its right edge moved; progress 30 of 120 on a 400 px bar fills 100
        // px.
        rect.right = getWidth() * progress / (float) maxProgress;
        canvas.drawRoundRect(rect, radius, radius, progressPaint);
        // Integer division truncates: 37 of 50 gives 74%, and 1 of 3 gives 33%.
        String text = progressDesc + progress * 100 / maxProgress + "%";
        // Ascent is negative and descent positive, so this baseline puts the middle of the glyphs
        // on the vertical centre of the bar.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, getWidth() / 2f, baseline, textPaint);
    }
}
