/*
 * Fills LiveRecordingActivity's view fields from the layout by id and routes its two title-bar
 * clicks, then clears everything in unbind(). The constructor assigns each field from the source
 * through Finder. It attaches debounced listeners that call download() for the right title text
 * and back() for the left arrow. unbind() nulls every field, detaches both listeners and then
 * drops the target. It therefore works once and throws IllegalStateException on a repeated call.
 */
package com.dormero.liveapp.ui.infor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.anthony.pullrefreshview.PullToRefreshView;
import com.dormero.liveapp.R;

public class LiveRecordingActivity_ViewBinding<T extends LiveRecordingActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept so that unbind() can remove their listeners after the
   * activity's fields are nulled.
   */
  private View textviewRightClickView;

  private View titleLeftClickView;

  public LiveRecordingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.textView_title = finder.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    // The description names both field and method, so the error raised for a missing id points at
    // both.
    view = finder.findRequiredView(source, R.id.textview_right, "field 'textview_right' and method 'download'");
    target.textview_right = finder.castView(view, R.id.textview_right, "field 'textview_right'", TextView.class);
    textviewRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument download(), which opens the download list; the download(int)
        // overload is used only from the long-press menu.
        target.download();
      }
    });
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
    // The field infor_list_recycler is bound to view id comm_lives_recycler, not an id matching
    // its name; a layout edit must keep that id.
    target.infor_list_recycler = finder.findRequiredViewAsType(source, R.id.comm_lives_recycler, "field 'infor_list_recycler'", RecyclerView.class);
    target.pullView = finder.findRequiredViewAsType(source, R.id.pullView, "field 'pullView'", PullToRefreshView.class);
    target.tv_null_data = finder.findRequiredViewAsType(source, R.id.tv_null_data, "field 'tv_null_data'", TextView.class);
    target.ll_null_tip = finder.findRequiredViewAsType(source, R.id.ll_null_tip, "field 'll_null_tip'", LinearLayout.class);
    target.live_time = finder.findRequiredViewAsType(source, R.id.live_time, "field 'live_time'", RelativeLayout.class);
    target.tv_all_time = finder.findRequiredViewAsType(source, R.id.tv_all_time, "field 'tv_all_time'", TextView.class);
    target.tv_month_time = finder.findRequiredViewAsType(source, R.id.tv_month_time, "field 'tv_month_time'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind(), so a second call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textView_title = null;
    target.textview_right = null;
    target.imageView_title_left = null;
    target.imageView_title_right = null;
    target.infor_list_recycler = null;
    target.pullView = null;
    target.tv_null_data = null;
    target.ll_null_tip = null;
    target.live_time = null;
    target.tv_all_time = null;
    target.tv_month_time = null;

    // The kept views are used here because the activity's own fields were nulled just above.
    textviewRightClickView.setOnClickListener(null);
    textviewRightClickView = null;
    titleLeftClickView.setOnClickListener(null);
    titleLeftClickView = null;

    this.target = null;
  }
}
