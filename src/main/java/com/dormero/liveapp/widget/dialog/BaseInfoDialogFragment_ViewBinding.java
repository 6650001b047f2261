/*
 * Connects a BaseInfoDialogFragment to its layout: the constructor looks up each view by resource
 * id, stores it in the fragment's matching field, and wires the close button to closeAction.
 * unbind reverses this by clearing those fields and the click listener, and can be called only
 * once per binding.
 */
package com.dormero.liveapp.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;
import com.dormero.liveapp.widget.RatioLayout;

public class BaseInfoDialogFragment_ViewBinding<T extends BaseInfoDialogFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the close button.
   */
  private View imageViewCloseView;

  public BaseInfoDialogFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type fails at bind time instead
    // of leaving a null field.
    target.radio = finder.findRequiredViewAsType(source, R.id.radio, "field 'radio'", RatioLayout.class);
    target.radio_1 = finder.findRequiredViewAsType(source, R.id.radio_1, "field 'radio_1'", RatioLayout.class);
    target.radio_2 = finder.findRequiredViewAsType(source, R.id.radio_2, "field 'radio_2'", RatioLayout.class);
    target.radio_3 = finder.findRequiredViewAsType(source, R.id.radio_3, "field 'radio_3'", RatioLayout.class);
    target.imageView_head = finder.findRequiredViewAsType(source, R.id.imageView_head, "field 'imageView_head'", ImageView.class);
    target.iv_sex = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.textView_nickname = finder.findRequiredViewAsType(source, R.id.textView_nickname, "field 'textView_nickname'", TextView.class);
    target.tv_level = finder.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.imageView_top_1 = finder.findRequiredViewAsType(source, R.id.imageView_top_1, "field 'imageView_top_1'", ImageView.class);
    target.imageView_top_2 = finder.findRequiredViewAsType(source, R.id.imageView_top_2, "field 'imageView_top_2'", ImageView.class);
    target.imageView_top_3 = finder.findRequiredViewAsType(source, R.id.imageView_top_3, "field 'imageView_top_3'", ImageView.class);
    target.tv_sign = finder.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.tv_follow_count = finder.findRequiredViewAsType(source, R.id.tv_follow_count, "field 'tv_follow_count'", TextView.class);
    target.tv_fans_count = finder.findRequiredViewAsType(source, R.id.tv_fans_count, "field 'tv_fans_count'", TextView.class);
    target.tv_emo_count = finder.findRequiredViewAsType(source, R.id.tv_emo_count, "field 'tv_emo_count'", TextView.class);
    // The scroll view field is bound to the view_no id, not to an id named after the field.
    target.nsv = finder.findRequiredViewAsType(source, R.id.view_no, "field 'nsv'", NestedScrollView.class);
    View view = finder.findRequiredView(source, R.id.imageView_close, "method 'closeAction'");
    imageViewCloseView = view;
    // The debouncing listener drops extra clicks that arrive in quick succession, so a double tap
    // triggers a single dismiss.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeAction();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.radio = null;
    target.radio_1 = null;
    target.radio_2 = null;
    target.radio_3 = null;
    target.imageView_head = null;
    target.iv_sex = null;
    target.textView_nickname = null;
    target.tv_level = null;
    target.imageView_top_1 = null;
    target.imageView_top_2 = null;
    target.imageView_top_3 = null;
    target.tv_sign = null;
    target.tv_follow_count = null;
    target.tv_fans_count = null;
    target.tv_emo_count = null;
    target.nsv = null;

    imageViewCloseView.setOnClickListener(null);
    imageViewCloseView = null;

    this.target = null;
  }
}
