/*
 * Hands ButterKnife a new AdvertisementFragment_ViewBinding, which finds the fragment's views,
 * wires its clicks and is later unbound.
 */
package com.dormero.liveapp.ui.login.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdvertisementFragment_ViewBinder implements ViewBinder<AdvertisementFragment> {
  @Override
  public Unbinder bind(Finder finder, AdvertisementFragment target, Object source) {
    return new AdvertisementFragment_ViewBinding<>(target, finder, source);
  }
}
