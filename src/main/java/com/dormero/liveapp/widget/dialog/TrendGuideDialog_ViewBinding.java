/*
 * Wires the iv_guide view so each debounced click calls target.guide(); no view is stored on the
 * target. unbind removes the listener and clears the references, throwing IllegalStateException if
 * called twice.
 */
package com.dormero.liveapp.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;

public class TrendGuideDialog_ViewBinding<T extends TrendGuideDialog> implements Unbinder {
  protected T target;

  private View ivGuideView;

  public TrendGuideDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Throws if the source has no iv_guide view.
    view = finder.findRequiredView(source, R.id.iv_guide, "method 'guide'");
    ivGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.guide();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    ivGuideView.setOnClickListener(null);
    ivGuideView = null;

    this.target = null;
  }
}
