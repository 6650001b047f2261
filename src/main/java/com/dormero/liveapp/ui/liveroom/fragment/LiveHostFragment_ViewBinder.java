/*
 * Butter Knife entry point for the host card fragment, constructing the binding that assigns its
 * image and time views.
 */
package com.dormero.liveapp.ui.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveHostFragment_ViewBinder implements ViewBinder<LiveHostFragment> {
  @Override public Unbinder bind(Finder finder, LiveHostFragment target, Object source) {
    return new LiveHostFragment_ViewBinding<>(target, finder, source);
  }
}
