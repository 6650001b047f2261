/*
 * Binds twelve view fields of RankFragment to views looked up in source and routes taps on
 * show_guard to showGuardDialog. The constructor fills every field in one pass. unbind clears them
 * and removes the click listener, after which the binding is spent and a repeated unbind throws.
 */
package com.dormero.liveapp.ui.H5;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;

public class RankFragment_ViewBinding<T extends com.dormero.liveapp.ui.H5.RankFragment> implements Unbinder {
  protected T target;

  /**
   * The show_guard view, retained so unbind can detach its click listener.
   */
  private View view2131755341;

  public RankFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a view of another type aborts binding with an
    // exception that names the field.
    target.recycler_view_rank_list = finder.findRequiredViewAsType(source, R.id.recycler_view_rank_list, "field 'recycler_view_rank_list'", RecyclerView.class);
    target.tv_null_data = finder.findRequiredViewAsType(source, R.id.tv_null_data, "field 'tv_null_data'", TextView.class);
    target.ll_null_tip = finder.findRequiredViewAsType(source, R.id.ll_null_tip, "field 'll_null_tip'", LinearLayout.class);
    target.my_image_head = finder.findRequiredViewAsType(source, R.id.my_image_head, "field 'my_image_head'", ImageView.class);
    target.tv_my_nickname = finder.findRequiredViewAsType(source, R.id.tv_my_nickname, "field 'tv_my_nickname'", TextView.class);
    target.tv_my_level = finder.findRequiredViewAsType(source, R.id.tv_my_level, "field 'tv_my_level'", TextView.class);
    target.tv_my_consume_count = finder.findRequiredViewAsType(source, R.id.tv_my_consume_count, "field 'tv_my_consume_count'", TextView.class);
    target.my_rank_id = finder.findRequiredViewAsType(source, R.id.my_rank_id, "field 'my_rank_id'", TextView.class);
    target.iv_rank_id = finder.findRequiredViewAsType(source, R.id.iv_rank_id, "field 'iv_rank_id'", ImageView.class);
    target.tv_my_consume = finder.findRequiredViewAsType(source, R.id.tv_my_consume, "field 'tv_my_consume'", TextView.class);
    target.rl_bottom = finder.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    // show_guard has two roles, so it is fetched once as a plain View; that same instance is then
    // cast for the guard field and given the listener.
    view = finder.findRequiredView(source, R.id.show_guard, "field 'guard' and method 'showGuardDialog'");
    // castView checks that the view really is a RelativeLayout before it is assigned.
    target.guard = finder.castView(view, R.id.show_guard, "field 'guard'", RelativeLayout.class);
    view2131755341 = view;
    // Debounced so rapid repeat taps do not run showGuardDialog several times in a burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showGuardDialog();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // this.target becomes null at the end of unbind, so this check stops unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the fields means the fragment no longer holds these views after unbinding.
    target.recycler_view_rank_list = null;
    target.tv_null_data = null;
    target.ll_null_tip = null;
    target.my_image_head = null;
    target.tv_my_nickname = null;
    target.tv_my_level = null;
    target.tv_my_consume_count = null;
    target.my_rank_id = null;
    target.iv_rank_id = null;
    target.tv_my_consume = null;
    target.rl_bottom = null;
    target.guard = null;

    // Removing the listener cuts the path from the view back to the fragment through the anonymous
    // listener.
    view2131755341.setOnClickListener(null);
    view2131755341 = null;

    this.target = null;
  }
}
