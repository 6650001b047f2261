/*
 * Binds the title bar of a LiveRoomManagerListActivity. The constructor fills textView_title and
 * both title images and attaches a debounced listener to the left image that calls backAction.
 * unbind clears those fields and the listener, and it throws if run a second time.
 */
package com.dormero.liveapp.ui.liveroom.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;

/**
 * <p>
 * Generated code from Butter Knife. Do not modify!
 */
public class LiveRoomManagerListActivity_ViewBinding<T extends LiveRoomManagerListActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the left title image so unbind can remove its listener after the activity field is set
   * to null.
   */
  private View view2131296668;

  public LiveRoomManagerListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.textView_title = finder.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    // A missing id throws here, and a wrong view type throws in the cast below, so the field is
    // never left null.
    view = finder.findRequiredView(source, R.id.imageView_title_left, "field 'imageView_title_left' and method 'backAction'");
    target.imageView_title_left = finder.castView(view, R.id.imageView_title_left, "field 'imageView_title_left'", ImageView.class);
    view2131296668 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backAction();
      }
    });
    target.imageView_title_right = finder.findRequiredViewAsType(source, R.id.imageView_title_right, "field 'imageView_title_right'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textView_title = null;
    target.imageView_title_left = null;
    target.imageView_title_right = null;

    view2131296668.setOnClickListener(null);
    view2131296668 = null;

    this.target = null;
  }
}
