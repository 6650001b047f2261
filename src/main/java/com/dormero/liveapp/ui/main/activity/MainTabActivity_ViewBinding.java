/*
 * Fills MainTabActivity's ten view fields, namely four tab icons, four tab labels, the bottom bar
 * and a progress bar, by id from source, and sends clicks on four tab containers to the activity's
 * tab methods. Each container is also kept in a field of this binding so unbind can clear its
 * listener; unbind then nulls every field and the target, and a second call throws
 * IllegalStateException because target is already null.
 */
package com.dormero.liveapp.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;

// Generated code from Butter Knife. Do not modify!
public class MainTabActivity_ViewBinding<T extends MainTabActivity> implements Unbinder {
  protected T target;

  /**
   * The four clickable containers, each held until unbind removes its click listener.
   */
  private View viewShop;

  private View viewHome;

  private View viewMessage;

  private View viewMe;

  /**
   * target is final so each anonymous click listener can call its tab method.
   */
  public MainTabActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // view is reused for each container lookup; the four fields above keep each one separately.
    View view;
    target.tab_item_trend = finder.findRequiredViewAsType(source, R.id.tab_item_trend, "field 'tab_item_trend'", ImageView.class);
    target.tab_item_home = finder.findRequiredViewAsType(source, R.id.tab_item_home, "field 'tab_item_home'", ImageView.class);
    target.tab_item_near = finder.findRequiredViewAsType(source, R.id.tab_item_near, "field 'tab_item_near'", ImageView.class);
    target.tab_item_me = finder.findRequiredViewAsType(source, R.id.tab_item_me, "field 'tab_item_me'", ImageView.class);
    target.tv_main = finder.findRequiredViewAsType(source, R.id.tv_main, "field 'tv_main'", TextView.class);
    target.tv_trend = finder.findRequiredViewAsType(source, R.id.tv_trend, "field 'tv_trend'", TextView.class);
    target.tv_near = finder.findRequiredViewAsType(source, R.id.tv_near, "field 'tv_near'", TextView.class);
    target.tv_my = finder.findRequiredViewAsType(source, R.id.tv_my, "field 'tv_my'", TextView.class);
    target.tab_bottom = finder.findRequiredViewAsType(source, R.id.tab_bottom, "field 'tab_bottom'", RelativeLayout.class);
    // The pb_loading view is stored in the progressBar field.
    target.progressBar = finder.findRequiredViewAsType(source, R.id.pb_loading, "field 'progressBar'", ProgressBar.class);
    // ll_shop calls tabLivesAction and ll_message calls tabChatAction, so container ids and method
    // names do not pair by name; ll_home and ll_me do.
    view = finder.findRequiredView(source, R.id.ll_shop, "method 'tabLivesAction'");
    viewShop = view;
    // DebouncingOnClickListener drops repeat clicks arriving in quick succession, so a rapid
    // double tap runs the tab method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tabLivesAction();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_home, "method 'tabHomeAction'");
    viewHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tabHomeAction();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_message, "method 'tabChatAction'");
    viewMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tabChatAction();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_me, "method 'tabMeAction'");
    viewMe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tabMeAction();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the activity release its views; any later use of them in
    // MainTabActivity sees null.
    target.tab_item_trend = null;
    target.tab_item_home = null;
    target.tab_item_near = null;
    target.tab_item_me = null;
    target.tv_main = null;
    target.tv_trend = null;
    target.tv_near = null;
    target.tv_my = null;
    target.tab_bottom = null;
    target.progressBar = null;

    // Each listener is removed before its field is cleared, so no container keeps calling into
    // target after unbinding.
    viewShop.setOnClickListener(null);
    viewShop = null;
    viewHome.setOnClickListener(null);
    viewHome = null;
    viewMessage.setOnClickListener(null);
    viewMessage = null;
    viewMe.setOnClickListener(null);
    viewMe = null;

    this.target = null;
  }
}
