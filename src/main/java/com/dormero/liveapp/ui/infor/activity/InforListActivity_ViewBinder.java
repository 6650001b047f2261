/*
 * Entry point for InforListActivity: bind() builds an InforListActivity_ViewBinding, which does
 * the lookups, and returns it as the Unbinder.
 */
package com.dormero.liveapp.ui.infor.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InforListActivity_ViewBinder implements ViewBinder<InforListActivity> {
  @Override
  public Unbinder bind(final Finder finder, final InforListActivity target, Object source) {
    return new InforListActivity_ViewBinding<>(target, finder, source);
  }
}
