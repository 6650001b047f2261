/*
 * Lets ButterKnife bind StartLiveFragment: bind passes the fragment, finder and source to a new
 * StartLiveFragment_ViewBinding and returns it as the Unbinder.
 */
package com.dormero.liveapp.ui.liveroom.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StartLiveFragment_ViewBinder implements ViewBinder<StartLiveFragment> {
  @Override
  public Unbinder bind(Finder finder, StartLiveFragment target, Object source) {
    return new StartLiveFragment_ViewBinding<>(target, finder, source);
  }
}
