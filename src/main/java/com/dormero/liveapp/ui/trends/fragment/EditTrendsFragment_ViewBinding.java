/*
 * Wires EditTrendsFragment to its views: the constructor fills thirteen view fields from the given
 * source and attaches debounced click listeners that forward five of those views to back, publish,
 * play, limit and timeCancel. The five clicked views are also kept in private fields, so unbind
 * can detach their listeners, null every bound field on the fragment and then drop the fragment.
 * The binding is one-shot, and a second unbind throws.
 */
package com.dormero.liveapp.ui.trends.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;
import com.dormero.liveapp.widget.RatioLayout;
import com.dormero.liveapp.widget.Switchbutton;
import com.dormero.liveapp.widget.view.MyGridView;

public class EditTrendsFragment_ViewBinding<T extends EditTrendsFragment> implements Unbinder {
  protected T target;

  /**
   * Each of these fields holds one view that got a click listener, in binding order: title left,
   * title right, iv_play, tv_limit, iv_time_cancel.
   */
  private View view2131296668;

  private View view2131296669;

  private View view2131296761;

  private View view2131297325;

  private View view2131296788;

  public EditTrendsFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clicked view: it is looked up once, cast into the fragment's field and then
    // given its listener.
    View view;
    target.textView_title = finder.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    // A tap on the title-left view goes to back; the debouncing listener keeps rapid repeated taps
    // from running it twice.
    view = finder.findRequiredView(source, R.id.imageView_title_left, "field 'imageView_title_left' and method 'back'");
    target.imageView_title_left = finder.castView(view, R.id.imageView_title_left, "field 'imageView_title_left'", ImageView.class);
    view2131296668 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.imageView_title_right, "field 'imageView_title_right' and method 'publish'");
    target.imageView_title_right = finder.castView(view, R.id.imageView_title_right, "field 'imageView_title_right'", ImageView.class);
    view2131296669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.publish();
      }
    });
    // Views without a click handler use findRequiredViewAsType, which looks up and casts in one
    // call; every lookup here is required, so a layout lacking any of these ids fails during
    // binding.
    target.gridView_edit_image = finder.findRequiredViewAsType(source, R.id.gridView_edit_image, "field 'gridView_edit_image'", MyGridView.class);
    target.edit_content = finder.findRequiredViewAsType(source, R.id.edit_content, "field 'edit_content'", EditText.class);
    target.iv_vedio_image = finder.findRequiredViewAsType(source, R.id.iv_vedio_image, "field 'iv_vedio_image'", ImageView.class);
    view = finder.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'play'");
    target.iv_play = finder.castView(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
    view2131296761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.play();
      }
    });
    target.radio = finder.findRequiredViewAsType(source, R.id.radio, "field 'radio'", RatioLayout.class);
    view = finder.findRequiredView(source, R.id.tv_limit, "field 'tv_limit' and method 'limit'");
    target.tv_limit = finder.castView(view, R.id.tv_limit, "field 'tv_limit'", TextView.class);
    view2131297325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.limit();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_time_cancel, "field 'iv_time_cancel' and method 'timeCancel'");
    target.iv_time_cancel = finder.castView(view, R.id.iv_time_cancel, "field 'iv_time_cancel'", ImageView.class);
    view2131296788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.timeCancel();
      }
    });
    // No listener is attached to facebook_switch, rl_local_photo or recyler_local_photo here;
    // these are only bound to fields.
    target.facebook_switch = finder.findRequiredViewAsType(source, R.id.facebook_switch, "field 'facebook_switch'", Switchbutton.class);
    target.rl_local_photo = finder.findRequiredViewAsType(source, R.id.rl_local_photo, "field 'rl_local_photo'", RelativeLayout.class);
    target.recyler_local_photo = finder.findRequiredViewAsType(source, R.id.recyler_local_photo, "field 'recyler_local_photo'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise reach listener fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All thirteen fields are nulled so the fragment holds no views after unbind; code that reads
    // them afterwards sees null.
    target.textView_title = null;
    target.imageView_title_left = null;
    target.imageView_title_right = null;
    target.gridView_edit_image = null;
    target.edit_content = null;
    target.iv_vedio_image = null;
    target.iv_play = null;
    target.radio = null;
    target.tv_limit = null;
    target.iv_time_cancel = null;
    target.facebook_switch = null;
    target.rl_local_photo = null;
    target.recyler_local_photo = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the fragment.
    view2131296668.setOnClickListener(null);
    view2131296668 = null;
    view2131296669.setOnClickListener(null);
    view2131296669 = null;
    view2131296761.setOnClickListener(null);
    view2131296761 = null;
    view2131297325.setOnClickListener(null);
    view2131297325 = null;
    view2131296788.setOnClickListener(null);
    view2131296788 = null;

    // Clearing target is what the check at the top of unbind uses to detect a spent binding.
    this.target = null;
  }
}
