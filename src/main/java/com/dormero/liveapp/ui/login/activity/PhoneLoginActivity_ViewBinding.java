/*
 * Wires PhoneLoginActivity's views into its fields by layout id, routes their clicks to its
 * handler methods, and undoes both in unbind. The constructor looks up each id in source through
 * the Finder and casts the view to the field's type. For six of the views it also keeps the view
 * and attaches a debounced listener that calls back into target. unbind nulls every field and
 * listener so the views no longer hold the activity, and it can succeed only once.
 */
package com.dormero.liveapp.ui.login.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;

public class PhoneLoginActivity_ViewBinding<T extends PhoneLoginActivity> implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the binding as already undone.
   */
  protected T target;

  /**
   * Each of these click views is kept only so unbind can remove the listener set on it.
   */
  private View phoneCodeClickView;

  private View deleteClickView;

  private View codeClickView;

  private View backClickView;

  private View watchClickView;

  private View loginClickView;

  public PhoneLoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string names the field and the method, for the Finder's error message when
    // the id is absent from source.
    view = finder.findRequiredView(source, R.id.tv_phonecode, "field 'tv_phoneCode' and method 'phonecode'");
    target.tv_phoneCode = finder.castView(view, R.id.tv_phonecode, "field 'tv_phoneCode'", TextView.class);
    phoneCodeClickView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap here starts
    // CountryCodeActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phonecode();
      }
    });
    // Views without a click handler are found and cast in one call.
    target.et_phone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'delete'");
    target.iv_delete = finder.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    deleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    target.et_identify_login = finder.findRequiredViewAsType(source, R.id.et_identify_login, "field 'et_identify_login'", EditText.class);
    target.et_password = finder.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.et_password_second = finder.findRequiredViewAsType(source, R.id.et_password_second, "field 'et_password_second'", EditText.class);
    // Tapping this label asks the activity to request a verification code.
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tv_code' and method 'code'");
    target.tv_code = finder.castView(view, R.id.tv_code, "field 'tv_code'", TextView.class);
    codeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.code();
      }
    });
    target.textView_title = finder.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    view = finder.findRequiredView(source, R.id.imageView_title_left, "field 'imageView_title_left' and method 'back'");
    target.imageView_title_left = finder.castView(view, R.id.imageView_title_left, "field 'imageView_title_left'", ImageView.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.imageView_title_right = finder.findRequiredViewAsType(source, R.id.imageView_title_right, "field 'imageView_title_right'", ImageView.class);
    view = finder.findRequiredView(source, R.id.iv_watch, "field 'iv_watch' and method 'watch'");
    target.iv_watch = finder.castView(view, R.id.iv_watch, "field 'iv_watch'", ImageView.class);
    watchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.watch();
      }
    });
    target.rl_password = finder.findRequiredViewAsType(source, R.id.rl_password, "field 'rl_password'", RelativeLayout.class);
    target.rl_password_second = finder.findRequiredViewAsType(source, R.id.rl_password_second, "field 'rl_password_second'", RelativeLayout.class);
    // The login button is bound like the others. Its click still passes through login(), which
    // returns early while isClick is false.
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'login'");
    target.tv_login = finder.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
    loginClickView = view;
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
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields means later use of a view field after unbind fails rather than touching a
    // stale view.
    target.tv_phoneCode = null;
    target.et_phone = null;
    target.iv_delete = null;
    target.et_identify_login = null;
    target.et_password = null;
    target.et_password_second = null;
    target.tv_code = null;
    target.textView_title = null;
    target.imageView_title_left = null;
    target.imageView_title_right = null;
    target.iv_watch = null;
    target.rl_password = null;
    target.rl_password_second = null;
    target.tv_login = null;

    // Removing each listener drops the anonymous class that captures target, so the views no
    // longer keep the activity reachable.
    phoneCodeClickView.setOnClickListener(null);
    phoneCodeClickView = null;
    deleteClickView.setOnClickListener(null);
    deleteClickView = null;
    codeClickView.setOnClickListener(null);
    codeClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    watchClickView.setOnClickListener(null);
    watchClickView = null;
    loginClickView.setOnClickListener(null);
    loginClickView = null;

    // Clearing target last makes any further unbind call hit the check above.
    this.target = null;
  }
}
