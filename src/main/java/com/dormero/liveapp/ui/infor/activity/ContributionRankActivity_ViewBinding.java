/*
 * Connects the layout of ContributionRankActivity to the activity. The constructor assigns the
 * title text, both title icons, the WebView and the progress bar to the target's fields, and sends
 * clicks on the left icon to back() and on the right icon to share(). Two views get both a field
 * and a click listener, so each is looked up once with findRequiredView and then cast to
 * ImageView. unbind may run once; it nulls every bound field, so activity code that runs later
 * sees null views.
 */
package com.dormero.liveapp.ui.infor.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;

public class ContributionRankActivity_ViewBinding<T extends ContributionRankActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept so that unbind can detach their listeners.
   */
  private View view2131296668;

  private View view2131296669;

  public ContributionRankActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Some views are looked up by a raw resource id instead of an R.id constant; the lookup, and
    // the failure when the view is missing, work the same way in both cases.
    target.textView_title = finder.findRequiredViewAsType(source, 2131297208, "field 'textView_title'", TextView.class);
    view = finder.findRequiredView(source, 2131296668, "field 'imageView_title_left' and method 'back'");
    target.imageView_title_left = finder.castView(view, 2131296668, "field 'imageView_title_left'", ImageView.class);
    view2131296668 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.imageView_title_right, "field 'imageView_title_right' and method 'share'");
    target.imageView_title_right = finder.castView(view, R.id.imageView_title_right, "field 'imageView_title_right'", ImageView.class);
    view2131296669 = view;
    // The share listener is debounced like the back listener, so a quick double tap opens only one
    // dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    target.contribution_wb = finder.findRequiredViewAsType(source, R.id.contribution_wb, "field 'contribution_wb'", WebView.class);
    target.progressBar1 = finder.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar1'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textView_title = null;
    target.imageView_title_left = null;
    target.imageView_title_right = null;
    target.contribution_wb = null;
    target.progressBar1 = null;

    view2131296668.setOnClickListener(null);
    view2131296668 = null;
    view2131296669.setOnClickListener(null);
    view2131296669 = null;

    this.target = null;
  }
}
