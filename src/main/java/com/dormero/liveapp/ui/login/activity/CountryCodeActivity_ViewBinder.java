/*
 * Hands ButterKnife a new CountryCodeActivity_ViewBinding, which finds the activity's views, wires
 * the back click and is later unbound.
 */
package com.dormero.liveapp.ui.login.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CountryCodeActivity_ViewBinder implements ViewBinder<CountryCodeActivity> {
  @Override
  public Unbinder bind(Finder finder, CountryCodeActivity target, Object source) {
    return new CountryCodeActivity_ViewBinding<>(target, finder, source);
  }
}
