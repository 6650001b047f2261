/*
 * Looks up the recycler, refresh layout and empty-state image by id in the source, checks each
 * one's type, and stores them in the fragment's package-visible fields. unbind nulls those fields
 * and drops the fragment.
 */
package com.dormero.liveapp.ui.main.fragment;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;

public class GoddessFragment_ViewBinding<T extends GoddessFragment> implements Unbinder {
  protected T target;

  public GoddessFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // R.id.refresh binds to refreshLayout; the other two ids match their field names.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.iv_null_data = finder.findRequiredViewAsType(source, R.id.iv_null_data, "field 'iv_null_data'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared the target below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refreshLayout = null;
    target.iv_null_data = null;

    this.target = null;
  }
}
