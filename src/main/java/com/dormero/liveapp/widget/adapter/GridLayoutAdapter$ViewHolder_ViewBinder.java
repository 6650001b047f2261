/*
 * Lets ButterKnife bind a GridLayoutAdapter.ViewHolder: given the holder and its source view, it
 * returns a binding that assigns the icon and text fields.
 */
package com.dormero.liveapp.widget.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GridLayoutAdapter$ViewHolder_ViewBinder implements ViewBinder<GridLayoutAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, GridLayoutAdapter.ViewHolder target, Object source) {
    return new GridLayoutAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
