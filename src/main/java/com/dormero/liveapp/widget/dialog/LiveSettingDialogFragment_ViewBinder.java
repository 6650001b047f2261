/*
 * Lets ButterKnife bind a LiveSettingDialogFragment by creating a
 * LiveSettingDialogFragment_ViewBinding for the given finder and source view.
 */
package com.dormero.liveapp.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveSettingDialogFragment_ViewBinder implements ViewBinder<LiveSettingDialogFragment> {
  
  @Override public Unbinder bind(Finder finder, LiveSettingDialogFragment target, Object source) {
    return new LiveSettingDialogFragment_ViewBinding<>(target, finder, source);
  }
  
}
