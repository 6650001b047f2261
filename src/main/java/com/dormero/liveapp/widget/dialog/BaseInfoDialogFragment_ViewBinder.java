/*
 * Creates the view binding for a BaseInfoDialogFragment from a finder and a source, returning it
 * as the Unbinder to release later.
 */
package com.dormero.liveapp.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BaseInfoDialogFragment_ViewBinder implements ViewBinder<BaseInfoDialogFragment> {
  @Override
  public Unbinder bind(Finder finder, final BaseInfoDialogFragment target, Object source) {
    return new BaseInfoDialogFragment_ViewBinding<>(target, finder, source);
  }
}
