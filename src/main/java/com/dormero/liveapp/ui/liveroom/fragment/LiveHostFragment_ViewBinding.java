/*
 * Assigns the host card's image and countdown text views from the layout, failing if either id is
 * missing, and clears both on unbind.
 */
package com.dormero.liveapp.ui.liveroom.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;

public class LiveHostFragment_ViewBinding<T extends LiveHostFragment> implements Unbinder {
  protected T target;

  public LiveHostFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.imageView = finder.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.time = finder.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView = null;
    target.time = null;

    this.target = null;
  }
}
