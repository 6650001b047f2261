/*
 * Fills InviteEditActivity's view fields by id and attaches its click handlers, then undoes all of
 * it in unbind(). The constructor looks up each required view in the source through Finder and
 * assigns it to the activity's package-visible field. It also keeps the two clickable views so
 * that unbind() can drop their listeners. unbind() works once; a second call throws
 * IllegalStateException.
 */
package com.dormero.liveapp.ui.infor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;
import com.dormero.liveapp.widget.view.InviteEditView;

public class InviteEditActivity_ViewBinding<T extends InviteEditActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind() can remove the listener after the activity's field has been nulled.
   */
  private View tvTextClickView;

  private View titleLeftClickView;

  public InviteEditActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string names both the field and the method, so the error raised for a
    // missing id points at both.
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tv_text' and method 'but'");
    target.tv_text = finder.castView(view, R.id.tv_text, "field 'tv_text'", TextView.class);
    tvTextClickView = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first is
    // handled, so a quick double tap calls but() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.but();
      }
    });
    target.invite_edit = finder.findRequiredViewAsType(source, R.id.invite_edit, "field 'invite_edit'", InviteEditView.class);
    target.textview_right = finder.findRequiredViewAsType(source, R.id.textview_right, "field 'textview_right'", TextView.class);
    view = finder.findRequiredView(source, R.id.imageView_title_left, "field 'imageView_title_left' and method 'back'");
    target.imageView_title_left = finder.castView(view, R.id.imageView_title_left, "field 'imageView_title_left'", ImageView.class);
    titleLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.imageView_title_right = finder.findRequiredViewAsType(source, R.id.imageView_title_right, "field 'imageView_title_right'", ImageView.class);
    target.textView_title = finder.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind(), so a repeated call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_text = null;
    target.invite_edit = null;
    target.textview_right = null;
    target.imageView_title_left = null;
    target.imageView_title_right = null;
    target.textView_title = null;

    // Listeners are cleared through the kept views, because the activity fields are already null
    // at this point.
    tvTextClickView.setOnClickListener(null);
    tvTextClickView = null;
    titleLeftClickView.setOnClickListener(null);
    titleLeftClickView = null;

    this.target = null;
  }
}
