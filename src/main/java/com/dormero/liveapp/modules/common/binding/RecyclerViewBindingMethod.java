/*
 * Static helpers that push item lists into a RecyclerView and turn a SwipeRefreshLayout spinner on
 * or off. The first call for a view creates the adapter from the list. Later calls reuse that
 * adapter and either append to or replace its data, depending on the mode.
 */
package com.dormero.liveapp.modules.common.binding;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dormero.liveapp.modules.common.adapter.RecyclerViewBindingItem;
import com.dormero.liveapp.modules.common.adapter.RecyclerViewDataBindingAdapter;
import com.dormero.liveapp.modules.common.adapter.RecyclerViewDataMode;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewBindingMethod {

    /**
     * @param recyclerView recyclerView
     * @param entities     items
     */
    public static void bindRecyclerViewItem(RecyclerView recyclerView, List<? extends RecyclerViewBindingItem<?>> entities) {
        // Defaults to CLEAR, so the new list replaces whatever the adapter held.
        bindRecyclerViewItem(recyclerView, entities, RecyclerViewDataMode.CLEAR);
    }

    /**
     * @param recyclerView recyclerView
     * @param entities     items
     * @param refreshData  刷新模式.
     */
    public static void bindRecyclerViewItem(RecyclerView recyclerView, List<? extends RecyclerViewBindingItem<?>> entities, RecyclerViewDataMode refreshData) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof RecyclerViewDataBindingAdapter) {
            // A null list leaves an existing adapter's data untouched.
            if (entities != null) {
                // ADD 追加数据，其他模式替换全部数据
                switch (refreshData) {
                    case ADD:
                        ((RecyclerViewDataBindingAdapter) adapter).addData(entities);
                        break;
                    case CLEAR:
                    default:
                        ((RecyclerViewDataBindingAdapter) adapter).updateData(entities);
                        break;
                }
            }
        } else {
            Context context = recyclerView.getContext();
            // A null list still creates the adapter, starting empty, so later calls for this view
            // take the update branch above.
            List<? extends RecyclerViewBindingItem<?>> items = entities == null ? new ArrayList<>() : entities;
            // The adapter gets a LifecycleOwner only when the view's context is one; otherwise it
            // gets null.
            LifecycleOwner owner = context instanceof LifecycleOwner ? (LifecycleOwner) context : null;
            recyclerView.setAdapter(new RecyclerViewDataBindingAdapter(items, owner));
        }
    }

    public static void bindRefreshLayout(SwipeRefreshLayout refreshLayout, boolean isRefreshing) {
        refreshLayout.setRefreshing(isRefreshing);
    }

}
