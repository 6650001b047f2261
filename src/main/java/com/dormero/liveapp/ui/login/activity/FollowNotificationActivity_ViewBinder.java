/*
 * Hands ButterKnife a new FollowNotificationActivity_ViewBinding, returned as the Unbinder that
 * later releases the activity's bindings.
 */
package com.dormero.liveapp.ui.login.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FollowNotificationActivity_ViewBinder implements ViewBinder<FollowNotificationActivity> {
  @Override
  public Unbinder bind(Finder finder, FollowNotificationActivity target, Object source) {
    return new FollowNotificationActivity_ViewBinding<>(target, finder, source);
  }
}
