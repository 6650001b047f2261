/*
 * Creates the view binding for ActionRankActivity from a finder and source, and returns it as the
 * Unbinder used to clear it.
 */
package com.dormero.liveapp.ui.infor.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActionRankActivity_ViewBinder implements ViewBinder<ActionRankActivity> {
  @Override
  public Unbinder bind(Finder finder, ActionRankActivity target, Object source) {
    return new ActionRankActivity_ViewBinding<>(target, finder, source);
  }
}
