/*
 * Builds a vertical column of item views from a WheelViewAdapter, centred on the current index,
 * and rebuilds every row whenever the index, the row count, the cyclic flag or the adapter's data
 * change. Touch moves are turned into whole-row steps that go through setCurrentItem, and the
 * scroll listeners hear the press and the release. dispatchDraw paints two lines around the middle
 * child after the children are drawn. Each rebuild makes new rows, passing null as convertView to
 * the adapter.
 */
package io.vellenor.common.widget.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import io.vellenor.common.widget.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel: it shows the current item in the middle between two lines, with its
 * neighbours above and below, and a drag of one row's height turns it by one item.
 */
public class WheelView extends LinearLayout {
    /**
     * The adapter that fills the rows; dataObserver is registered with it, so a data change
     * rebuilds the rows.
     */
    private WheelViewAdapter viewAdapter;
    private int currentItem;
    /**
     * Rows run from offset -visibleItems/2 to +visibleItems/2, so an even value such as 4 still
     * builds 5 rows (offsets -2..2).
     */
    private int visibleItems = 5;
    private boolean isCyclic;
    /**
     * The Y at which the last whole step was taken; ACTION_MOVE measures the drag from here.
     */
    private float lastTouchY;
    private final Paint linePaint = new Paint();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildItems();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        // A 2 dp line width in pixels, e.g. 6 px at density 3.
        linePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        // Unregistering from the old adapter first stops its later changes from rebuilding this
        // wheel.
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        // A new adapter starts again at its first item.
        currentItem = 0;
        rebuildItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Out-of-range indexes wrap round on a cyclic wheel and stop at the ends otherwise.
     */
    public void setCurrentItem(int index) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (isCyclic) {
            // The double modulo keeps negative indexes in range: with 5 items, -1 gives ((-1 % 5)
            // + 5) % 5 = 4, and 7 gives 2.
            index = ((index % count) + count) % count;
        } else {
            // Clamps to the ends, e.g. -3 becomes 0 and 9 becomes 4 with 5 items.
            index = Math.max(0, Math.min(count - 1, index));
        }
        // When wrapping or clamping leaves the index where it was, the rows are not rebuilt.
        if (index != currentItem) {
            currentItem = index;
            rebuildItems();
        }
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuildItems();
    }

    public void setCyclic(boolean cyclic) {
        isCyclic = cyclic;
        rebuildItems();
    }

    /**
     * @param lineColor a colour resource id
     */
    public void setLineColor(int lineColor) {
        linePaint.setColor(ContextCompat.getColor(getContext(), lineColor));
        invalidate();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void rebuildItems() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        // Example: currentItem 0, visibleItems 5, not cyclic, gives indexes -2..2, so the first
        // two rows are empty items.
        for (int offset = -visibleItems / 2; offset <= visibleItems / 2; offset++) {
            int index = currentItem + offset;
            // The count > 0 check avoids a modulo by zero on an empty adapter.
            if (isCyclic && count > 0) {
                index = ((index % count) + count) % count;
            }
            // Indexes outside the adapter get its empty item, so the row count stays fixed and the
            // current item stays at child visibleItems/2.
            View item = index >= 0 && index < count
                    ? viewAdapter.getItem(index, null, this) : viewAdapter.getEmptyItem(null, this);
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingStarted(this);
                }
                // Returning true on the press claims the gesture, so the later MOVE and UP events
                // come to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                // The row height is the view height split evenly over the children, e.g. 500 px
                // over 5 rows gives 100.
                int rowHeight = getChildCount() == 0 ? 0 : getHeight() / getChildCount();
                if (rowHeight > 0) {
                    // The cast truncates toward zero: a 250 px drag down gives 2 steps and 250 px
                    // up gives -2; a part row gives none.
                    int steps = (int) ((event.getY() - lastTouchY) / rowHeight);
                    if (steps != 0) {
                        // lastTouchY moves on only by the whole steps taken, so in the example
                        // above the leftover 50 px counts toward the next step.
                        lastTouchY += steps * rowHeight;
                        // Dragging down (positive steps) moves to earlier items; setCurrentItem
                        // wraps or clamps the result.
                        setCurrentItem(currentItem - steps);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingFinished(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the lines lie on top of them.
        super.dispatchDraw(canvas);
        int middle = visibleItems / 2;
        // Without an adapter there are no children, so the middle child is checked to exist first.
        if (getChildCount() > middle) {
            View center = getChildAt(middle);
            canvas.drawLine(0, center.getTop(), getWidth(), center.getTop(), linePaint);
            canvas.drawLine(0, center.getBottom(), getWidth(), center.getBottom(), linePaint);
        }
    }
}
