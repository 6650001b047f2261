/*
 * Hands ButterKnife a PhonePWDActivity_ViewBinding built from the target activity, finder and
 * source.
 */
package com.dormero.liveapp.ui.login.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PhonePWDActivity_ViewBinder implements ViewBinder<PhonePWDActivity> {
  @Override
  public Unbinder bind(Finder finder, PhonePWDActivity target, Object source) {
    return new PhonePWDActivity_ViewBinding<>(target, finder, source);
  }
}
