/*
 * Turns a fixed array into wheel rows: each element becomes a centred TextView showing
 * String.valueOf of it, and positions with no element get a blank TextView styled the same way, so
 * all rows line up. Registered observers are held in a DataSetObservable.
 */
package io.vellenor.common.widget.wheelview.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows the items of an array, one line of text each.
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {
    private static final int TEXT_SIZE = 18;
    private static final int PADDING = 8;

    private final Context context;
    private final T[] items;
    private final DataSetObservable observable = new DataSetObservable();

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    /**
     * An out-of-range index gives null instead of throwing; a null element shows as the text
     * "null", since String.valueOf is used.
     */
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= items.length) {
            return null;
        }
        return String.valueOf(items[index]);
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        return textView(convertView, getItemText(index));
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return textView(convertView, "");
    }

    private TextView textView(View convertView, CharSequence text) {
        // A TextView passed in as convertView is reused and restyled; anything else means a new
        // TextView.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TEXT_SIZE);
        // 8 dp of top and bottom padding in pixels, e.g. 24 at density 3; the text size of 18 is
        // in sp, setTextSize's default unit.
        int padding = (int) (PADDING * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        view.setText(text);
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
