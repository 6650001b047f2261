package com.dormero.liveapp.ui.liveroom.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * <p>
 * Generated code from Butter Knife. Do not modify!
 */
public final class LiveEndActivity_ViewBinder implements ViewBinder<LiveEndActivity> {
  /**
   * Builds the binding that fills LiveEndActivity's view fields and click handlers from the
   * source.
   */
  @Override
  public Unbinder bind(Finder finder, LiveEndActivity target, Object source) {
    return new LiveEndActivity_ViewBinding<>(target, finder, source);
  }
}
