/*
 * Stands in for LoadMoreWrapper of the base-adapter library (com.zhy.adapter.recyclerview.wrapper):
 * adds a load-more row after the rows of the adapter it wraps and asks for more when that row
 * shows.
 */
package com.zhy.adapter.recyclerview.wrapper;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zhy.adapter.recyclerview.base.ViewHolder;

@SuppressWarnings({"unchecked", "rawtypes"})
public class LoadMoreWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM_TYPE_LOAD_MORE = Integer.MAX_VALUE - 2;

    private final RecyclerView.Adapter mInnerAdapter;
    private int mLoadMoreLayoutId;
    private OnLoadMoreListener mOnLoadMoreListener;

    public LoadMoreWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
        // As in the header wrapper, this forwarding is the stub's own; with the library, callers
        // notify the wrapper after changing the inner adapter.
        WrapperUtils.forwardChanges(adapter, this);
    }

    /**
     * The row shown at the end; 0 shows none, so no more is asked for. Callers notify the change.
     */
    public void setLoadMoreView(int layoutId) {
        // The library's setLoadMoreView returns the wrapper for chaining and also has a form that
        // takes a View; this one takes only a layout id and returns nothing, and neither does
        // setOnLoadMoreListener return the wrapper.
        mLoadMoreLayoutId = layoutId;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    private boolean isLoadMorePos(int position) {
        return mLoadMoreLayoutId != 0 && position >= mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return isLoadMorePos(position) ? ITEM_TYPE_LOAD_MORE : mInnerAdapter.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_LOAD_MORE) {
            return new ViewHolder(parent.getContext(),
                    LayoutInflater.from(parent.getContext()).inflate(mLoadMoreLayoutId, parent, false));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isLoadMorePos(position)) {
            if (mOnLoadMoreListener != null) {
                mOnLoadMoreListener.onLoadMoreRequested();
            }
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mInnerAdapter.getItemCount() + (mLoadMoreLayoutId != 0 ? 1 : 0);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        WrapperUtils.onAttachedToRecyclerView(mInnerAdapter, recyclerView, this::isLoadMorePos);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() != ITEM_TYPE_LOAD_MORE) {
            mInnerAdapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() != ITEM_TYPE_LOAD_MORE) {
            mInnerAdapter.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() != ITEM_TYPE_LOAD_MORE) {
            mInnerAdapter.onViewRecycled(holder);
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMoreRequested();
    }
}
