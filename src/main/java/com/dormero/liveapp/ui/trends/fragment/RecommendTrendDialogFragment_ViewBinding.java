/*
 * Connects RecommendTrendDialogFragment to its inflated layout. The constructor looks up each
 * required view in source and assigns it to the matching fragment field. For five views it also
 * installs a debouncing click listener that calls the fragment's head, like, unlike, follow or
 * more. unbind reverses this by nulling the fields and detaching the listeners, and it can run
 * only once.
 */
package com.dormero.liveapp.ui.trends.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;

public class RecommendTrendDialogFragment_ViewBinding<T extends RecommendTrendDialogFragment> implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the bindings as already released.
   */
  protected T target;

  /**
   * Each clickable view is kept here so unbind can remove its listener; the iv_more view is held
   * only this way, because the fragment has no field for it.
   */
  private View view2131296733;

  private View view2131296745;

  private View view2131296792;

  private View view2131296729;

  private View view2131296750;

  public RecommendTrendDialogFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error that names the field and method when the id is missing
    // from the layout, so the layout must contain every id used here.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'head'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'", ImageView.class);
    view2131296733 = view;
    // DebouncingOnClickListener drops further clicks until the first one's handling has been
    // posted back to the main thread, so a fast double tap reaches head() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.head();
      }
    });
    // Views without click handling are found and cast in one step.
    target.iv_image = finder.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.tv_nickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.rl_video = finder.findRequiredViewAsType(source, R.id.rl_video, "field 'rl_video'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.iv_like_state, "field 'iv_like_state' and method 'like'");
    target.iv_like_state = finder.castView(view, R.id.iv_like_state, "field 'iv_like_state'", ImageView.class);
    view2131296745 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.like();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_unlike_state, "field 'iv_unlike_state' and method 'unlike'");
    target.iv_unlike_state = finder.castView(view, R.id.iv_unlike_state, "field 'iv_unlike_state'", ImageView.class);
    view2131296792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unlike();
      }
    });
    target.tv_like = finder.findRequiredViewAsType(source, R.id.tv_like, "field 'tv_like'", TextView.class);
    target.tv_unlike = finder.findRequiredViewAsType(source, R.id.tv_unlike, "field 'tv_unlike'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_follow, "field 'iv_follow' and method 'follow'");
    target.iv_follow = finder.castView(view, R.id.iv_follow, "field 'iv_follow'", ImageView.class);
    view2131296729 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.follow();
      }
    });
    // Only a listener is bound here; no fragment field receives this view.
    view = finder.findRequiredView(source, R.id.iv_more, "method 'more'");
    view2131296750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.more();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_head = null;
    target.iv_image = null;
    target.tv_nickname = null;
    target.rl_video = null;
    target.iv_like_state = null;
    target.iv_unlike_state = null;
    target.tv_like = null;
    target.tv_unlike = null;
    target.iv_follow = null;

    // Removing the listeners drops the anonymous classes that hold target, so the old views no
    // longer keep the fragment reachable.
    view2131296733.setOnClickListener(null);
    view2131296733 = null;
    view2131296745.setOnClickListener(null);
    view2131296745 = null;
    view2131296792.setOnClickListener(null);
    view2131296792 = null;
    view2131296729.setOnClickListener(null);
    view2131296729 = null;
    view2131296750.setOnClickListener(null);
    view2131296750 = null;

    this.target = null;
  }
}
