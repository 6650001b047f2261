/*
 * Looks up the pager and the indicator by id, checks their types, and stores them in the
 * fragment's fields. unbind nulls both fields and drops the fragment.
 */
package com.dormero.liveapp.ui.main.fragment;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class GoddessTabFragment_ViewBinding<T extends GoddessTabFragment> implements Unbinder {
  protected T target;

  public GoddessTabFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.pager = finder.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    // The view with id tab is bound to magicIndicator.
    target.magicIndicator = finder.findRequiredViewAsType(source, R.id.tab, "field 'magicIndicator'", MagicIndicator.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the target is cleared at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pager = null;
    target.magicIndicator = null;

    this.target = null;
  }
}
