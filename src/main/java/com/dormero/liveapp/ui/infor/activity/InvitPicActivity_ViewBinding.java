/*
 * Binds InvitPicActivity's title icons, title text and invitation image by id, and makes the left
 * icon call back() and the right icon call share(). Each icon is found once, cast into the
 * activity field and also kept here, so unbind() can remove its click listener after nulling the
 * activity fields. unbind() then clears target, so a second call throws.
 */
package com.dormero.liveapp.ui.infor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;

public class InvitPicActivity_ViewBinding<T extends InvitPicActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back icon so its listener can be removed after target.imageView_title_left is
   * nulled.
   */
  private View imageViewTitleLeftView;

  /**
   * Holds the share icon for the same reason, paired with target.imageView_title_right.
   */
  private View imageViewTitleRightView;

  public InvitPicActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.imageView_title_left, "field 'imageView_title_left' and method 'back'");
    target.imageView_title_left = finder.castView(view, R.id.imageView_title_left, "field 'imageView_title_left'", ImageView.class);
    imageViewTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The share icon's debounced click goes straight to share(), which builds a new dialog on each
    // call.
    view = finder.findRequiredView(source, R.id.imageView_title_right, "field 'imageView_title_right' and method 'share'");
    target.imageView_title_right = finder.castView(view, R.id.imageView_title_right, "field 'imageView_title_right'", ImageView.class);
    imageViewTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    target.textView_title = finder.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.invit_pic = finder.findRequiredViewAsType(source, R.id.invit_pic, "field 'invit_pic'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target shows the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView_title_left = null;
    target.imageView_title_right = null;
    target.textView_title = null;
    target.invit_pic = null;

    imageViewTitleLeftView.setOnClickListener(null);
    imageViewTitleLeftView = null;
    imageViewTitleRightView.setOnClickListener(null);
    imageViewTitleRightView = null;

    this.target = null;
  }
}
