/*
 * Binds GuardRankActivity's title text view by id and makes the iv_back view call back() on click.
 * The back view is held only in this class, not on the activity, so unbind() can remove its
 * listener; unbind() then clears target, and a second call throws.
 */
package com.dormero.liveapp.ui.infor.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;

public class GuardRankActivity_ViewBinding<T extends GuardRankActivity> implements Unbinder {
  protected T target;

  private View backView;

  public GuardRankActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Only the click handler is bound here; no activity field receives this view.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
