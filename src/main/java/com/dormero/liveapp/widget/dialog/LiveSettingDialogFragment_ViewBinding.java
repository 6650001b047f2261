/*
 * Assigns the dialog's six view fields from the inflated layout and wires the btn_in button to
 * confirm, then undoes all of it in unbind.
 */
package com.dormero.liveapp.widget.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;

public class LiveSettingDialogFragment_ViewBinding<T extends LiveSettingDialogFragment> implements Unbinder {
  protected T target;

  private View btnInView;

  public LiveSettingDialogFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each findRequired lookup fails with an exception if the layout lacks the id or the view has
    // another type, so every field is non-null once construction finishes.
    target.editText_live_title = finder.findRequiredViewAsType(source, R.id.editText_live_title, "field 'editText_live_title'", EditText.class);
    target.editText_show_title = finder.findRequiredViewAsType(source, R.id.editText_show_title, "field 'editText_show_title'", EditText.class);
    target.et_notice = finder.findRequiredViewAsType(source, R.id.et_notice, "field 'et_notice'", EditText.class);
    target.rl_notice = finder.findRequiredViewAsType(source, R.id.rl_notice, "field 'rl_notice'", RelativeLayout.class);
    target.rl_info = finder.findRequiredViewAsType(source, R.id.rl_info, "field 'rl_info'", RelativeLayout.class);
    target.rl_show_title = finder.findRequiredViewAsType(source, R.id.rl_show_title, "field 'rl_show_title'", RelativeLayout.class);
    View view;
    view = finder.findRequiredView(source, R.id.btn_in, "method 'confirm'");
    btnInView = view;
    // The debouncing listener ignores rapid repeated taps, so a double tap does not call confirm
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one cleared target; the fragment calls unbind once,
    // in onDestroy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editText_live_title = null;
    target.editText_show_title = null;
    target.et_notice = null;
    target.rl_notice = null;
    target.rl_info = null;
    target.rl_show_title = null;

    // Clearing the click listener drops the anonymous listener that holds target, so the button no
    // longer reaches the fragment.
    btnInView.setOnClickListener(null);
    btnInView = null;


    this.target = null;
  }
}
