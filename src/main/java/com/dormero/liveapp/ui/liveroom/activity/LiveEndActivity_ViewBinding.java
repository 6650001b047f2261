/*
 * Connects a LiveEndActivity to its layout. The constructor looks up each view by id, stores it in
 * the activity's fields, and wires tv_main to main and rl_bottom to back through debounced click
 * listeners. unbind reverses this by clearing the fields and both listeners, and it may be called
 * only once.
 */
package com.dormero.liveapp.ui.liveroom.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;
import com.dormero.liveapp.widget.RatioLayout;

/**
 * <p>
 * Generated code from Butter Knife. Do not modify!
 */
public class LiveEndActivity_ViewBinding<T extends LiveEndActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the tv_main view so unbind can detach its click listener after the activity field is
   * cleared.
   */
  private View view2131297338;

  private View view2131297006;

  public LiveEndActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has a
    // different type, so a layout change must keep these ids and types.
    target.tv_time = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_members = finder.findRequiredViewAsType(source, R.id.tv_members, "field 'tv_members'", TextView.class);
    target.tv_tickets = finder.findRequiredViewAsType(source, R.id.tv_tickets, "field 'tv_tickets'", TextView.class);
    target.tv_nickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_main, "field 'tv_main' and method 'main'");
    target.tv_main = finder.castView(view, R.id.tv_main, "field 'tv_main'", TextView.class);
    view2131297338 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not open the profile
    // route twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.main();
      }
    });
    target.radio = finder.findRequiredViewAsType(source, R.id.radio, "field 'radio'", RatioLayout.class);
    target.iv_image = finder.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rl_bottom' and method 'back'");
    target.rl_bottom = finder.castView(view, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    view2131297006 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tv_start = finder.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    target.tv_end = finder.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws because the first call set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_time = null;
    target.tv_members = null;
    target.tv_tickets = null;
    target.tv_nickname = null;
    target.tv_main = null;
    target.radio = null;
    target.iv_image = null;
    target.rl_bottom = null;
    target.tv_start = null;
    target.tv_end = null;

    view2131297338.setOnClickListener(null);
    view2131297338 = null;
    view2131297006.setOnClickListener(null);
    view2131297006 = null;

    this.target = null;
  }
}
