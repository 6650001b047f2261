/*
 * Binds a FollowNotificationActivity's two text fields and two click targets from a layout source
 * with ButterKnife, and releases them again in unbind. The constructor finds each view, writes the
 * text views into the target, and keeps the clickable views so that unbind can detach their
 * listeners. unbind nulls the target, so a second call throws.
 */
package com.dormero.liveapp.ui.login.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;

public class FollowNotificationActivity_ViewBinding<T extends FollowNotificationActivity> implements Unbinder {
  protected T target;

  private View noGotoView;

  private View gotoView;

  public FollowNotificationActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tv_nickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The nogoto view has no field on the target. It is held here only so that unbind can clear
    // its listener.
    view = finder.findRequiredView(source, R.id.tv_nogoto, "method 'back'");
    noGotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_goto, "method 'go_to'");
    gotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.go_to();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_nickname = null;
    target.tv_title = null;

    noGotoView.setOnClickListener(null);
    noGotoView = null;
    gotoView.setOnClickListener(null);
    gotoView = null;

    this.target = null;
  }
}
