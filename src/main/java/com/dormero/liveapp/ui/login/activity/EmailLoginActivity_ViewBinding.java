/*
 * Binds an EmailLoginActivity to its layout. The constructor stores six views in the activity's
 * fields and sends debounced clicks to three methods: the left title image to back(), iv_delete to
 * delete() and tv_login to login(). tv_login is looked up only for its click, so the activity has
 * no field for it. The three clicked views are also kept here so that unbind can detach their
 * listeners. Every lookup is required, so a missing id or a wrong view type fails during binding.
 */
package com.dormero.liveapp.ui.login.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;

public class EmailLoginActivity_ViewBinding<T extends EmailLoginActivity> implements Unbinder {
  protected T target;

  private View titleLeftView;

  private View ivDeleteView;

  private View tvLoginView;

  public EmailLoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.textView_title = finder.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.imageView_title_left, "field 'imageView_title_left' and method 'back'");
    target.imageView_title_left = finder.castView(view, R.id.imageView_title_left, "field 'imageView_title_left'", ImageView.class);
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.imageView_title_right = finder.findRequiredViewAsType(source, R.id.imageView_title_right, "field 'imageView_title_right'", ImageView.class);
    target.et_email = finder.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'delete'");
    target.iv_delete = finder.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delete();
      }
    });
    target.et_identify_login = finder.findRequiredViewAsType(source, R.id.et_identify_login, "field 'et_identify_login'", EditText.class);
    view = finder.findRequiredView(source, R.id.tv_login, "method 'login'");
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind nulls the fields and then target, so it can run only once; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textView_title = null;
    target.imageView_title_left = null;
    target.imageView_title_right = null;
    target.et_email = null;
    target.iv_delete = null;
    target.et_identify_login = null;

    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;

    this.target = null;
  }
}
