/*
 * Gives ButterKnife a factory that binds a TrendsFragment2 by building its
 * TrendsFragment2_ViewBinding.
 */
package com.dormero.liveapp.ui.trends.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrendsFragment2_ViewBinder implements ViewBinder<TrendsFragment2> {
  @Override
  public Unbinder bind(Finder finder, TrendsFragment2 target, Object source) {
    return new TrendsFragment2_ViewBinding<>(target, finder, source);
  }
}
