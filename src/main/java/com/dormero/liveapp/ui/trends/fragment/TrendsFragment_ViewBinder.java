/*
 * Adapts the fragment to ButterKnife's binder interface. bind builds a TrendsFragment_ViewBinding,
 * which does every view lookup at once, and returns it as the Unbinder to call later.
 */
package com.dormero.liveapp.ui.trends.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// CHECKSTYLE:OFF
public final class TrendsFragment_ViewBinder implements ViewBinder<TrendsFragment> {
  @Override
  public Unbinder bind(Finder finder, TrendsFragment target, Object source) {
    return new TrendsFragment_ViewBinding<>(target, finder, source);
  }
}
// CHECKSTYLE:ON
