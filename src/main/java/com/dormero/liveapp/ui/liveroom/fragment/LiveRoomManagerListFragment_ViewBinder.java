/*
 * Butter Knife entry point for the manager list fragment, constructing the binding that assigns
 * its list, header and empty-state views.
 */
package com.dormero.liveapp.ui.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveRoomManagerListFragment_ViewBinder implements ViewBinder<LiveRoomManagerListFragment> {
  @Override public Unbinder bind(Finder finder, LiveRoomManagerListFragment target, Object source) {
    return new LiveRoomManagerListFragment_ViewBinding<>(target, finder, source);
  }
}
