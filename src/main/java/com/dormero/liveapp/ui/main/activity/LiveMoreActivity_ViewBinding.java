/*
 * Looks up comm_lives_recycler and pullView in source and stores them in LiveMoreActivity's
 * fields; unbind nulls both fields and its own target, so a second unbind throws
 * IllegalStateException.
 */
package com.dormero.liveapp.ui.main.activity;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.anthony.pullrefreshview.PullToRefreshView;
import com.dormero.liveapp.R;

// Generated code from Butter Knife. Do not modify!
public class LiveMoreActivity_ViewBinding<T extends LiveMoreActivity> implements Unbinder {
  protected T target;

  public LiveMoreActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A required view missing from source, or of another type, makes the finder fail with the
    // quoted field name in its message.
    target.mCommLivesRecycler = finder.findRequiredViewAsType(source, R.id.comm_lives_recycler, "field 'mCommLivesRecycler'", RecyclerView.class);
    target.mPullView = finder.findRequiredViewAsType(source, R.id.pullView, "field 'mPullView'", PullToRefreshView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCommLivesRecycler = null;
    target.mPullView = null;

    this.target = null;
  }
}
