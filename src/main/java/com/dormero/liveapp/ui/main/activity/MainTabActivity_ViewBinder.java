/*
 * Implements Butter Knife's ViewBinder for MainTabActivity: bind constructs a
 * MainTabActivity_ViewBinding, which assigns views and listeners at once, and returns it as the
 * Unbinder.
 */
package com.dormero.liveapp.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class MainTabActivity_ViewBinder implements ViewBinder<MainTabActivity> {
  @Override public Unbinder bind(Finder finder, MainTabActivity target, Object source) {
    return new MainTabActivity_ViewBinding<>(target, finder, source);
  }
}
