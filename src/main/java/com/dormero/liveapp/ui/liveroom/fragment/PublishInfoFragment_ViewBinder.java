/*
 * Butter Knife entry point for the publish info fragment, constructing its view binding and
 * returning it as the Unbinder.
 */
package com.dormero.liveapp.ui.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PublishInfoFragment_ViewBinder implements ViewBinder<PublishInfoFragment> {
  @Override public Unbinder bind(Finder finder, PublishInfoFragment target, Object source) {
    return new PublishInfoFragment_ViewBinding<>(target, finder, source);
  }
}
