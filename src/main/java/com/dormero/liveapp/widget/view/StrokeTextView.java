/*
 * Draws the view's text as an outlined label by painting it twice at the view's center: first
 * thickened in the outer color, then in the inner color on top. The colors come from constructor
 * arguments or from the StrokeTextView styled attributes.
 */
package com.dormero.liveapp.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dormero.liveapp.R;

public class StrokeTextView extends androidx.appcompat.widget.AppCompatTextView {
    Paint m_TextPaint;
    private boolean m_bDrawSideLine = true;
    int mInnerColor;
    int mOuterColor;

    public StrokeTextView(Context context, int outerColor, int innerColor) {
        super(context);
        this.mInnerColor = innerColor;
        this.mOuterColor = outerColor;
    }

    public StrokeTextView(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
        TypedArray a = context.obtainStyledAttributes(attributeSet,R.styleable.StrokeTextView);
        // Entry 0 of the styleable array is read as the inner color and entry 1 as the outer
        // color, and each falls back to 0xFFFFFF when unset.
        mInnerColor = a.getColor(0,0xFFFFFF);
        mOuterColor = a.getColor(1,0xFFFFFF);
        a.recycle();

    }

    public StrokeTextView(Context context, AttributeSet attributeSet, int defStyleAttr, int outerColor, int innerColor) {
        super(context, attributeSet, defStyleAttr);
        this.mInnerColor = innerColor;
        this.mOuterColor = outerColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = getPaint();
        // getPaint returns the view's own paint, so every setting made here stays on it after
        // drawing, and each pass sets color, stroke and style again.
        this.m_TextPaint = paint;
        if (this.m_bDrawSideLine) {
            // Draw the text centered twice: first as the outline, then the inner fill on top
            paint.setTextAlign(Paint.Align.CENTER);
            this.m_TextPaint.setColor(this.mOuterColor);
            // With FILL_AND_STROKE, a 1px stroke widens each glyph, so the outer color shows as a
            // thin rim around the second pass.
            this.m_TextPaint.setStrokeWidth(1.0f);
            this.m_TextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            this.m_TextPaint.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
            CharSequence text = getText();
            int width = getWidth() / 2;
            // Centers the glyphs vertically. Ascent is negative, so for height 100, ascent -30 and
            // descent 10 the baseline is 50 - (-20 / 2) = 60.
            int height = (int) ((getHeight() / 2) - ((this.m_TextPaint.descent() + this.m_TextPaint.ascent()) / 2.0f));
            int length = text.length();
            Paint textPaint = this.m_TextPaint;
            float x = (float) width;
            float y = (float) height;
            canvas.drawText(text, 0, length, x, y, textPaint);
            this.m_TextPaint.setColor(this.mInnerColor);
            // Zero stroke leaves the plain glyph shape, drawn at the same x and y over the
            // outline.
            this.m_TextPaint.setStrokeWidth(0.0f);
            this.m_TextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            this.m_TextPaint.setFakeBoldText(false);
            this.m_TextPaint.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
            canvas.drawText(text, 0, text.length(), x, y, this.m_TextPaint);
        }
    }
}
