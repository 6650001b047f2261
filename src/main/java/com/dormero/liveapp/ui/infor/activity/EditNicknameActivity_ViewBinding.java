/*
 * Binds EditNicknameActivity's title bar, two edit fields and word-count label to their layout
 * ids, and makes the left title icon call back() and the right text view call save(). The
 * constructor does every lookup at once, and a required lookup that finds no view fails, so each
 * id must exist in the source layout. unbind() undoes this: it nulls the target's fields, removes
 * both click listeners and clears target, so a second call throws.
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

public class EditNicknameActivity_ViewBinding<T extends EditNicknameActivity> implements Unbinder {
  protected T target;

  /**
   * Stored here as well as in target.imageView_title_left because unbind() nulls the target's
   * fields before it removes this view's click listener.
   */
  private View imageViewTitleLeftView;

  private View textviewRightView;

  public EditNicknameActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.textView_title = finder.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    // One lookup serves both the typed field and the click handler, which is why the failure
    // message names both the field and the method.
    view = finder.findRequiredView(source, R.id.imageView_title_left, "field 'imageView_title_left' and method 'back'");
    target.imageView_title_left = finder.castView(view, R.id.imageView_title_left, "field 'imageView_title_left'", ImageView.class);
    imageViewTitleLeftView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a quick
    // double tap does not run back() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.imageView_title_right = finder.findRequiredViewAsType(source, R.id.imageView_title_right, "field 'imageView_title_right'", ImageView.class);
    // Same pattern as the left icon: the view is found once, cast for the field and kept in
    // textviewRightView so its listener can be removed later.
    view = finder.findRequiredView(source, R.id.textview_right, "field 'textview_right' and method 'save'");
    target.textview_right = finder.castView(view, R.id.textview_right, "field 'textview_right'", TextView.class);
    textviewRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    target.et_edit = finder.findRequiredViewAsType(source, R.id.et_edit, "field 'et_edit'", EditText.class);
    target.tv_words_count = finder.findRequiredViewAsType(source, R.id.tv_words_count, "field 'tv_words_count'", TextView.class);
    target.et_name = finder.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind() has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textView_title = null;
    target.imageView_title_left = null;
    target.imageView_title_right = null;
    target.textview_right = null;
    target.et_edit = null;
    target.tv_words_count = null;
    target.et_name = null;

    imageViewTitleLeftView.setOnClickListener(null);
    imageViewTitleLeftView = null;
    textviewRightView.setOnClickListener(null);
    textviewRightView = null;

    this.target = null;
  }
}
