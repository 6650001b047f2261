/*
 * Drives the swipe-away card stack: it allows only left/right swipes while the list uses
 * CardLayoutManager, and rotates the top card and rescales the cards beneath it as it moves.
 * CardLayoutManager starts each swipe itself from a touch on the top card, since swiping on the
 * item view is turned off here. When a swipe completes, the item is removed from the shared data
 * list and the adapter is refreshed, which re-runs the layout for the next card. The optional
 * OnSwipeListener gets progress while dragging, the removed item after a swipe, and a final call
 * once the adapter is empty.
 */
package com.dormero.liveapp.widget.cardview;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CardItemTouchHelperCallback<T> extends ItemTouchHelper.Callback {

    private final RecyclerView.Adapter adapter;
    /**
     * Same list the adapter shows; onSwiped removes from it by layout position, so its order must
     * match the adapter positions.
     */
    private List<T> dataList;

    private OnSwipeListener<T> mListener;

    public CardItemTouchHelperCallback(RecyclerView.Adapter adapter, List<T> dataList) {
        this.adapter = adapter;
        this.dataList = dataList;
    }

    public CardItemTouchHelperCallback(RecyclerView.Adapter adapter, List<T> dataList, OnSwipeListener<T> listener) {
        this.adapter = adapter;
        this.dataList = dataList;
        this.mListener = listener;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // Returning false means ItemTouchHelper never begins a swipe by itself; only the
        // startSwipe call in CardLayoutManager's touch listener does.
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = 0;
        int swipeFlags;
        // Swipes are enabled only under CardLayoutManager, whose child order and transforms
        // onChildDraw relies on; dragging to reorder is never enabled.
        if (recyclerView.getLayoutManager() instanceof CardLayoutManager) {
            swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            swipeFlags = 0;
        }
        return makeMovementFlags(dragFlags, swipeFlags);

    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        // The layout manager sets this listener only on the top card and never clears it
        // elsewhere, so it is dropped here so a reused view cannot start a swipe from a lower
        // layer.
        viewHolder.itemView.setOnTouchListener(null);
        int layoutPosition = viewHolder.getLayoutPosition();
        T remove = dataList.remove(layoutPosition);
        // A full refresh makes CardLayoutManager lay out again, so the next item becomes the top
        // card at position 0 and receives the touch listener.
        adapter.notifyDataSetChanged();
        if (mListener != null) {
            // Only LEFT maps to SWIPED_LEFT; any other direction is reported as SWIPED_RIGHT.
            mListener.onSwiped(viewHolder, remove, (i == ItemTouchHelper.LEFT) ? CardConfig.SWIPED_LEFT : CardConfig.SWIPED_RIGHT);
        }
        // Checked after the removal, so onSwipedClear fires once, when the last card has been
        // swiped.
        if (adapter.getItemCount() == 0) {
            if (mListener != null) {
                mListener.onSwipedClear();
            }
        }
    }

    public void setOnSwipedListener(OnSwipeListener<T> listener) {
        this.mListener = listener;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        View itemView = viewHolder.itemView;
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            /*
              view is swiping , set item rotate
              rotation: distance to center
             */
            float threshold = getThreshold(recyclerView, viewHolder);
            // The ratio is clamped to [-1, 1]. Example: a 1000px-wide list with the default 0.5
            // threshold gives 500; dX = 250 makes 0.5, so the card turns 7.5 degrees.
            float rotateDegree = dX / threshold;
            if (rotateDegree > 1) {
                rotateDegree = 1;
            } else if (rotateDegree < -1) {
                rotateDegree = -1;
            }
            itemView.setRotation(rotateDegree * CardConfig.DEFAULT_ROTATE_DEGREE);

            /*
                view is swiping , then scale and offset the cards below it
             */
            int childSize = recyclerView.getChildCount();
            // Children are added bottom card first, so the last child is the card being swiped.
            // With more than two children, index 0 (the third layer) is skipped, so it stays
            // hidden behind the second layer.
            if (childSize > CardConfig.DEFAULT_SHOW_ITEM) {
                for (int position = 1; position < childSize - 1; position++) {
                    View itemTransformView = recyclerView.getChildAt(position);
                    // Example with three children at ratio 0.5: the child at index 1 has level 1,
                    // so its scale goes from 0.9 to 0.95 and its offset from h/14 to half of that,
                    // moving it toward the top card's place.
                    int level = childSize - position - 1;
                    //第2层，scale=0.9
                    float scale = 1.0f - level * CardConfig.DEFAULT_SCALE;
                    itemTransformView.setScaleX(scale + Math.abs(rotateDegree) * CardConfig.DEFAULT_SCALE);
                    itemTransformView.setScaleY(scale + Math.abs(rotateDegree) * CardConfig.DEFAULT_SCALE);
                    itemTransformView.setTranslationY((level - Math.abs(rotateDegree)) * itemView.getMeasuredHeight() / CardConfig.DEFAULT_TRANSLATE_Y);
                }

            } else {
                // With two or fewer children, every card below the top one, starting at index 0,
                // is moved toward the top position.
                for (int position = 0; position < childSize - 1; position++) {
                    View itemTransformView = recyclerView.getChildAt(position);
                    int level = childSize - position - 1;
                    //第2层，scale=0.9
                    float scale = 1.0f - level * CardConfig.DEFAULT_SCALE;
                    itemTransformView.setScaleX(scale + Math.abs(rotateDegree) * CardConfig.DEFAULT_SCALE);
                    itemTransformView.setScaleY(scale + Math.abs(rotateDegree) * CardConfig.DEFAULT_SCALE);
                    itemTransformView.setTranslationY((level - Math.abs(rotateDegree)) * itemView.getMeasuredHeight() / CardConfig.DEFAULT_TRANSLATE_Y);
                }
            }

            if (mListener != null) {
                if (rotateDegree != 0) {
                    // The ratio is the clamped value in [-1, 1], not the rotation in degrees.
                    mListener.onSwiping(viewHolder, rotateDegree, (rotateDegree < 0) ? CardConfig.SWIPING_LEFT : CardConfig.SWIPING_RIGHT);
                } else {
                    mListener.onSwiping(viewHolder, rotateDegree, CardConfig.SWIPING_NONE);
                }
            }
        }

    }

    private float getThreshold(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Distance in pixels at which the rotation reaches its full DEFAULT_ROTATE_DEGREE; it is
        // based on the list width, not the card width.
        return recyclerView.getWidth() * getSwipeThreshold(viewHolder);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // onChildDraw sets the rotation directly, so it must be reset here or a reused view would
        // keep its tilt.
        viewHolder.itemView.setRotation(0);
    }
}
