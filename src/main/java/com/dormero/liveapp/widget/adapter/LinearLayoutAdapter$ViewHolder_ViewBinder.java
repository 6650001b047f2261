/*
 * Binds LinearLayoutAdapter.ViewHolder for ButterKnife: bind creates the matching ViewBinding,
 * which fills the holder's views and serves as its Unbinder.
 */
package com.dormero.liveapp.widget.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LinearLayoutAdapter$ViewHolder_ViewBinder
    implements ViewBinder<LinearLayoutAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, LinearLayoutAdapter.ViewHolder target, Object source) {
    return new LinearLayoutAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
