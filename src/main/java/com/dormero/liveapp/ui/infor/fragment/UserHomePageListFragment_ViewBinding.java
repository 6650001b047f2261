/*
 * Finds the list fragment's recycler, placeholder layout, message text, button and scroll
 * container in the given source and stores each one in the fragment, then sends debounced button
 * clicks to toPublish. A missing view throws during construction. unbind nulls those fields and
 * detaches the button listener; it may be called only once, and a second call throws.
 */
package com.dormero.liveapp.ui.infor.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;

public class UserHomePageListFragment_ViewBinding<T extends UserHomePageListFragment> implements Unbinder {
  protected T target;

  /**
   * The button is kept here as well so unbind can remove its click listener after the fragment's
   * btn_null field has been cleared.
   */
  private View btnNullView;

  public UserHomePageListFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.recycle_list = finder.findRequiredViewAsType(source, R.id.recycle_list, "field 'recycle_list'", RecyclerView.class);
    target.ll_null_tip = finder.findRequiredViewAsType(source, R.id.ll_null_tip, "field 'll_null_tip'", LinearLayout.class);
    target.tv_null_data = finder.findRequiredViewAsType(source, R.id.tv_null_data, "field 'tv_null_data'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_null, "field 'btn_null' and method 'toPublish'");
    target.btn_null = finder.castView(view, R.id.btn_null, "field 'btn_null'", Button.class);
    btnNullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPublish();
      }
    });
    target.nest_scroll = finder.findRequiredViewAsType(source, R.id.nest_scroll, "field 'nest_scroll'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycle_list = null;
    target.ll_null_tip = null;
    target.tv_null_data = null;
    target.btn_null = null;
    target.nest_scroll = null;

    // Detaching the listener drops the anonymous class's reference to the fragment.
    btnNullView.setOnClickListener(null);
    btnNullView = null;

    this.target = null;
  }
}
