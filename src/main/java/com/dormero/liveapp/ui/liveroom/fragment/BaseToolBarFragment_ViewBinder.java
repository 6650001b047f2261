/*
 * Butter Knife entry point that binds a toolbar fragment by constructing its view binding,
 * returned as the Unbinder for later release.
 */
package com.dormero.liveapp.ui.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BaseToolBarFragment_ViewBinder implements ViewBinder<BaseToolBarFragment> {
  @Override public Unbinder bind(Finder finder, BaseToolBarFragment target, Object source) {
    return new BaseToolBarFragment_ViewBinding<>(target, finder, source);
  }
}
