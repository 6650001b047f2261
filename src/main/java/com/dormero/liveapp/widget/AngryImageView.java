/*
 * An image view that clips its drawing to a rectangle with individually sized rounded corners.
 * Radii are read from XML attributes only in the (Context, AttributeSet) constructor, and the
 * other constructors leave all four at 0, giving a square clip. onLayout records the view size,
 * and onDraw rebuilds the clip path from those values on every draw.
 */
package com.dormero.liveapp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.dormero.liveapp.R;

public class AngryImageView extends AppCompatImageView {

    private Path path = new Path();
    private float width, height;
    private int leftTopRadius, leftBottomRadius, rightTopRadius, rightBottomRadius;

    public AngryImageView(Context context) {
        super(context);
    }

    public AngryImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        path = new Path();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AngryImageView);

        // corner_no is the fallback radius for any corner whose own attribute is 0 or absent. For
        // example, corner_no=8px with corner_left_top=16px gives 16 for the left-top corner and 8
        // for the other three.
        int no = a.getDimensionPixelOffset(R.styleable.AngryImageView_corner_no, 0);
        leftTopRadius = a.getDimensionPixelOffset(R.styleable.AngryImageView_corner_left_top, 0);
        leftBottomRadius = a.getDimensionPixelOffset(R.styleable.AngryImageView_corner_left_bottom, 0);
        rightTopRadius = a.getDimensionPixelOffset(R.styleable.AngryImageView_corner_right_top, 0);
        rightBottomRadius = a.getDimensionPixelOffset(R.styleable.AngryImageView_corner_right_bottom, 0);

        if (leftTopRadius == 0)
            leftTopRadius = no;
        if (leftBottomRadius == 0)
            leftBottomRadius = no;
        if (rightTopRadius == 0)
            rightTopRadius = no;
        if (rightBottomRadius == 0)
            rightBottomRadius = no;
        a.recycle();
    }

    public AngryImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Size is cached as float so onDraw can use it directly as path coordinates.
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path runs clockwise from the top edge. Each corner is a quadratic curve with the
        // view's corner point as its control point, so corners are approximately rounded rather
        // than exact circular arcs.
        path.reset();
        path.moveTo(leftTopRadius, 0);
        path.lineTo(width - rightTopRadius, 0);
        path.quadTo(width, 0, width, rightTopRadius);
        path.lineTo(width, height - rightBottomRadius);
        path.quadTo(width, height, width - rightBottomRadius, height);
        path.lineTo(leftBottomRadius, height);
        path.quadTo(0, height, 0, height - leftBottomRadius);
        path.lineTo(0, leftTopRadius);
        path.quadTo(0, 0, leftTopRadius, 0);
        // Clipping before super.onDraw confines the image to the path.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
