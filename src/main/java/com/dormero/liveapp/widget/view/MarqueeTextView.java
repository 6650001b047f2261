package com.dormero.liveapp.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One-line text view whose text scrolls sideways when it is wider than the view.
 */
public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context context) {
        super(context);
        init();
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }

    /**
     * Sets how many times the text scrolls across before it stops (-1: without end) and starts
     * scrolling. Selection stands in for focus, which the view never takes in the room.
     */
    public void setScrollMode(int repeatCount) {
        setMarqueeRepeatLimit(repeatCount);
        setSelected(true);
    }
}
