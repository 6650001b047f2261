/*
 * Gives ButterKnife its entry point for this dialog: `bind` builds the binding that fills its
 * fields and returns it as the Unbinder.
 */
package com.dormero.liveapp.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveAdvRewardDialogFragment_ViewBinder implements ViewBinder<LiveAdvRewardDialogFragment> {
  @Override
  public Unbinder bind(Finder finder, LiveAdvRewardDialogFragment target, Object source) {
    return new LiveAdvRewardDialogFragment_ViewBinding<>(target, finder, source);
  }
}
