/*
 * Creates the binding object that fills GoddessTabFragment's pager and indicator fields from the
 * given source.
 */
package com.dormero.liveapp.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GoddessTabFragment_ViewBinder implements ViewBinder<GoddessTabFragment> {
  @Override
  public Unbinder bind(Finder finder, GoddessTabFragment target, Object source) {
    return new GoddessTabFragment_ViewBinding<>(target, finder, source);
  }
}
