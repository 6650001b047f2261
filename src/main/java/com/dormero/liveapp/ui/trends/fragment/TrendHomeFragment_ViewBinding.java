/*
 * Wires TrendHomeFragment's view fields to views found by id in source, and makes a click on
 * pb_load_3 call the fragment's publish(). The constructor fills every field in one pass. unbind
 * reverses this by clearing the fields and the stored view's click listener, and it can succeed
 * only once.
 */
package com.dormero.liveapp.ui.trends.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TrendHomeFragment_ViewBinding<T extends TrendHomeFragment>
  implements Unbinder
{
  /**
   * Keeps the pb_load_3 view so unbind can still remove its click listener after the fragment's
   * field has been nulled.
   */
  private View view2131296920;
  protected T target;

  public TrendHomeFragment_ViewBinding(final T target, Finder finder, Object source)
  {
    this.target = target;
    target.magic_indicator7 = finder.findRequiredViewAsType(source, R.id.magic_indicator7, "field 'magic_indicator7'", MagicIndicator.class);
    // A missing id throws, and the description string names both the field and the click method
    // for that error message.
    View view = finder.findRequiredView(source, R.id.pb_load_3, "field 'pb_load_3' and method 'publish'");
    target.pb_load_3 = finder.castView(view, R.id.pb_load_3, "field 'pb_load_3'", ProgressBar.class);
    this.view2131296920 = view;
    // ButterKnife's debouncing listener filters out rapid repeat taps before calling publish().
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.publish();
      }
    });
    target.recycle_publish = finder.findRequiredViewAsType(source, R.id.recycle_publish, "field 'recycle_publish'", RecyclerView.class);
    target.ll_publish = finder.findRequiredViewAsType(source, R.id.ll_publish, "field 'll_publish'", LinearLayout.class);
    target.viewpage_trend = finder.findRequiredViewAsType(source, R.id.viewpage_trend, "field 'viewpage_trend'", ViewPager.class);
  }

  @Override
  public void unbind()
  {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call reaches this throw.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    target.magic_indicator7 = null;
    target.pb_load_3 = null;
    target.recycle_publish = null;
    target.ll_publish = null;
    target.viewpage_trend = null;
    // The listener is removed through the stored view because target.pb_load_3 was already nulled
    // above.
    this.view2131296920.setOnClickListener(null);
    this.view2131296920 = null;
    this.target = null;
  }
}
