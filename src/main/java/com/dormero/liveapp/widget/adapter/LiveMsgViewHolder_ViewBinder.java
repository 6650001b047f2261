/*
 * Binds LiveMsgViewHolder for ButterKnife: bind returns a new LiveMsgViewHolder_ViewBinding, which
 * fills the holder's views and later clears them.
 */
package com.dormero.liveapp.widget.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveMsgViewHolder_ViewBinder
    implements ViewBinder<LiveMsgViewHolder> {
  @Override
  public Unbinder bind(Finder finder, LiveMsgViewHolder target, Object source) {
    return new LiveMsgViewHolder_ViewBinding<>(target, finder, source);
  }
}
