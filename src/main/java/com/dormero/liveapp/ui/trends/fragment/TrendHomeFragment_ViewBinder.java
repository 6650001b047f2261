/*
 * Creates the TrendHomeFragment_ViewBinding that wires a TrendHomeFragment's views from source and
 * returns it as the Unbinder.
 */
package com.dormero.liveapp.ui.trends.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrendHomeFragment_ViewBinder
  implements ViewBinder<TrendHomeFragment>
{
  @Override
  public Unbinder bind(Finder finder, TrendHomeFragment fragment, Object source)
  {
    return new TrendHomeFragment_ViewBinding<>(fragment, finder, source);
  }
}
