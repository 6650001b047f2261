/*
 * An InputFilter that keeps a field within a weighted length, maxLength, by accepting, truncating
 * or rejecting each edit. getCurLength and sub share one weighting rule.
 */
package com.dormero.liveapp.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

public class CustomCoinNameFilter implements InputFilter {

    private int maxLength;

    public CustomCoinNameFilter(int maxByteLimit) {
        this.maxLength = maxByteLimit;
    }

    // Limits input by byte-like length: ASCII counts 1, other characters count 2
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Returning null keeps the source unchanged, and returning "" drops it entirely.
        if (TextUtils.isEmpty(source)) return null;
        int allLength = getCurLength(source);
        int destCount = 0;
        // destCount is the weight of the text that remains after the replaced range dstart..dend
        // is removed.
        if (dest.length() != 0)
            destCount = getCurLength(dest) - getCurLength(dest.subSequence(dstart, dend));
        if (destCount >= maxLength) return "";

        // With limit 10 and dest "abcd" (weight 4), inserting three non-ASCII characters (weight
        // 6) passes; four (weight 8) are cut by sub to the first three.
        if (destCount + allLength <= maxLength) {
            return null;
        } else {
            // For empty dest, destCount is 0, so both branches cut to the same budget.
            if (dest.length() == 0)
                return sub(source, maxLength);
            else
                return sub(source, maxLength - destCount);
        }
    }

    /**
     * The cut stops before any character that would take the running count past the limit.
     */
    private CharSequence sub(CharSequence s, int maxLength) {
        int curLength = 0;
        int pos = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < 128) curLength += 1;
            else curLength += 2;
            if (curLength > maxLength)
                return s.subSequence(0, pos);
            pos++;
        }
        return s;
    }

    private int getCurLength(CharSequence s) {
        if (s == null) return 0;
        int length = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < 128) length += 1;
            else length += 2;
        }
        return length;
    }
}
