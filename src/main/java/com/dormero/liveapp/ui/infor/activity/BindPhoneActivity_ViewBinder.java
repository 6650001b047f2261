/*
 * Gives ButterKnife a ViewBinder for BindPhoneActivity; bind() returns a new
 * BindPhoneActivity_ViewBinding, which does all lookups and click wiring.
 */
package com.dormero.liveapp.ui.infor.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BindPhoneActivity_ViewBinder implements ViewBinder<BindPhoneActivity> {
  @Override
  public Unbinder bind(Finder finder, BindPhoneActivity target, Object source) {
    return new BindPhoneActivity_ViewBinding<>(target, finder, source);
  }
}
