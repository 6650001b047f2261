/*
 * Stands in for ListItemsVisibilityCalculator of the visibility utils library
 * (com.volokh.danylo.visibility_utils.calculator): works out, as a list scrolls, which item is
 * active.
 */
package com.volokh.danylo.visibility_utils.calculator;

import com.volokh.danylo.visibility_utils.scroll_utils.ItemsPositionGetter;

public interface ListItemsVisibilityCalculator {

    void onScroll(ItemsPositionGetter itemsPositionGetter, int firstVisibleItem, int visibleItemCount, int scrollState);

    void onScrollStateIdle(ItemsPositionGetter itemsPositionGetter, int firstVisiblePosition, int lastVisiblePosition);
}
