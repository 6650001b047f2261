/*
 * Assigns the list fragment's RecyclerView, header text and empty-state views from the inflated
 * layout and nulls them on unbind; binding fails if any required id is missing.
 */
package com.dormero.liveapp.ui.liveroom.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;

public class LiveRoomManagerListFragment_ViewBinding<T extends LiveRoomManagerListFragment> implements Unbinder {
  protected T target;

  public LiveRoomManagerListFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.tv_renshu = finder.findRequiredViewAsType(source, R.id.tv_renshu, "field 'tv_renshu'", TextView.class);
    // Layout ids differ from the field names here: ll_null_tip fills null_layout and tv_null_data
    // fills tv_null.
    target.null_layout = finder.findRequiredViewAsType(source, R.id.ll_null_tip, "field 'null_layout'", LinearLayout.class);
    target.tv_null = finder.findRequiredViewAsType(source, R.id.tv_null_data, "field 'tv_null'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler_view = null;
    target.tv_renshu = null;
    target.null_layout = null;
    target.tv_null = null;

    this.target = null;
  }
}
