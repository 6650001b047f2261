/*
 * Assigns AccountSecurityActivity's view fields and click handlers from views found by resource
 * id, and undoes this in unbind. Three clickable views get debouncing listeners: the title back
 * arrow calls banck, the password row calls setPwd, and the phone row calls bindPhone. unbind
 * nulls every field, detaches those listeners and works only once.
 */
package com.dormero.liveapp.ui.infor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;

public class AccountSecurityActivity_ViewBinding<T extends AccountSecurityActivity> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * Clickable views are kept so unbind can remove their listeners.
   */
  private View titleLeftView;

  private View setPdView;

  private View bindPhoneView;

  public AccountSecurityActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Required lookups throw an exception when the view is missing from the layout.
    target.textView_title = finder.findRequiredViewAsType(source, 2131297208, "field 'textView_title'", TextView.class);
    // The view is fetched once, cast into the field and also used for the click listener.
    view = finder.findRequiredView(source, 2131296668, "field 'imageView_title_left' and method 'banck'");
    target.imageView_title_left = finder.castView(view, 2131296668, "field 'imageView_title_left'", ImageView.class);
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.banck();
      }
    });
    target.imageView_title_right = finder.findRequiredViewAsType(source, R.id.imageView_title_right, "field 'imageView_title_right'", ImageView.class);
    target.lv_method_three = finder.findRequiredViewAsType(source, R.id.lv_method_three, "field 'lv_method_three'", ListView.class);
    target.delete_account = finder.findRequiredViewAsType(source, R.id.delete_account, "field 'delete_account'", TextView.class);
    target.tv_bind_number = finder.findRequiredViewAsType(source, R.id.tv_bind_number, "field 'tv_bind_number'", TextView.class);
    target.tv_pwd_txt = finder.findRequiredViewAsType(source, R.id.tv_pwd_txt, "field 'tv_pwd_txt'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_set_pd, "field 'rl_set_pd' and method 'setPwd'");
    target.rl_set_pd = finder.castView(view, R.id.rl_set_pd, "field 'rl_set_pd'", RelativeLayout.class);
    setPdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPwd();
      }
    });
    // The phone row has no activity field; only its click is bound.
    view = finder.findRequiredView(source, R.id.rl_bind_phone, "method 'bindPhone'");
    bindPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindPhone();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textView_title = null;
    target.imageView_title_left = null;
    target.imageView_title_right = null;
    target.lv_method_three = null;
    target.delete_account = null;
    target.tv_bind_number = null;
    target.tv_pwd_txt = null;
    target.rl_set_pd = null;

    // Listeners are removed so the views no longer hold the activity through them.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;

    setPdView.setOnClickListener(null);
    setPdView = null;

    bindPhoneView.setOnClickListener(null);
    bindPhoneView = null;

    this.target = null;
  }
}
