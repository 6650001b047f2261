/*
 * Gives ButterKnife its entry point for LiveRoomScreenDialog, returning the binding that fills its
 * views as an Unbinder.
 */
package com.dormero.liveapp.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveRoomScreenDialog_ViewBinder implements ViewBinder<LiveRoomScreenDialog> {
  @Override
  public Unbinder bind(Finder finder, LiveRoomScreenDialog target, Object source) {
    return new LiveRoomScreenDialog_ViewBinding<>(target, finder, source);
  }
}
