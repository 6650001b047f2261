/*
 * Lets ButterKnife bind a FansListHolder: given the holder and its source view, it returns a
 * binding that fills the holder's five view fields.
 */
package com.dormero.liveapp.widget.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FansListAdapter$FansListHolder_ViewBinder implements ViewBinder<FansListAdapter.FansListHolder> {
  @Override
  public Unbinder bind(Finder finder, FansListAdapter.FansListHolder target, Object source) {
    return new FansListAdapter$FansListHolder_ViewBinding<>(target, finder, source);
  }
}
