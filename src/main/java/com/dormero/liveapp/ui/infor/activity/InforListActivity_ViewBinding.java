/*
 * Binds InforListActivity's title bar, recycler, pull-to-refresh view and empty-state views to
 * layout ids, and makes the left title icon call back(). Every lookup runs in the constructor, and
 * a required id that finds no view fails there. unbind() nulls all seven fields, removes the one
 * click listener and clears target, so a second call throws.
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

public class InforListActivity_ViewBinding<T extends InforListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.imageView_title_left because unbind() nulls the target fields before it
   * removes this listener.
   */
  private View imageViewTitleLeftView;

  public InforListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.textView_title = finder.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    // One lookup feeds both the typed field and the back() click handler.
    view = finder.findRequiredView(source, R.id.imageView_title_left, "field 'imageView_title_left' and method 'back'");
    target.imageView_title_left = finder.castView(view, R.id.imageView_title_left, "field 'imageView_title_left'", ImageView.class);
    imageViewTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.imageView_title_right = finder.findRequiredViewAsType(source, R.id.imageView_title_right, "field 'imageView_title_right'", ImageView.class);
    // Field name and layout id differ: infor_list_recycler is looked up under
    // R.id.comm_lives_recycler, so the layout must keep that id.
    target.infor_list_recycler = finder.findRequiredViewAsType(source, R.id.comm_lives_recycler, "field 'infor_list_recycler'", RecyclerView.class);
    target.pullView = finder.findRequiredViewAsType(source, R.id.pullView, "field 'pullView'", PullToRefreshView.class);
    target.tv_null_data = finder.findRequiredViewAsType(source, R.id.tv_null_data, "field 'tv_null_data'", TextView.class);
    target.ll_null_tip = finder.findRequiredViewAsType(source, R.id.ll_null_tip, "field 'll_null_tip'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textView_title = null;
    target.imageView_title_left = null;
    target.imageView_title_right = null;
    target.infor_list_recycler = null;
    target.pullView = null;
    target.tv_null_data = null;
    target.ll_null_tip = null;

    imageViewTitleLeftView.setOnClickListener(null);
    imageViewTitleLeftView = null;

    this.target = null;
  }
}
