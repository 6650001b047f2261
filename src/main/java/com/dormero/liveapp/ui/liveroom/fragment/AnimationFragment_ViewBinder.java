/*
 * Lets ButterKnife bind AnimationFragment by creating an AnimationFragment_ViewBinding, which
 * performs the view lookups and is returned as the Unbinder.
 */
package com.dormero.liveapp.ui.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AnimationFragment_ViewBinder implements ViewBinder<AnimationFragment> {
  @Override public Unbinder bind(Finder finder, AnimationFragment target, Object source) {
    return new AnimationFragment_ViewBinding<>(target, finder, source);
  }
}
