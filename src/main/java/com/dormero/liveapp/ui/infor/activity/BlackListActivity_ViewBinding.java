/*
 * Fills BlackListActivity's view fields from its layout and sends clicks on the title bar's left
 * image to back(). unbind() clears the fields and that listener. Every lookup is required, so the
 * layout must contain each id. A second unbind() throws, because the first one sets target to
 * null.
 */
package com.dormero.liveapp.ui.infor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.anthony.pullrefreshview.PullToRefreshView;
import com.dormero.liveapp.R;

public class BlackListActivity_ViewBinding<T extends BlackListActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back-button view so unbind() can remove its listener.
   */
  private View view2131296668;

  public BlackListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.textView_title = finder.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    view = finder.findRequiredView(source, R.id.imageView_title_left, "field 'imageView_title_left' and method 'back'");
    target.imageView_title_left = finder.castView(view, R.id.imageView_title_left, "field 'imageView_title_left'", ImageView.class);
    view2131296668 = view;
    // ButterKnife's debouncing listener ignores clicks that come too fast after another, so a
    // double tap calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.imageView_title_right = finder.findRequiredViewAsType(source, R.id.imageView_title_right, "field 'imageView_title_right'", ImageView.class);
    // The RecyclerView field infor_list_recycler is filled from the id comm_lives_recycler.
    target.infor_list_recycler = finder.findRequiredViewAsType(source, R.id.comm_lives_recycler, "field 'infor_list_recycler'", RecyclerView.class);
    target.pullView = finder.findRequiredViewAsType(source, R.id.pullView, "field 'pullView'", PullToRefreshView.class);
    target.tv_null_data = finder.findRequiredViewAsType(source, R.id.tv_null_data, "field 'tv_null_data'", TextView.class);
    target.ll_null_tip = finder.findRequiredViewAsType(source, R.id.ll_null_tip, "field 'll_null_tip'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textView_title = null;
    target.imageView_title_left = null;
    target.imageView_title_right = null;
    target.infor_list_recycler = null;
    target.pullView = null;
    target.tv_null_data = null;
    target.ll_null_tip = null;

    // Clearing the listener releases the anonymous class, which keeps a reference to the activity.
    view2131296668.setOnClickListener(null);
    view2131296668 = null;

    this.target = null;
  }
}
