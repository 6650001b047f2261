/*
 * Creates the StatLiveButtonFragment_ViewBinding that wires the target's start button and returns
 * it as the Unbinder that releases it.
 */
package com.dormero.liveapp.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StatLiveButtonFragment_ViewBinder implements ViewBinder<StatLiveButtonFragment> {
  @Override
  public Unbinder bind(Finder finder, StatLiveButtonFragment target, Object source) {
    return new StatLiveButtonFragment_ViewBinding<>(target, finder, source);
  }
}
