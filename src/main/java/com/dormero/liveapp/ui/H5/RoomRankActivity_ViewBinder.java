/*
 * Lets ButterKnife bind a RoomRankActivity: bind creates a RoomRankActivity_ViewBinding, which
 * performs the lookups, and returns it as the Unbinder.
 */
package com.dormero.liveapp.ui.H5;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RoomRankActivity_ViewBinder implements ViewBinder<com.dormero.liveapp.ui.H5.RoomRankActivity> {
  @Override
  public Unbinder bind(Finder finder, com.dormero.liveapp.ui.H5.RoomRankActivity target,
      Object source) {
    return new com.dormero.liveapp.ui.H5.RoomRankActivity_ViewBinding<>(target, finder, source);
  }
}
