/*
 * When constructed, binds the fragment's refresh layout, trends list, loading view and top-button
 * image, and routes the image's clicks to the fragment's top method. The clicked view is also kept
 * in a field of its own. That lets unbind detach its click listener after clearing the fragment's
 * four fields. unbind nulls the target and throws on a second call, so it must run exactly once.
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

public class TrendsFragment_ViewBinding<T extends TrendsFragment> implements Unbinder {

  protected T target;

  /**
   * Holds the iv_top view so unbind can still reach it to remove the click listener after the
   * fragment's own field is nulled.
   */
  private View view2131296789;

  public TrendsFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.swipe_refresh_layout = finder.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", PullToRefreshView.class);
    target.recycler_view_trends = finder.findRequiredViewAsType(source, R.id.recycler_view_trends, "field 'recycler_view_trends'", RecyclerView.class);
    target.view_load = finder.findRequiredView(source, R.id.view_load, "field 'view_load'");
    View view;
    view = finder.findRequiredView(source, R.id.iv_top, "field 'iv_top' and method 'top'");
    // castView checks that the found view is an ImageView before it is stored in the fragment.
    target.iv_top = finder.castView(view, R.id.iv_top, "field 'iv_top'", ImageView.class);
    view2131296789 = view;
    // ButterKnife's debouncing listener ignores a click that follows another too closely, so a
    // rapid double tap does not call top twice.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipe_refresh_layout = null;
    target.recycler_view_trends = null;
    target.view_load = null;
    target.iv_top = null;

    // Removing the listener drops the anonymous class's hold on the fragment, which it captured as
    // target.
    view2131296789.setOnClickListener(null);
    view2131296789 = null;

    this.target = null;
  }

}
