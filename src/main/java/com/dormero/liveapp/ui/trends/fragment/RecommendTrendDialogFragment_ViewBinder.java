/*
 * Creates the binding for RecommendTrendDialogFragment by building a
 * RecommendTrendDialogFragment_ViewBinding that looks up views in source through finder.
 */
package com.dormero.liveapp.ui.trends.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecommendTrendDialogFragment_ViewBinder implements ViewBinder<RecommendTrendDialogFragment> {
  @Override
  public Unbinder bind(Finder finder, RecommendTrendDialogFragment target, Object source) {
    return new RecommendTrendDialogFragment_ViewBinding<>(target, finder, source);
  }
}
