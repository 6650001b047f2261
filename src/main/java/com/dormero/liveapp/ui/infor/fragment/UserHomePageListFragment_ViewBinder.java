/*
 * Creates the binding for a UserHomePageListFragment; the returned Unbinder later releases its
 * views and click listener.
 */
package com.dormero.liveapp.ui.infor.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserHomePageListFragment_ViewBinder implements ViewBinder<UserHomePageListFragment> {
  @Override
  public Unbinder bind(Finder finder, UserHomePageListFragment target, Object source) {
    return new UserHomePageListFragment_ViewBinding<>(target, finder, source);
  }
}
