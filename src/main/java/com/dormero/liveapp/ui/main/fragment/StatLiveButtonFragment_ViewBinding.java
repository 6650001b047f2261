/*
 * Wires the tab_item_av_start view in source to the target's startAction through a debouncing
 * click listener. unbind removes that listener and works only once.
 */
package com.dormero.liveapp.ui.main.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;

public class StatLiveButtonFragment_ViewBinding<T extends StatLiveButtonFragment> implements Unbinder {
  protected T target;

  private View startActionView;

  public StatLiveButtonFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Fails at once if the layout lacks this id; there is no target field, only the click.
    view = finder.findRequiredView(source, R.id.tab_item_av_start, "method 'startAction'");
    startActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startAction();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws; a null target marks the bindings as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    startActionView.setOnClickListener(null);
    startActionView = null;

    this.target = null;
  }
}
