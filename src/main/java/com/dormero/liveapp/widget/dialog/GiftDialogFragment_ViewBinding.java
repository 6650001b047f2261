/*
 * Looks up the gift dialog's views by id, stores them in the fragment's package-visible fields,
 * and connects three click targets to sendAction, continueAction and textView_rechargeAction. It
 * uses debouncing listeners so that rapid repeat taps are filtered. unbind undoes all of this and
 * can run only once.
 */
package com.dormero.liveapp.widget.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class GiftDialogFragment_ViewBinding<T extends GiftDialogFragment> implements Unbinder {
  protected T target;

  /**
   * Clicked views are kept so unbind can detach their listeners.
   */
  private View sendView;

  private View continueView;

  private View rechargeView;

  public GiftDialogFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // A required lookup fails at bind time if the id is missing from the layout or the view has
    // the wrong type.
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.textView_continue = finder.findRequiredViewAsType(source, R.id.textView_continue, "field 'textView_continue'", TextView.class);
    target.tv_balance = finder.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    target.magic_indicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    View view;
    view = finder.findRequiredView(source, R.id.bt_send, "field 'bt_send' and method 'sendAction'");
    target.bt_send = finder.castView(view, R.id.bt_send, "field 'bt_send'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendAction();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_continue, "field 'rl_continue' and method 'continueAction'");
    target.rl_continue = finder.castView(view, R.id.rl_continue, "field 'rl_continue'", RelativeLayout.class);
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continueAction();
      }
    });
    target.rl_bottom = finder.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    // The recharge view has only a listener and no fragment field.
    view = finder.findRequiredView(source, R.id.textView_recharge, "method 'textView_rechargeAction'");
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.textView_rechargeAction();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.textView_continue = null;
    target.tv_balance = null;
    target.magic_indicator = null;
    target.bt_send = null;
    target.rl_continue = null;
    target.rl_bottom = null;

    // Listeners are removed so the views no longer hold a reference to the fragment.
    sendView.setOnClickListener(null);
    sendView = null;
    continueView.setOnClickListener(null);
    continueView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;

    this.target = null;
  }
}
