/*
 * Finds the search screen's six views by id in source, stores them in LiveSeekActivity's fields,
 * and wires iv_back to call back(). unbind clears those fields, detaches the back listener and
 * drops the target, so a second call throws IllegalStateException.
 */
package com.dormero.liveapp.ui.main.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.anthony.pullrefreshview.PullToRefreshView;
import com.dormero.liveapp.R;
import com.dormero.liveapp.widget.view.livelist.WKSearchView;

// Generated code from Butter Knife. Do not modify!
public class LiveSeekActivity_ViewBinding<T extends LiveSeekActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener attached to iv_back.
   */
  private View viewBack;

  /**
   * target is final so the anonymous click listener can call back() on it.
   */
  public LiveSeekActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mWkSearchView = finder.findRequiredViewAsType(source, R.id.wk_search_view, "field 'mWkSearchView'", WKSearchView.class);
    target.mRecycler = finder.findRequiredViewAsType(source, R.id.live_more_recycler, "field 'mRecycler'", RecyclerView.class);
    target.mPullView = finder.findRequiredViewAsType(source, R.id.pullView, "field 'mPullView'", PullToRefreshView.class);
    target.mActivityLiveSeek = finder.findRequiredViewAsType(source, R.id.activity_live_seek, "field 'mActivityLiveSeek'", LinearLayout.class);
    target.view_load = finder.findRequiredView(source, R.id.view_load, "field 'view_load'");
    target.tv_recommend = finder.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tv_recommend'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_back, "method 'back'");
    viewBack = view;
    // DebouncingOnClickListener drops extra clicks arriving in quick succession, so a burst of
    // taps calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWkSearchView = null;
    target.mRecycler = null;
    target.mPullView = null;
    target.mActivityLiveSeek = null;
    target.view_load = null;
    target.tv_recommend = null;

    // Removing the listener first means the view no longer reaches target through it after
    // unbinding.
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
