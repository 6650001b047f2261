/*
 * Connects RankActivity's view fields and back button to views found in source, and undoes that on
 * unbind. The constructor resolves each id through the Finder and writes straight into the
 * activity's fields. It keeps the back button view so unbind can detach its listener.
 */
package com.dormero.liveapp.ui.H5;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class RankActivity_ViewBinding<T extends com.dormero.liveapp.ui.H5.RankActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener from the back button.
   */
  private View view2131755346;

  public RankActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another class; the quoted
    // text names the field in that error.
    target.magic_indicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    target.viewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_back, "method 'back'");
    view2131755346 = view;
    // Debounced so a burst of rapid taps does not call back() repeatedly.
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
    // this.target is nulled at the end of unbind, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.magic_indicator = null;
    target.viewpager = null;
    target.title = null;

    view2131755346.setOnClickListener(null);
    view2131755346 = null;

    this.target = null;
  }
}
