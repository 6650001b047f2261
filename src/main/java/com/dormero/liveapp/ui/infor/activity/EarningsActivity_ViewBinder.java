/*
 * Creates the EarningsActivity_ViewBinding for a target; the Unbinder it returns clears those
 * bindings.
 */
package com.dormero.liveapp.ui.infor.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EarningsActivity_ViewBinder implements ViewBinder<EarningsActivity> {
  @Override
  public Unbinder bind(Finder finder, EarningsActivity target, Object source) {
    return new EarningsActivity_ViewBinding<>(target, finder, source);
  }
}
