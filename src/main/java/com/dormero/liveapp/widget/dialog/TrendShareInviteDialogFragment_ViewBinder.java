/*
 * Links ButterKnife's lookup to the share dialog: bind builds a
 * TrendShareInviteDialogFragment_ViewBinding that fills the target's view fields from source and
 * returns it as the Unbinder.
 */
package com.dormero.liveapp.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrendShareInviteDialogFragment_ViewBinder implements ViewBinder<TrendShareInviteDialogFragment> {
  @Override
  public Unbinder bind(Finder finder, TrendShareInviteDialogFragment target, Object source) {
    return new TrendShareInviteDialogFragment_ViewBinding<>(target, finder, source);
  }
}
