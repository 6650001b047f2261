/*
 * Draws a 270° arc whose start angle advances 12° each frame, and redraws itself through
 * postInvalidateOnAnimation for as long as spinning is set. spin starts that loop, and
 * stopSpinning ends it and resets the angle, so the next spin starts from 0°.
 */
package com.dormero.liveapp.widget.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A loading indicator: an arc that turns round the centre while spinning and is not drawn
 * otherwise.
 */
public class ProgressWheel extends View {
    private static final float SWEEP = 270f;
    private static final float DEGREES_PER_FRAME = 12f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private boolean spinning;
    private float angle;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke is 4 dp; at density 3 this is 12 px.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFFFF4081);
    }

    public void spin() {
        spinning = true;
        invalidate();
    }

    public void stopSpinning() {
        spinning = false;
        angle = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Returning before postInvalidateOnAnimation is what ends the frame loop after
        // stopSpinning.
        if (!spinning) return;
        // Insetting by half the stroke keeps the round stroke inside the padded bounds instead of
        // clipped at the edges.
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(bounds, angle, SWEEP, false, paint);
        // At 12° a frame, a full turn takes 30 frames; the modulo keeps angle in [0, 360).
        angle = (angle + DEGREES_PER_FRAME) % 360;
        postInvalidateOnAnimation();
    }
}
