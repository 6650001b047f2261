/*
 * Creates the binding object that fills GoddessFragment's view fields from the given source.
 */
package com.dormero.liveapp.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GoddessFragment_ViewBinder implements ViewBinder<GoddessFragment> {
  @Override
  public Unbinder bind(Finder finder, GoddessFragment target, Object source) {
    return new GoddessFragment_ViewBinding<>(target, finder, source);
  }
}
