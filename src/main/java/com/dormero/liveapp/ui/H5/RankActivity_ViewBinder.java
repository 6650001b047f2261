/*
 * Lets ButterKnife bind a RankActivity: bind creates a RankActivity_ViewBinding, whose constructor
 * does all lookups, and returns it as the Unbinder.
 */
package com.dormero.liveapp.ui.H5;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RankActivity_ViewBinder implements ViewBinder<com.dormero.liveapp.ui.H5.RankActivity> {
  @Override
  public Unbinder bind(Finder finder, com.dormero.liveapp.ui.H5.RankActivity target,
      Object source) {
    return new com.dormero.liveapp.ui.H5.RankActivity_ViewBinding<>(target, finder, source);
  }
}
