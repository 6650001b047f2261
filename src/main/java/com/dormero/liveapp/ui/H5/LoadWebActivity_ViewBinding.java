/*
 * Binds LoadWebActivity's title text, its two title image buttons and its progress bar by looking
 * each one up in source through the Finder. It attaches debounced click listeners so that the left
 * image calls back() and the right one calls share(). The two clickable views are kept in fields
 * so that unbind can clear their listeners and null every bound field of the target.
 */
package com.dormero.liveapp.ui.H5;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;

public class LoadWebActivity_ViewBinding<T extends LoadWebActivity> implements Unbinder {
  protected T target;

  private View imageViewTitleLeftView;

  private View imageViewTitleRightView;

  public LoadWebActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.textView_title = finder.findRequiredViewAsType(source, 2131297208, "field 'textView_title'", TextView.class);
    // The description string names the field and the method; the Finder uses it in the error it
    // raises when the view is missing.
    view = finder.findRequiredView(source, 2131296668, "field 'imageView_title_left' and method 'back'");
    target.imageView_title_left = finder.castView(view, 2131296668, "field 'imageView_title_left'", ImageView.class);
    imageViewTitleLeftView = view;
    // DebouncingOnClickListener ignores taps that follow too quickly on an earlier one, so a quick
    // double tap calls back() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.imageView_title_right, "field 'imageView_title_right' and method 'share'");
    target.imageView_title_right = finder.castView(view, R.id.imageView_title_right, "field 'imageView_title_right'", ImageView.class);
    imageViewTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    target.progressBar1 = finder.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar1'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind target is null, so a second call throws instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textView_title = null;
    target.imageView_title_left = null;
    target.imageView_title_right = null;
    target.progressBar1 = null;

    // Removing the listeners drops their references to target, so the activity is no longer
    // reachable through these views.
    imageViewTitleLeftView.setOnClickListener(null);
    imageViewTitleLeftView = null;
    imageViewTitleRightView.setOnClickListener(null);
    imageViewTitleRightView = null;

    this.target = null;
  }
}
