/*
 * Lets ButterKnife bind a PhoneLoginActivity by returning a new PhoneLoginActivity_ViewBinding,
 * which does the view lookups and serves as the Unbinder.
 */
package com.dormero.liveapp.ui.login.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PhoneLoginActivity_ViewBinder implements ViewBinder<PhoneLoginActivity> {
  @Override
  public Unbinder bind(Finder finder, PhoneLoginActivity target, Object source) {
    return new PhoneLoginActivity_ViewBinding<>(target, finder, source);
  }
}
