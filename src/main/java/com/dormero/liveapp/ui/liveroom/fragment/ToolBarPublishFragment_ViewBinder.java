/*
 * Lets ButterKnife bind a ToolBarPublishFragment: bind builds a
 * ToolBarPublishFragment_ViewBinding, which does the wiring and is returned as the Unbinder.
 */
package com.dormero.liveapp.ui.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ToolBarPublishFragment_ViewBinder implements ViewBinder<ToolBarPublishFragment> {
  @Override
  public Unbinder bind(Finder finder, ToolBarPublishFragment target, Object source) {
    return new ToolBarPublishFragment_ViewBinding<>(target, finder, source);
  }
}
