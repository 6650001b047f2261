package com.dormero.liveapp.widget.cardview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Callbacks from CardItemTouchHelperCallback. onSwiped gets the item already removed from the
 * list; onSwiping gets a ratio in [-1, 1]; onSwipedClear follows onSwiped for the last card.
 */
public interface OnSwipeListener<T> {
    /**
     *
     * @param viewHolder current recycler view holder
     * @param t the current data bean
     * @param direction swiped direction:
    *             {@link CardConfig#SWIPED_LEFT} ,
    *             {@link CardConfig#SWIPED_RIGHT}
     */
    void onSwiped(RecyclerView.ViewHolder viewHolder, T t, int direction);

    /**
     *
     * @param viewHolder current recycler view holder
     * @param ratio : view current translateX ratio
     * @param direction : swiping direction:
    *             {@link CardConfig#SWIPING_LEFT} ,
    *             {@link CardConfig#SWIPING_RIGHT}
    *             {@link CardConfig#SWIPING_NONE}
     */
    void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction);

    /**
     * when card swiped all cards
     */
    void onSwipedClear();
}
