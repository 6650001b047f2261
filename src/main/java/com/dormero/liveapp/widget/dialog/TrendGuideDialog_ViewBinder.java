/*
 * Creates the binding for a TrendGuideDialog; the binding wires the guide image click, and the
 * returned Unbinder removes it.
 */
package com.dormero.liveapp.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrendGuideDialog_ViewBinder implements ViewBinder<TrendGuideDialog> {
  @Override
  public Unbinder bind(Finder finder, TrendGuideDialog target, Object source) {
    return new TrendGuideDialog_ViewBinding<>(target, finder, source);
  }
}
