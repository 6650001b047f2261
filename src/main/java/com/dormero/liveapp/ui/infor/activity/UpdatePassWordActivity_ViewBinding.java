/*
 * Binds the password-change screen's title bar, three password fields and two text actions to
 * fields of the target activity, and sends clicks on the back arrow, the login text and the forget
 * text to its back, complete and forget methods. The constructor does every lookup at once and
 * throws if a required view is missing. unbind must then be called exactly once: it clears every
 * field and listener, and a second call throws.
 */
package com.dormero.liveapp.ui.infor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;

public class UpdatePassWordActivity_ViewBinding<T extends UpdatePassWordActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are also kept here so unbind can still remove their listeners after the
   * target's own fields have been nulled.
   */
  private View imageViewTitleLeftView;

  private View tvLoginView;

  private View tvForgetView;

  public UpdatePassWordActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.textView_title = finder.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    // The description string only matters if the view is absent, where it goes into the exception
    // text; the same View is then cast and stored in the target.
    view = finder.findRequiredView(source, R.id.imageView_title_left, "field 'imageView_title_left' and method 'back'");
    target.imageView_title_left = finder.castView(view, R.id.imageView_title_left, "field 'imageView_title_left'", ImageView.class);
    imageViewTitleLeftView = view;
    // The debouncing listener drops a second click that arrives before the first one is handled,
    // so a quick double tap calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.imageView_title_right = finder.findRequiredViewAsType(source, R.id.imageView_title_right, "field 'imageView_title_right'", ImageView.class);
    target.et_pd_now = finder.findRequiredViewAsType(source, R.id.et_pd_now, "field 'et_pd_now'", EditText.class);
    target.et_pd_new = finder.findRequiredViewAsType(source, R.id.et_pd_new, "field 'et_pd_new'", EditText.class);
    target.et_pd_new_again = finder.findRequiredViewAsType(source, R.id.et_pd_new_again, "field 'et_pd_new_again'", EditText.class);
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'complete'");
    target.tv_login = finder.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.complete();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget, "field 'tv_forget' and method 'forget'");
    target.tv_forget = finder.castView(view, R.id.tv_forget, "field 'tv_forget'", TextView.class);
    tvForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forget();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // this.target is nulled at the end of unbind, so this check turns a repeated unbind into an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textView_title = null;
    target.imageView_title_left = null;
    target.imageView_title_right = null;
    target.et_pd_now = null;
    target.et_pd_new = null;
    target.et_pd_new_again = null;
    target.tv_login = null;
    target.tv_forget = null;

    // Detaching the listeners drops the anonymous classes' references to the activity.
    imageViewTitleLeftView.setOnClickListener(null);
    imageViewTitleLeftView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvForgetView.setOnClickListener(null);
    tvForgetView = null;

    this.target = null;
  }
}
