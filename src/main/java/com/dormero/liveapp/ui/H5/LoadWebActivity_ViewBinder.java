/*
 * ButterKnife entry point for LoadWebActivity. bind builds a LoadWebActivity_ViewBinding, which
 * finds the views in source and wires their clicks, and returns it as the Unbinder that releases
 * them later.
 */
package com.dormero.liveapp.ui.H5;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoadWebActivity_ViewBinder implements ViewBinder<LoadWebActivity> {
  @Override
  public Unbinder bind(Finder finder, LoadWebActivity target, Object source) {
    return new LoadWebActivity_ViewBinding<>(target, finder, source);
  }
}
