/*
 * Binds the fragment's four views by id and wires the iv_top click to top(), then undoes all of it
 * in unbind. The constructor fills the target's fields from source, and the findRequired calls
 * throw when an id is missing or has the wrong type, so the layout must contain all four views.
 * iv_top is also kept in its own field, so unbind can detach its listener.
 */
package com.dormero.liveapp.ui.trends.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.anthony.pullrefreshview.PullToRefreshView;
import com.dormero.liveapp.R;

public class TrendRecommendFragment_ViewBinding<T extends TrendRecommendFragment> implements Unbinder {
  protected T target;

  private View view2131296789;

  public TrendRecommendFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.swipe_refresh_layout = finder.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", PullToRefreshView.class);
    target.recycler_view_trends = finder.findRequiredViewAsType(source, R.id.recycler_view_trends, "field 'recycler_view_trends'", RecyclerView.class);
    target.view_load = finder.findRequiredView(source, R.id.view_load, "field 'view_load'");
    view = finder.findRequiredView(source, R.id.iv_top, "field 'iv_top' and method 'top'");
    target.iv_top = finder.castView(view, R.id.iv_top, "field 'iv_top'", ImageView.class);
    view2131296789 = view;
    // DebouncingOnClickListener ignores further clicks until the first one has been handled, so
    // rapid taps scroll to the top once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.top();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipe_refresh_layout = null;
    target.recycler_view_trends = null;
    target.view_load = null;
    target.iv_top = null;

    // The listener is detached through the kept view, because the target's iv_top field was just
    // cleared.
    view2131296789.setOnClickListener(null);
    view2131296789 = null;

    this.target = null;
  }
}
