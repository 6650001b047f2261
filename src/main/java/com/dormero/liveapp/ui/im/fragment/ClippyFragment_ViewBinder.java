/*
 * Butter Knife binder that creates a ClippyFragment_ViewBinding to fill the fragment's view fields
 * from source.
 */
package com.dormero.liveapp.ui.im.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClippyFragment_ViewBinder implements ViewBinder<ClippyFragment> {
  @Override
  public Unbinder bind(Finder finder, ClippyFragment target, Object source) {
    return new ClippyFragment_ViewBinding<>(target, finder, source);
  }
}
