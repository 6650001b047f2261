/*
 * Creates a ContributionRankActivity_ViewBinding for the given activity, which looks up its views
 * and wires its title bar clicks.
 */
package com.dormero.liveapp.ui.infor.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ContributionRankActivity_ViewBinder implements ViewBinder<ContributionRankActivity> {
  @Override
  public Unbinder bind(Finder finder, ContributionRankActivity target, Object source) {
    return new ContributionRankActivity_ViewBinding<>(target, finder, source);
  }
}
