/*
 * Binds the views of a start-live layout onto a StartLiveFragment and wires its click handlers.
 * The constructor finds each required view by id in the source and assigns it to the target's
 * fields. For six clickable views it sets a debouncing listener that forwards the click to a
 * target method: liveInfo, switchScreen, start, startLiveAction, back or tagAction. Those six
 * views are also kept in private fields so unbind can later detach their listeners. Call unbind
 * only once, after construction; it clears the target's fields and the listeners, then drops the
 * target.
 */
package com.dormero.liveapp.ui.liveroom.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;

public class StartLiveFragment_ViewBinding<T extends StartLiveFragment> implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets it to null, and that null is how a second unbind
   * is detected.
   */
  protected T target;

  /**
   * Each of these six fields holds one clicked view, kept only so unbind can clear its listener;
   * each matches one setOnClickListener call in the constructor.
   */
  private View view2131296826;

  private View view2131297398;

  private View view2131297396;

  private View view2131296780;

  private View view2131296719;

  private View view2131297007;

  public StartLiveFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A required lookup fails with an error carrying the given description if the id is absent or
    // the view has another type, so layout edits must keep these ids and types.
    target.root = finder.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.editText_live_title = finder.findRequiredViewAsType(source, R.id.editText_live_title, "field 'editText_live_title'", EditText.class);
    target.textView_tag = finder.findRequiredViewAsType(source, R.id.textView_tag, "field 'textView_tag'", TextView.class);
    target.tv_info_title = finder.findRequiredViewAsType(source, R.id.tv_info_title, "field 'tv_info_title'", TextView.class);
    target.tv_info = finder.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    target.tv_live_type = finder.findRequiredViewAsType(source, R.id.tv_live_type, "field 'tv_live_type'", TextView.class);
    target.rl_bottom = finder.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    // A view that is both a field and a click target is looked up once as a plain View and then
    // cast, so the field and the listener share the same instance.
    view = finder.findRequiredView(source, R.id.live_info, "field 'live_info' and method 'liveInfo'");
    target.live_info = finder.castView(view, R.id.live_info, "field 'live_info'", RelativeLayout.class);
    view2131296826 = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable has run on the main
    // thread, so a quick double tap calls liveInfo once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.liveInfo();
      }
    });
    target.rl_switch = finder.findRequiredViewAsType(source, R.id.rl_switch, "field 'rl_switch'", RelativeLayout.class);
    target.rl_info = finder.findRequiredViewAsType(source, R.id.rl_info, "field 'rl_info'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.tv_switch, "field 'tv_switch' and method 'switchScreen'");
    target.tv_switch = finder.castView(view, R.id.tv_switch, "field 'tv_switch'", TextView.class);
    view2131297398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchScreen();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_start, "field 'tv_start' and method 'start'");
    target.tv_start = finder.castView(view, R.id.tv_start, "field 'tv_start'", TextView.class);
    view2131297396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.start();
      }
    });
    // The last three views only carry click handlers and have no matching field on the target.
    view = finder.findRequiredView(source, R.id.iv_start_live, "method 'startLiveAction'");
    view2131296780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startLiveAction();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_close, "method 'back'");
    view2131296719 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_brand, "method 'tagAction'");
    view2131297007 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tagAction();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here rather than failing later on the cleared listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.root = null;
    target.editText_live_title = null;
    target.textView_tag = null;
    target.tv_info_title = null;
    target.tv_info = null;
    target.tv_live_type = null;
    target.rl_bottom = null;
    target.live_info = null;
    target.rl_switch = null;
    target.rl_info = null;
    target.tv_switch = null;
    target.tv_start = null;

    // Removing the listeners drops the anonymous objects that reference the target, so the views
    // no longer keep the fragment reachable through them.
    view2131296826.setOnClickListener(null);
    view2131296826 = null;
    view2131297398.setOnClickListener(null);
    view2131297398 = null;
    view2131297396.setOnClickListener(null);
    view2131297396 = null;
    view2131296780.setOnClickListener(null);
    view2131296780 = null;
    view2131296719.setOnClickListener(null);
    view2131296719 = null;
    view2131297007.setOnClickListener(null);
    view2131297007 = null;

    // The target is cleared last, which makes the check above reject any later call.
    this.target = null;
  }
}
