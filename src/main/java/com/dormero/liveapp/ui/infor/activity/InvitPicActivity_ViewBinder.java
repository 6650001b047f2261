/*
 * Entry point for InvitPicActivity: bind() builds an InvitPicActivity_ViewBinding, which does the
 * lookups, and returns it as the Unbinder.
 */
package com.dormero.liveapp.ui.infor.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InvitPicActivity_ViewBinder implements ViewBinder<InvitPicActivity> {
  @Override
  public Unbinder bind(final Finder finder, final InvitPicActivity target, Object source) {
    return new InvitPicActivity_ViewBinding<>(target, finder, source);
  }
}
