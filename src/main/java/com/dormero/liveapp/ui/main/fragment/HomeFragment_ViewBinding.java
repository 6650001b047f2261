/*
 * Looks up HomeFragment's five views by resource id in the constructor and assigns them to its
 * package-private fields, then sets them all back to null in unbind.
 */
package com.dormero.liveapp.ui.main.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * The bound fragment is kept so that unbind knows which fields to clear; it is set to null
   * afterwards.
   */
  protected T target;

  public HomeFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup fails when the id is missing or the view has another type, and the
    // quoted field name identifies it in the error.
    target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.pullView, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView_live = finder.findRequiredViewAsType(source, R.id.recyclerView_live1, "field 'recyclerView_live'", RecyclerView.class);
    target.view_load = finder.findRequiredView(source, R.id.view_load, "field 'view_load'");
    target.null_tip = finder.findRequiredViewAsType(source, R.id.ll_null_tip, "field 'null_tip'", LinearLayout.class);
    target.tv_null = finder.findRequiredViewAsType(source, R.id.tv_null_data, "field 'tv_null'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeRefreshLayout = null;
    target.recyclerView_live = null;
    target.view_load = null;
    target.null_tip = null;
    target.tv_null = null;

    this.target = null;
  }
}
