package com.dormero.liveapp.widget.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that draws one part of its text in a colour of its own.
 */
public class PartColorTextView extends AppCompatTextView {

    public PartColorTextView(Context context) {
        super(context);
    }

    public PartColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows text in textColor, with the first occurrence of part in partColor.
     */
    public void setPartText(String text, String part, int textColor, int partColor) {
        SpannableString span = new SpannableString(text);
        int start = part == null || part.isEmpty() ? -1 : text.indexOf(part);
        if (start >= 0) {
            span.setSpan(new ForegroundColorSpan(partColor), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setTextColor(textColor);
        setText(span);
    }
}
