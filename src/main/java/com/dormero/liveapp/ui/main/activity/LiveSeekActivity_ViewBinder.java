/*
 * Implements Butter Knife's ViewBinder for LiveSeekActivity: bind creates a
 * LiveSeekActivity_ViewBinding, which assigns the views at once, and returns it as the Unbinder.
 */
package com.dormero.liveapp.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class LiveSeekActivity_ViewBinder implements ViewBinder<LiveSeekActivity> {
  @Override public Unbinder bind(Finder finder, LiveSeekActivity target, Object source) {
    return new LiveSeekActivity_ViewBinding<>(target, finder, source);
  }
}
