/*
 * ButterKnife entry point: bind creates a ChoiceLiveTagDialogFragment_ViewBinding for the target
 * and returns it as the Unbinder.
 */
package com.dormero.liveapp.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChoiceLiveTagDialogFragment_ViewBinder implements ViewBinder<ChoiceLiveTagDialogFragment> {
  @Override
  public Unbinder bind(Finder finder, ChoiceLiveTagDialogFragment target, Object source) {
    return new ChoiceLiveTagDialogFragment_ViewBinding<>(target, finder, source);
  }
}
