/*
 * Gives ButterKnife a factory that binds a TrendRecommendFragment by building its view binding
 * from a finder and source.
 */
package com.dormero.liveapp.ui.trends.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrendRecommendFragment_ViewBinder implements ViewBinder<TrendRecommendFragment> {
  @Override
  public Unbinder bind(Finder finder, TrendRecommendFragment target, Object source) {
    return new TrendRecommendFragment_ViewBinding<>(target, finder, source);
  }
}
