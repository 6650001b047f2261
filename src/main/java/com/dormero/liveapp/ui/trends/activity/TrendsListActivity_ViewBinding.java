/*
 * Connects TrendsListActivity to its layout: the constructor looks up recycle_publish, ll_publish
 * and pb_load_3, makes taps on pb_load_3 call publish and taps on iv_back call back, and unbind
 * undoes all of this. The binding can be used once; after unbind the target is gone.
 */
package com.dormero.liveapp.ui.trends.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;

public class TrendsListActivity_ViewBinding<T extends TrendsListActivity> implements Unbinder {
  protected T target;

  /**
   * Views that received click listeners are kept so unbind can remove those listeners later.
   */
  private View view2131296920;

  private View view2131296712;

  public TrendsListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.recycle_publish = finder.findRequiredViewAsType(source, R.id.recycle_publish, "field 'recycle_publish'", RecyclerView.class);
    target.ll_publish = finder.findRequiredViewAsType(source, R.id.ll_publish, "field 'll_publish'", LinearLayout.class);
    // Looked up once and used both for the field and the click listener; a required view missing
    // from the layout fails here at binding time.
    view = finder.findRequiredView(source, R.id.pb_load_3, "field 'pb_load_3' and method 'publish'");
    target.pb_load_3 = finder.castView(view, R.id.pb_load_3, "field 'pb_load_3'", ProgressBar.class);
    view2131296920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.publish();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'back'");
    view2131296712 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycle_publish = null;
    target.ll_publish = null;
    target.pb_load_3 = null;

    // Listeners are cleared so the views stop calling back into the activity.
    view2131296920.setOnClickListener(null);
    view2131296920 = null;
    view2131296712.setOnClickListener(null);
    view2131296712 = null;

    this.target = null;
  }
}
