/*
 * Implements butterknife's ViewBinder for EditNicknameActivity by creating an
 * EditNicknameActivity_ViewBinding over the given finder and source and returning it as the
 * Unbinder.
 */
package com.dormero.liveapp.ui.infor.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditNicknameActivity_ViewBinder implements ViewBinder<EditNicknameActivity> {
  @Override
  public Unbinder bind(Finder finder, EditNicknameActivity target, Object source) {
    return new EditNicknameActivity_ViewBinding<>(target, finder, source);
  }
}
