/*
 * Connects the layout of ContributionActivity to the activity. The constructor looks up title,
 * magic_indicator and viewpager, assigns them to the target's fields and routes clicks on iv_back
 * to target.back(). unbind reverses this once by clearing the fields and the listener.
 */
package com.dormero.liveapp.ui.infor.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class  ContributionActivity_ViewBinding<T extends ContributionActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the listener from the back view.
   */
  private View view2131296712;

  public ContributionActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.magic_indicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    target.viewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    view = finder.findRequiredView(source, R.id.iv_back, "method 'back'");
    view2131296712 = view;
    // Debouncing drops a click that follows another too quickly, so a single double tap does not
    // call back() twice.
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
    // A second call to unbind fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.magic_indicator = null;
    target.viewpager = null;

    view2131296712.setOnClickListener(null);
    view2131296712 = null;

    this.target = null;
  }
}
