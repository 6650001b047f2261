/*
 * Wires a row holder's six view fields to views found by id in the source, and clears them again
 * on unbind.
 */
package com.dormero.liveapp.ui.trends.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;

public class TrendLikeAdapter$ViewHolder_ViewBinding<T extends TrendLikeAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required and typed, so a layout that lacks one of these ids or holds a
   * different view type fails here.
   */
  public TrendLikeAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.head = finder.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
    target.same = finder.findRequiredViewAsType(source, R.id.same, "field 'same'", TextView.class);
    target.follow = finder.findRequiredViewAsType(source, R.id.follow, "field 'follow'", ImageView.class);
    target.sex = finder.findRequiredViewAsType(source, R.id.sex, "field 'sex'", ImageView.class);
    target.level = finder.findRequiredViewAsType(source, R.id.level, "field 'level'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.name = null;
    target.head = null;
    target.same = null;
    target.follow = null;
    target.sex = null;
    target.level = null;

    // Dropping target marks the binding as used up, which is what the null check above relies on.
    this.target = null;
  }
}
