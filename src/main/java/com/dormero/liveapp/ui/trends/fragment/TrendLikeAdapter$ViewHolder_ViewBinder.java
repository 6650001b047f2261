/*
 * Supplies the binder for TrendLikeAdapter row holders: bind builds a binding that fills the
 * holder's view fields from source and can later clear them.
 */
package com.dormero.liveapp.ui.trends.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrendLikeAdapter$ViewHolder_ViewBinder implements ViewBinder<TrendLikeAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, TrendLikeAdapter.ViewHolder target, Object source) {
    return new TrendLikeAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
