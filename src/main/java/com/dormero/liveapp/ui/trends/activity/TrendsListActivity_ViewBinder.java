/*
 * Hands ButterKnife a TrendsListActivity_ViewBinding for the given activity and view source, which
 * performs the actual binding.
 */
package com.dormero.liveapp.ui.trends.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrendsListActivity_ViewBinder implements ViewBinder<TrendsListActivity> {
  @Override
  public Unbinder bind(Finder finder, TrendsListActivity target, Object source) {
    return new TrendsListActivity_ViewBinding<>(target, finder, source);
  }
}
