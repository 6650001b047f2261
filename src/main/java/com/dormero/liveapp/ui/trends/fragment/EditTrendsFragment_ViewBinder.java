/*
 * Hands ButterKnife an EditTrendsFragment_ViewBinding for the given fragment and view source,
 * which performs the actual binding.
 */
package com.dormero.liveapp.ui.trends.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditTrendsFragment_ViewBinder implements ViewBinder<EditTrendsFragment> {
  @Override
  public Unbinder bind(Finder finder, EditTrendsFragment target, Object source) {
    return new EditTrendsFragment_ViewBinding<>(target, finder, source);
  }
}
