/*
 * Lets ButterKnife bind a HomeFragment by creating a HomeFragment_ViewBinding, which looks up its
 * views now and clears them when unbound.
 */
package com.dormero.liveapp.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeFragment_ViewBinder implements ViewBinder<HomeFragment> {
  @Override
  public Unbinder bind(Finder finder, HomeFragment target, Object source) {
    return new HomeFragment_ViewBinding<>(target, finder, source);
  }
}
