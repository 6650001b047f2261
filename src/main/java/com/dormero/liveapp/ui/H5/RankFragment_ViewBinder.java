/*
 * Lets ButterKnife bind a RankFragment: bind creates a RankFragment_ViewBinding, which does all
 * lookups, and returns it as the Unbinder.
 */
package com.dormero.liveapp.ui.H5;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RankFragment_ViewBinder implements ViewBinder<com.dormero.liveapp.ui.H5.RankFragment> {
  @Override
  public Unbinder bind(Finder finder, com.dormero.liveapp.ui.H5.RankFragment target,
      Object source) {
    return new com.dormero.liveapp.ui.H5.RankFragment_ViewBinding<>(target, finder, source);
  }
}
