/*
 * Implements Butter Knife's ViewBinder for LiveMoreActivity: bind builds a
 * LiveMoreActivity_ViewBinding, which assigns the views at once, and returns it as the Unbinder.
 */
package com.dormero.liveapp.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class LiveMoreActivity_ViewBinder implements ViewBinder<LiveMoreActivity> {
  @Override public Unbinder bind(Finder finder, LiveMoreActivity target, Object source) {
    return new LiveMoreActivity_ViewBinding<>(target, finder, source);
  }
}
