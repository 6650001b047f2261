/*
 * Fills viewPager and magic_indicator on the fragment from the given source.
 * findRequiredViewAsType fails if a view is missing or has the wrong type. unbind nulls both
 * fields and drops the target so the views are not kept after teardown.
 */
package com.dormero.liveapp.ui.im.fragment;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ClippyFragment_ViewBinding<T extends ClippyFragment> implements Unbinder {
  protected T target;

  public ClippyFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.magic_indicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.magic_indicator = null;

    this.target = null;
  }
}
