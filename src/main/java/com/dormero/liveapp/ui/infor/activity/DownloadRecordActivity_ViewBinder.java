/*
 * Creates the DownloadRecordActivity_ViewBinding for a target; the Unbinder it returns clears
 * those bindings.
 */
package com.dormero.liveapp.ui.infor.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DownloadRecordActivity_ViewBinder implements ViewBinder<DownloadRecordActivity> {
  @Override
  public Unbinder bind(Finder finder, DownloadRecordActivity target, Object source) {
    return new DownloadRecordActivity_ViewBinding<>(target, finder, source);
  }
}
