/*
 * Builds the strings for ArrayWheelAdapter once, at construction, from the range min..max; later
 * changes need a new adapter.
 */
package io.vellenor.common.widget.wheelview.adapter;

import android.content.Context;

/**
 * Shows the whole numbers from min to max, each through an optional String.format pattern.
 */
public class NumericWheelAdapter extends ArrayWheelAdapter<String> {

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context, values(minValue, maxValue, format));
    }

    private static String[] values(int minValue, int maxValue, String format) {
        // The size is max - min + 1, e.g. 1..12 gives 12 entries, and a max below min gives an
        // empty array. With the format "%02d", 5 becomes "05".
        String[] values = new String[Math.max(0, maxValue - minValue + 1)];
        for (int i = 0; i < values.length; i++) {
            values[i] = format == null ? Integer.toString(minValue + i) : String.format(format, minValue + i);
        }
        return values;
    }
}
