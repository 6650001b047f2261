/*
 * Stands in for HeaderAndFooterWrapper of the base-adapter library
 * (com.zhy.adapter.recyclerview.wrapper): shows header views above the rows of the adapter it
 * wraps.
 */
package com.zhy.adapter.recyclerview.wrapper;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Only header views are kept here; the library's wrapper also takes footer views, shown after the
 * inner rows under their own view types.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int BASE_ITEM_TYPE_HEADER = 100000;

    private final List<View> mHeaderViews = new ArrayList<>();
    private final RecyclerView.Adapter mInnerAdapter;

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
        // The library's wrapper does not watch the inner adapter, so callers notify the wrapper
        // themselves; here any change to the inner adapter makes the wrapper redraw every row.
        WrapperUtils.forwardChanges(adapter, this);
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
    }

    private boolean isHeaderViewPos(int position) {
        return position < mHeaderViews.size();
    }

    private boolean isHeaderType(int viewType) {
        return viewType >= BASE_ITEM_TYPE_HEADER && viewType < BASE_ITEM_TYPE_HEADER + mHeaderViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderViewPos(position)) {
            return BASE_ITEM_TYPE_HEADER + position;
        }
        return mInnerAdapter.getItemViewType(position - mHeaderViews.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (isHeaderType(viewType)) {
            View header = mHeaderViews.get(viewType - BASE_ITEM_TYPE_HEADER);
            // Unlike the library, which hands the header view to its holder as it is, this stub
            // first takes the view out of any parent it still has.
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            return new ViewHolder(parent.getContext(), header);
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!isHeaderViewPos(position)) {
            mInnerAdapter.onBindViewHolder(holder, position - mHeaderViews.size());
        }
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + mInnerAdapter.getItemCount();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        WrapperUtils.onAttachedToRecyclerView(mInnerAdapter, recyclerView, this::isHeaderViewPos);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (!isHeaderType(holder.getItemViewType())) {
            mInnerAdapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (!isHeaderType(holder.getItemViewType())) {
            mInnerAdapter.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (!isHeaderType(holder.getItemViewType())) {
            mInnerAdapter.onViewRecycled(holder);
        }
    }
}
