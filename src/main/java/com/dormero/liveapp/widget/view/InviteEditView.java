/*
 * Lays a transparent, cursorless EditText over a row of six boxes, so the keyboard writes into the
 * hidden field and the boxes mirror it. A text watcher classifies each edit by comparing the
 * removed and added counts, tells the listener, and then rewrites every box from the full text.
 * getEditContent reads the hidden field.
 */
package com.dormero.liveapp.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Entry of a six-character invite code: one box a character over a hidden edit field. Each added
 * character reports inputComplete, each removal deleteContent(true).
 */
public class InviteEditView extends FrameLayout {
    private static final int LENGTH = 6;

    public interface InputCompleteListener {
        void inputComplete();

        void deleteContent(boolean isDelete);
    }

    /**
     * Filled once in the constructor; box i shows the i-th character.
     */
    private final TextView[] boxes = new TextView[LENGTH];
    private final EditText editText;
    private InputCompleteListener listener;

    public InviteEditView(Context context) {
        this(context, null);
    }

    public InviteEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setTextColor(Color.BLACK);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            // The border is 1 dp, truncated to whole pixels: density 2.625 gives 2 px.
            border.setStroke((int) density, Color.GRAY);
            box.setBackground(border);
            // Width 0 with weight 1 gives the six boxes equal shares of the row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int) (48 * density), 1);
            params.setMargins((int) (4 * density), 0, (int) (4 * density), 0);
            row.addView(box, params);
            boxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        editText = new EditText(context);
        editText.setBackground(null);
        editText.setCursorVisible(false);
        editText.setTextColor(Color.TRANSPARENT);
        // The caps flag asks the keyboard for capitals; it does not convert lower-case letters
        // that are typed.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        // The length filter stops the text at six characters, matching the number of boxes.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener == null) return;
                // The counts compare characters removed with characters added. A three-character
                // paste reports inputComplete once, and a same-length replacement reports nothing.
                if (before > count) {
                    listener.deleteContent(true);
                } else if (count > before) {
                    listener.inputComplete();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < LENGTH; i++) {
                    // Rewrites every box from the whole text, so boxes past the end are cleared:
                    // "AB1" fills boxes 0 to 2 and empties boxes 3 to 5.
                    boxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
            }
        });
        // Added after the row, so it lies on top, covers the boxes and takes the taps that focus
        // it.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        this.listener = listener;
    }

    public String getEditContent() {
        return editText.getText().toString();
    }
}
