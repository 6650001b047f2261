/*
 * Assigns LikeListActivity's recycler view, back button and refresh layout from the source by id,
 * and fails if a required view is missing. Unbind clears these fields so the activity no longer
 * holds the views.
 */
package com.dormero.liveapp.ui.trends.activity;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;

public class LikeListActivity_ViewBinding<T extends LikeListActivity> implements Unbinder {
    protected T target;

    public LikeListActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.refresh = finder.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is set to null after the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.back = null;
        target.refresh = null;

        this.target = null;
    }
}
