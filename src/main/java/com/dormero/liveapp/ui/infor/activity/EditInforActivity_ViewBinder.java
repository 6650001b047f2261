/*
 * Implements butterknife's ViewBinder for EditInforActivity by returning a new
 * EditInforActivity_ViewBinding, whose constructor binds the views and listeners at once.
 */
package com.dormero.liveapp.ui.infor.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditInforActivity_ViewBinder implements ViewBinder<EditInforActivity> {
  @Override
  public Unbinder bind(Finder finder, EditInforActivity target, Object source) {
    return new EditInforActivity_ViewBinding<>(target, finder, source);
  }
}
