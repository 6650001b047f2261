/*
 * Fills PhonePWDActivity's view fields from the layout by id and attaches debounced click
 * listeners that call the activity's handler methods, such as tv_login to login() and iv_delete to
 * delete(). The constructor does all binding at once: twelve fields are set, eight views also get
 * listeners, and each of those eight is kept in a field so unbind() can detach it. unbind() nulls
 * the activity's fields, the listeners and then the target, so a second call throws. The
 * activity's initView uses these fields, so binding must finish before it runs.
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

public class PhonePWDActivity_ViewBinding<T extends PhonePWDActivity> implements Unbinder {
  /**
   * Null after unbind(), which uses that as its already-cleared check.
   */
  protected T target;

  /**
   * Holds a view that got a listener so unbind() can remove it; the seven fields below do the
   * same.
   */
  private View view2131297215;

  private View view2131296668;

  private View view2131297370;

  private View view2131296726;

  private View view2131296796;

  private View view2131297419;

  private View view2131297302;

  private View view2131297335;

  /**
   * The find calls fail with an error built from the quoted description when an id is absent or
   * has another type, so a layout that drops one of these ids breaks binding here.
   */
  public PhonePWDActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.textView_title = finder.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    // For views with click handlers, the view is looked up once, cast into the field and reused
    // for the listener.
    view = finder.findRequiredView(source, R.id.textview_right, "field 'textview_right' and method 'register'");
    target.textview_right = finder.castView(view, R.id.textview_right, "field 'textview_right'", TextView.class);
    view2131297215 = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // re-enables them after the current click, so a fast double tap on a button calls its method
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = finder.findRequiredView(source, R.id.imageView_title_left, "field 'imageView_title_left' and method 'back'");
    target.imageView_title_left = finder.castView(view, R.id.imageView_title_left, "field 'imageView_title_left'", ImageView.class);
    view2131296668 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The title, the title-right icon and both edit texts get no listener; the activity attaches
    // its text watchers itself.
    target.imageView_title_right = finder.findRequiredViewAsType(source, R.id.imageView_title_right, "field 'imageView_title_right'", ImageView.class);
    view = finder.findRequiredView(source, R.id.tv_phonecode, "field 'tv_phoneCode' and method 'code'");
    target.tv_phoneCode = finder.castView(view, R.id.tv_phonecode, "field 'tv_phoneCode'", TextView.class);
    view2131297370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.code();
      }
    });
    target.et_phone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_password_login = finder.findRequiredViewAsType(source, R.id.et_password_login, "field 'et_password_login'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'delete' and method 'delete'");
    target.delete = finder.castView(view, R.id.iv_delete, "field 'delete'", ImageView.class);
    view2131296726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_watch, "field 'iv_watch' and method 'watch'");
    target.iv_watch = finder.castView(view, R.id.iv_watch, "field 'iv_watch'", ImageView.class);
    view2131296796 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.watch();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_vertification, "field 'tv_vertification' and method 'login_to'");
    target.tv_vertification = finder.castView(view, R.id.tv_vertification, "field 'tv_vertification'", TextView.class);
    view2131297419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login_to();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget, "field 'tv_forget' and method 'forget'");
    target.tv_forget = finder.castView(view, R.id.tv_forget, "field 'tv_forget'", TextView.class);
    view2131297302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forget();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'login'");
    target.tv_login = finder.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
    view2131297335 = view;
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
    // Guards against a second unbind, since target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these releases the activity's view references; activity code touching them after
    // unbind would hit null.
    target.textView_title = null;
    target.textview_right = null;
    target.imageView_title_left = null;
    target.imageView_title_right = null;
    target.tv_phoneCode = null;
    target.et_phone = null;
    target.et_password_login = null;
    target.delete = null;
    target.iv_watch = null;
    target.tv_vertification = null;
    target.tv_forget = null;
    target.tv_login = null;

    // Listeners are detached before the view references are dropped, so these views no longer call
    // back into the activity.
    view2131297215.setOnClickListener(null);
    view2131297215 = null;
    view2131296668.setOnClickListener(null);
    view2131296668 = null;
    view2131297370.setOnClickListener(null);
    view2131297370 = null;
    view2131296726.setOnClickListener(null);
    view2131296726 = null;
    view2131296796.setOnClickListener(null);
    view2131296796 = null;
    view2131297419.setOnClickListener(null);
    view2131297419 = null;
    view2131297302.setOnClickListener(null);
    view2131297302 = null;
    view2131297335.setOnClickListener(null);
    view2131297335 = null;

    // Marks this binding as cleared for the check above.
    this.target = null;
  }
}
