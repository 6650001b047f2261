/*
 * Builds an InviteEditActivity_ViewBinding for the given activity so ButterKnife's Finder can look
 * up its views in the source.
 */
package com.dormero.liveapp.ui.infor.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InviteEditActivity_ViewBinder implements ViewBinder<InviteEditActivity> {
  @Override
  public Unbinder bind(Finder finder, InviteEditActivity target, Object source) {
    return new InviteEditActivity_ViewBinding<>(target, finder, source);
  }
}
