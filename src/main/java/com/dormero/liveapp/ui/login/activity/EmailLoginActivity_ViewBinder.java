/*
 * Hands ButterKnife a new EmailLoginActivity_ViewBinding, which binds the activity's views and
 * clicks and is later unbound.
 */
package com.dormero.liveapp.ui.login.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EmailLoginActivity_ViewBinder implements ViewBinder<EmailLoginActivity> {
  @Override
  public Unbinder bind(Finder finder, EmailLoginActivity target, Object source) {
    return new EmailLoginActivity_ViewBinding<>(target, finder, source);
  }
}
