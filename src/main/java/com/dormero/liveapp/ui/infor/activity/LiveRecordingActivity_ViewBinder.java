/*
 * Builds a LiveRecordingActivity_ViewBinding for the given activity so ButterKnife's Finder can
 * look up its views in the source.
 */
package com.dormero.liveapp.ui.infor.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveRecordingActivity_ViewBinder implements ViewBinder<LiveRecordingActivity> {
  @Override
  public Unbinder bind(Finder finder, LiveRecordingActivity target, Object source) {
    return new LiveRecordingActivity_ViewBinding<>(target, finder, source);
  }
}
