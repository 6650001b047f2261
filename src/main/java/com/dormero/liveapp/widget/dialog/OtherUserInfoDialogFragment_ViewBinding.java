/*
 * Binds OtherUserInfoDialogFragment's manager, report and follow views and its head image to the
 * target, and routes each view's click to a target method. The base binding runs first, then each
 * view is looked up in source by id. Three views are cast and stored on target fields; the head
 * image only gets a click handler. unbind reverses this: it clears the target fields, removes
 * every click listener and drops the held views so the fragment's view tree is not kept alive.
 */
package com.dormero.liveapp.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;

public class OtherUserInfoDialogFragment_ViewBinding<T extends OtherUserInfoDialogFragment> extends BaseInfoDialogFragment_ViewBinding<T> {
  private View viewManager;

  private View viewReport;

  private View viewFollow;

  private View viewHead;

  public OtherUserInfoDialogFragment_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);
    View view;
    // The third argument is the text ButterKnife uses in its error when the id is missing from
    // source, so a layout without this view fails here at bind time.
    view = finder.findRequiredView(source, R.id.textView_manager, "field 'textView_manager' and method 'managerAction'");
    target.textView_manager = finder.castView(view, R.id.textView_manager, "field 'textView_manager'", ImageView.class);
    viewManager = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, so quick double
    // taps do not fire managerAction twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.managerAction();
      }
    });
    view = finder.findRequiredView(source, R.id.textView_report, "field 'textView_report' and method 'reportAction'");
    target.textView_report = finder.castView(view, R.id.textView_report, "field 'textView_report'", TextView.class);
    viewReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reportAction();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_follow, "field 'iv_follow' and method 'followAction'");
    target.iv_follow = finder.castView(view, R.id.iv_follow, "field 'iv_follow'", ImageView.class);
    viewFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.followAction();
      }
    });
    // No field is bound for the head image, only the main_page click handler, so unbind has no
    // target field to clear for it.
    view = finder.findRequiredView(source, R.id.imageView_head, "method 'main_page'");
    viewHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.main_page();
      }
    });
  }

  @Override
  public void unbind() {
    // Read target into a local before super.unbind() so the clearing below does not rely on
    // this.target after the base binding has run.
    T target = this.target;

    super.unbind();

    target.textView_manager = null;
    target.textView_report = null;
    target.iv_follow = null;

    // Each stored view's listener is removed so the anonymous listeners, which hold target, stop
    // referencing the fragment.
    viewManager.setOnClickListener(null);
    viewManager = null;
    viewReport.setOnClickListener(null);
    viewReport = null;
    viewFollow.setOnClickListener(null);
    viewFollow = null;
    viewHead.setOnClickListener(null);
    viewHead = null;
  }
}
