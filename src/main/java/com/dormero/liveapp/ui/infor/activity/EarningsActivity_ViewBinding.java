/*
 * Looks up each view of EarningsActivity by id and stores it in the matching field, failing if any
 * required view is absent. Three views also get click listeners: the time label calls timeClick,
 * the OK button calls ok and the back view calls click. unbind nulls every field, removes the
 * three listeners and clears the target, and it may run only once.
 */
package com.dormero.liveapp.ui.infor.activity;

import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;
import com.dormero.liveapp.widget.scroll.RefreshableRecyclerView;

public class EarningsActivity_ViewBinding<T extends EarningsActivity> implements Unbinder {
  protected T target;

  /**
   * The three click sources are kept so unbind can remove their listeners.
   */
  private View timeClickView;

  private View okClickView;

  private View clickView;

  public EarningsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.total = finder.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RefreshableRecyclerView.class);
    // The field tv_month is bound to the view whose id is tag_month.
    target.tv_month = finder.findRequiredViewAsType(source, R.id.tag_month, "field 'tv_month'", TextView.class);
    // The time label is both a field and the click source that opens the month picker.
    view = finder.findRequiredView(source, R.id.time, "field 'tv_time' and method 'timeClick'");
    target.tv_time = finder.castView(view, R.id.time, "field 'tv_time'", TextView.class);
    timeClickView = view;
    // DebouncingOnClickListener ignores a click that comes within the same frame as an earlier
    // one, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.timeClick();
      }
    });
    target.picker = finder.findRequiredViewAsType(source, R.id.picker, "field 'picker'", DatePicker.class);
    target.pickerContainer = finder.findRequiredViewAsType(source, R.id.rv_picker, "field 'pickerContainer'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'OK' and method 'ok'");
    target.OK = finder.castView(view, R.id.btn_ok, "field 'OK'", TextView.class);
    okClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ok();
      }
    });
    target.date_title = finder.findRequiredViewAsType(source, R.id.date_title, "field 'date_title'", TextView.class);
    target.tv_emo = finder.findRequiredViewAsType(source, R.id.tv_emo, "field 'tv_emo'", TextView.class);
    // The back view is only a click source; no field keeps it.
    view = finder.findRequiredView(source, R.id.back, "method 'click'");
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.total = null;
    target.title = null;
    target.recyclerView = null;
    target.tv_month = null;
    target.tv_time = null;
    target.picker = null;
    target.pickerContainer = null;
    target.OK = null;
    target.date_title = null;
    target.tv_emo = null;

    timeClickView.setOnClickListener(null);
    timeClickView = null;
    okClickView.setOnClickListener(null);
    okClickView = null;
    clickView.setOnClickListener(null);
    clickView = null;

    this.target = null;
  }
}
