/*
 * Entry point for GuardRankActivity: bind() builds a GuardRankActivity_ViewBinding, which does the
 * lookups, and returns it as the Unbinder.
 */
package com.dormero.liveapp.ui.infor.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GuardRankActivity_ViewBinder implements ViewBinder<GuardRankActivity> {
  @Override
  public Unbinder bind(final Finder finder, final GuardRankActivity target, Object source) {
    return new GuardRankActivity_ViewBinding<>(target, finder, source);
  }
}
