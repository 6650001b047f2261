/*
 * Creates a ContributionActivity_ViewBinding for the given activity, which binds its views and its
 * back click.
 */
package com.dormero.liveapp.ui.infor.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class  ContributionActivity_ViewBinder implements ViewBinder<ContributionActivity> {
  @Override
  public Unbinder bind(Finder finder, ContributionActivity target, Object source) {
    return new ContributionActivity_ViewBinding<>(target, finder, source);
  }
}
