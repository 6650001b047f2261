/*
 * Butter Knife entry point that, for a GuardDialogFragment target, returns a
 * GuardDialogFragment_ViewBinding built from the finder and source.
 */
package com.dormero.liveapp.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GuardDialogFragment_ViewBinder implements ViewBinder<GuardDialogFragment> {
  @Override
  public Unbinder bind(Finder finder, GuardDialogFragment target, Object source) {
    return new GuardDialogFragment_ViewBinding<>(target, finder, source);
  }
}
