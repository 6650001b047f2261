/*
 * Looks up the trends list and the loading view in the source as soon as it is constructed, and
 * writes them into the fragment's fields. unbind clears both fields and drops the target, so it
 * can run only once.
 */
package com.dormero.liveapp.ui.trends.fragment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;

public class TrendsFragment2_ViewBinding<T extends TrendsFragment2> implements Unbinder {

  protected T target;

  public TrendsFragment2_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredView fails when the id is absent from the source, so both views must exist in
    // the layout being bound.
    target.recycler_view_trends = finder.findRequiredViewAsType(source, R.id.recycler_view_trends, "field 'recycler_view_trends'", RecyclerView.class);
    target.view_load = finder.findRequiredView(source, R.id.view_load, "field 'view_load'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler_view_trends = null;
    target.view_load = null;

    this.target = null;
  }

}
