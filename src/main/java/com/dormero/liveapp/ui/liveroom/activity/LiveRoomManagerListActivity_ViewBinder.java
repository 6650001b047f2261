/*
 * Creates a LiveRoomManagerListActivity_ViewBinding for the given activity and source and returns
 * it as the Unbinder that later releases the bound views and listener.
 */
package com.dormero.liveapp.ui.liveroom.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * <p>
 * Generated code from Butter Knife. Do not modify!
 */
public final class LiveRoomManagerListActivity_ViewBinder implements ViewBinder<LiveRoomManagerListActivity> {
  @Override
  public Unbinder bind(Finder finder, LiveRoomManagerListActivity target, Object source) {
    return new LiveRoomManagerListActivity_ViewBinding<>(target, finder, source);
  }
}
