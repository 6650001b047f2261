/*
 * Binds StartLivePasswordDialogFragment's password field, title and enter button by id from a
 * source. Button clicks pass through ButterKnife's debouncing listener to target.confirm(). unbind
 * reverses this once, nulling the fields and the button listener; a second call throws
 * IllegalStateException.
 */
package com.dormero.liveapp.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;

public class StartLivePasswordDialogFragment_ViewBinding<T extends StartLivePasswordDialogFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can clear the click listener after the target's field has been nulled.
   */
  private View btnInView;

  public StartLivePasswordDialogFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.et_password = finder.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    View view;
    // Required lookups throw if the id is missing from the source, putting the quoted description
    // in the message.
    view = finder.findRequiredView(source, R.id.btn_in, "field 'btn_in' and method 'confirm'");
    target.btn_in = finder.castView(view, R.id.btn_in, "field 'btn_in'", Button.class);
    btnInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_password = null;
    target.btn_in = null;
    target.tv_title = null;

    btnInView.setOnClickListener(null);
    btnInView = null;

    this.target = null;
  }
}
