/*
 * Looks up each view of DownloadRecordActivity by id from the source and stores it in the
 * activity's matching field, failing if any required view is absent. The left title image also
 * gets a click listener that calls back() on the activity. unbind reverses all of this by nulling
 * the fields, removing that listener and clearing the target, and it may run only once.
 */
package com.dormero.liveapp.ui.infor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;

public class DownloadRecordActivity_ViewBinding<T extends DownloadRecordActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener set on the left title image.
   */
  private View view2131296668;

  public DownloadRecordActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.textView_title = finder.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    // The left image is looked up once and serves both as a field and as the click source for
    // back().
    view = finder.findRequiredView(source, R.id.imageView_title_left, "field 'imageView_title_left' and method 'back'");
    target.imageView_title_left = finder.castView(view, R.id.imageView_title_left, "field 'imageView_title_left'", ImageView.class);
    view2131296668 = view;
    // DebouncingOnClickListener ignores a click that comes within the same frame as an earlier
    // one, so a quick double tap calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.imageView_title_right = finder.findRequiredViewAsType(source, R.id.imageView_title_right, "field 'imageView_title_right'", ImageView.class);
    target.recy_download = finder.findRequiredViewAsType(source, R.id.recy_download, "field 'recy_download'", RecyclerView.class);
    target.ll_null_tip = finder.findRequiredViewAsType(source, R.id.ll_null_tip, "field 'll_null_tip'", LinearLayout.class);
    target.iv_null_data = finder.findRequiredViewAsType(source, R.id.iv_null_data, "field 'iv_null_data'", ImageView.class);
    target.tv_null_data = finder.findRequiredViewAsType(source, R.id.tv_null_data, "field 'tv_null_data'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textView_title = null;
    target.imageView_title_left = null;
    target.imageView_title_right = null;
    target.recy_download = null;
    target.ll_null_tip = null;
    target.iv_null_data = null;
    target.tv_null_data = null;

    view2131296668.setOnClickListener(null);
    view2131296668 = null;

    this.target = null;
  }
}
