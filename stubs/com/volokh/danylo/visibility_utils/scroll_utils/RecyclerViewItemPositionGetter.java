/*
 * Stands in for RecyclerViewItemPositionGetter of the visibility utils library
 * (com.volokh.danylo.visibility_utils.scroll_utils): the ItemsPositionGetter of a RecyclerView laid
 * out by a LinearLayoutManager.
 */
package com.volokh.danylo.visibility_utils.scroll_utils;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewItemPositionGetter implements ItemsPositionGetter {
    private final LinearLayoutManager mLayoutManager;

    public RecyclerViewItemPositionGetter(LinearLayoutManager layoutManager, RecyclerView recyclerView) {
        mLayoutManager = layoutManager;
    }

    @Override
    public View getViewAt(int position) {
        return mLayoutManager.findViewByPosition(position);
    }
}
