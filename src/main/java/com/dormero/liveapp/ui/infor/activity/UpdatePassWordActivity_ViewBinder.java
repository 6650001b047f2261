/*
 * Hands ButterKnife the binding for UpdatePassWordActivity: bind wraps target, finder and source
 * in an UpdatePassWordActivity_ViewBinding, returned as the Unbinder.
 */
package com.dormero.liveapp.ui.infor.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UpdatePassWordActivity_ViewBinder implements ViewBinder<UpdatePassWordActivity> {
  @Override
  public Unbinder bind(Finder finder, UpdatePassWordActivity target, Object source) {
    return new UpdatePassWordActivity_ViewBinding<>(target, finder, source);
  }
}
