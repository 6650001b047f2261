/*
 * Binds a GiftDialogFragment's views by creating a GiftDialogFragment_ViewBinding for the given
 * finder and source.
 */
package com.dormero.liveapp.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GiftDialogFragment_ViewBinder implements ViewBinder<GiftDialogFragment> {
  @Override
  public Unbinder bind(Finder finder, GiftDialogFragment target, Object source) {
    return new GiftDialogFragment_ViewBinding<>(target, finder, source);
  }
}
