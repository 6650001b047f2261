/*
 * Creates the TrendInfoDialog_ViewBinding that wires a TrendInfoDialog's views from source and
 * returns it as the Unbinder.
 */
package com.dormero.liveapp.ui.trends.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrendInfoDialog_ViewBinder
  implements ViewBinder<TrendInfoDialog>
{
  @Override
  public Unbinder bind(Finder finder, TrendInfoDialog dialog, Object source)
  {
    return new TrendInfoDialog_ViewBinding<>(dialog, finder, source);
  }
}
