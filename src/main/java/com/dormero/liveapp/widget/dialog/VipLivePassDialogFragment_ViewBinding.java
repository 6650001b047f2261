/*
 * Binds the password dialog's three views and attaches two debounced click listeners, one on
 * tv_get_password that calls getPwd and one on btn_in that calls in. The clicked views are also
 * kept in this object so unbind can remove those listeners after clearing the fields.
 */
package com.dormero.liveapp.widget.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;

public class VipLivePassDialogFragment_ViewBinding<T extends VipLivePassDialogFragment> implements Unbinder {
  protected T target;

  private View tvGetPasswordView;

  private View btnInView;

  public VipLivePassDialogFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, so the view is found once and then
    // cast.
    view = finder.findRequiredView(source, R.id.tv_get_password, "field 'tv_get_password' and method 'getPwd'");
    target.tv_get_password = finder.castView(view, R.id.tv_get_password, "field 'tv_get_password'", TextView.class);
    this.tvGetPasswordView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a quick double tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getPwd();
      }
    });
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_pass = finder.findRequiredViewAsType(source, R.id.et_pass, "field 'et_pass'", EditText.class);
    // btn_in has no field on the dialog; it is kept only in btnInView so unbind can detach its
    // listener.
    view = finder.findRequiredView(source, R.id.btn_in, "method 'in'");
    this.btnInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.in();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_get_password = null;
    target.tv_title = null;
    target.et_pass = null;

    // Removing the listeners stops taps from reaching a dialog whose view fields are now null.
    this.tvGetPasswordView.setOnClickListener(null);
    this.tvGetPasswordView = null;

    this.btnInView.setOnClickListener(null);
    this.btnInView = null;

    this.target = null;
  }
}
