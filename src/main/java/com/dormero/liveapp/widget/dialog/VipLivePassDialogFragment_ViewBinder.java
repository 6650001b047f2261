/*
 * Links ButterKnife's lookup to the password dialog: bind builds a
 * VipLivePassDialogFragment_ViewBinding that fills the view fields and click handlers and returns
 * it as the Unbinder.
 */
package com.dormero.liveapp.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VipLivePassDialogFragment_ViewBinder implements ViewBinder<VipLivePassDialogFragment> {
  @Override
  public Unbinder bind(Finder finder, VipLivePassDialogFragment target, Object source) {
    return new VipLivePassDialogFragment_ViewBinding<>(target, finder, source);
  }
}
