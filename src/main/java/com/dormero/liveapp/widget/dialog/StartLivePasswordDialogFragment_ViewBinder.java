/*
 * Creates the binding for a StartLivePasswordDialogFragment; that binding's constructor does every
 * view lookup and click wiring, and the returned Unbinder undoes them.
 */
package com.dormero.liveapp.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StartLivePasswordDialogFragment_ViewBinder implements ViewBinder<StartLivePasswordDialogFragment> {
  @Override
  public Unbinder bind(Finder finder, StartLivePasswordDialogFragment target, Object source) {
    return new StartLivePasswordDialogFragment_ViewBinding<>(target, finder, source);
  }
}
