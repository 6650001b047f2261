/*
 * Java binder whose bind call builds an OtherUserInfoDialogFragment_ViewBinding that attaches the
 * fragment's views and click handlers.
 */
package com.dormero.liveapp.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OtherUserInfoDialogFragment_ViewBinder implements ViewBinder<OtherUserInfoDialogFragment> {
	@Override
	public Unbinder bind(Finder finder, OtherUserInfoDialogFragment target, Object source) {
    return new OtherUserInfoDialogFragment_ViewBinding<>(target, finder, source);
  }
}
