/*
 * Part of the stand-in for the wrappers of the base-adapter library
 * (com.zhy.adapter.recyclerview.wrapper): what the header and load-more wrappers share.
 */
package com.zhy.adapter.recyclerview.wrapper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The library's helper also gives wrapper rows the full span in a StaggeredGridLayoutManager; this
 * one widens them only in a GridLayoutManager.
 */
final class WrapperUtils {

    interface FullSpan {
        boolean isFullSpan(int position);
    }

    private WrapperUtils() {
    }

    /** In a grid, the rows the wrapper adds take the whole width. */
    static void onAttachedToRecyclerView(RecyclerView.Adapter<?> inner, RecyclerView recyclerView, FullSpan fullSpan) {
        inner.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) lm;
            final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return fullSpan.isFullSpan(position) ? grid.getSpanCount() : old.getSpanSize(position);
                }
            });
        }
    }

    /** The wrapper redraws whenever the adapter it wraps changes. */
    static void forwardChanges(RecyclerView.Adapter<?> inner, RecyclerView.Adapter<?> wrapper) {
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                wrapper.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                onChanged();
            }
        });
    }
}
