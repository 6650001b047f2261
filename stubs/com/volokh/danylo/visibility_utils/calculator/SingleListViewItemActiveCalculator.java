/*
 * Stands in for SingleListViewItemActiveCalculator of the visibility utils library
 * (com.volokh.danylo.visibility_utils.calculator): keeps one item of a list active, the most
 * visible one. While the list scrolls the active item keeps its place until less than
 * KEEP_ACTIVE_PERCENTS of it shows; when the list stops the most visible item wins.
 */
package com.volokh.danylo.visibility_utils.calculator;

import android.view.View;

import com.volokh.danylo.visibility_utils.items.ListItem;
import com.volokh.danylo.visibility_utils.scroll_utils.ItemsPositionGetter;

import java.util.List;

public class SingleListViewItemActiveCalculator implements ListItemsVisibilityCalculator {
    private static final int KEEP_ACTIVE_PERCENTS = 70;

    private final Callback<ListItem> mCallback;
    private final List<? extends ListItem> mListItems;
    private int mActivePosition = -1;
    private View mActiveView;

    public SingleListViewItemActiveCalculator(Callback<ListItem> callback, List<? extends ListItem> listItems) {
        mCallback = callback;
        mListItems = listItems;
    }

    @Override
    public void onScroll(ItemsPositionGetter itemsPositionGetter, int firstVisibleItem, int visibleItemCount, int scrollState) {
        if (mActivePosition >= firstVisibleItem && mActivePosition < firstVisibleItem + visibleItemCount
                && mActivePosition < mListItems.size()) {
            View view = itemsPositionGetter.getViewAt(mActivePosition);
            if (view != null && mListItems.get(mActivePosition).getVisibilityPercents(view) >= KEEP_ACTIVE_PERCENTS) {
                return;
            }
        }
        activateMostVisible(itemsPositionGetter, firstVisibleItem, firstVisibleItem + visibleItemCount - 1);
    }

    @Override
    public void onScrollStateIdle(ItemsPositionGetter itemsPositionGetter, int firstVisiblePosition, int lastVisiblePosition) {
        activateMostVisible(itemsPositionGetter, firstVisiblePosition, lastVisiblePosition);
    }

    private void activateMostVisible(ItemsPositionGetter getter, int first, int last) {
        int bestPosition = -1;
        View bestView = null;
        int bestPercents = 0;
        for (int position = Math.max(first, 0); position <= last && position < mListItems.size(); position++) {
            View view = getter.getViewAt(position);
            if (view == null) {
                continue;
            }
            int percents = mListItems.get(position).getVisibilityPercents(view);
            if (percents > bestPercents) {
                bestPercents = percents;
                bestPosition = position;
                bestView = view;
            }
        }
        if (bestView == null || (bestPosition == mActivePosition && bestView == mActiveView)) {
            return;
        }
        if (mActiveView != null && mActivePosition >= 0 && mActivePosition < mListItems.size()) {
            mCallback.deactivateCurrentItem(mListItems.get(mActivePosition), mActiveView, mActivePosition);
        }
        mActivePosition = bestPosition;
        mActiveView = bestView;
        mCallback.activateNewCurrentItem(mListItems.get(bestPosition), bestView, bestPosition);
    }

    public interface Callback<T extends ListItem> {
        void activateNewCurrentItem(T item, View view, int position);

        void deactivateCurrentItem(T item, View view, int position);
    }
}
