/*
 * Fills BindPhoneActivity's view fields from its layout and sends clicks on five views to
 * phonecode(), delete(), code(), back() and login(). unbind() clears both the fields and the
 * listeners. Each clicked view is kept in its own field so its listener can be removed later.
 * Because unbind() sets target to null, a second call throws.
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

public class BindPhoneActivity_ViewBinding<T extends BindPhoneActivity> implements Unbinder {
  /**
   * The activity being bound; unbind() sets it to null.
   */
  protected T target;

  /**
   * Each of these five fields holds one clicked view, so unbind() can clear its listener.
   */
  private View view2131297370;

  private View view2131296726;

  private View view2131297271;

  private View view2131296668;

  private View view2131297256;

  public BindPhoneActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Fetched untyped first because the same view is cast into tv_phoneCode and also gets the
    // phonecode() listener.
    view = finder.findRequiredView(source, R.id.tv_phonecode, "field 'tv_phoneCode' and method 'phonecode'");
    target.tv_phoneCode = finder.castView(view, R.id.tv_phonecode, "field 'tv_phoneCode'", TextView.class);
    view2131297370 = view;
    // ButterKnife's debouncing listener drops clicks that follow another too quickly, so one tap
    // cannot start two country-code pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phonecode();
      }
    });
    // Views without a click handler are fetched and cast in a single call.
    target.et_phone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'delete'");
    target.iv_delete = finder.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    view2131296726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    target.et_identify_login = finder.findRequiredViewAsType(source, R.id.et_identify_login, "field 'et_identify_login'", EditText.class);
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tv_code' and method 'code'");
    target.tv_code = finder.castView(view, R.id.tv_code, "field 'tv_code'", TextView.class);
    view2131297271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.code();
      }
    });
    target.textView_title = finder.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    view = finder.findRequiredView(source, R.id.imageView_title_left, "field 'imageView_title_left' and method 'back'");
    target.imageView_title_left = finder.castView(view, R.id.imageView_title_left, "field 'imageView_title_left'", ImageView.class);
    view2131296668 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.imageView_title_right = finder.findRequiredViewAsType(source, R.id.imageView_title_right, "field 'imageView_title_right'", ImageView.class);
    // tv_bind has no field on the activity; it is looked up only to attach the login() listener.
    view = finder.findRequiredView(source, R.id.tv_bind, "method 'login'");
    view2131297256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind() stops here instead of failing on view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_phoneCode = null;
    target.et_phone = null;
    target.iv_delete = null;
    target.et_identify_login = null;
    target.tv_code = null;
    target.textView_title = null;
    target.imageView_title_left = null;
    target.imageView_title_right = null;

    // Clearing each listener releases the anonymous class, which keeps a reference to the
    // activity.
    view2131297370.setOnClickListener(null);
    view2131297370 = null;
    view2131296726.setOnClickListener(null);
    view2131296726 = null;
    view2131297271.setOnClickListener(null);
    view2131297271 = null;
    view2131296668.setOnClickListener(null);
    view2131296668 = null;
    view2131297256.setOnClickListener(null);
    view2131297256 = null;

    this.target = null;
  }
}
