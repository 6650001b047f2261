/*
 * Connects EditInforActivity's layout to the activity: the constructor looks up each required view
 * by ID, assigns it to the matching package-private field and attaches click listeners that call
 * back(), sex(), nickname() and sign(). The four clicked views are kept in fields so unbind can
 * remove their listeners, after which every field is cleared so neither side keeps the other's
 * views.
 */
package com.dormero.liveapp.ui.infor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;
import com.dormero.liveapp.widget.view.MyGridView;

public class EditInforActivity_ViewBinding<T extends EditInforActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove its click listener.
   */
  private View view2131296668;

  private View view2131297050;

  private View view2131297034;

  private View view2131297052;

  public EditInforActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // The findRequired lookups fail when the ID is missing from the layout; the description string
    // names the field or method for that error.
    target.textView_title = finder.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.imageView_title_left, "field 'imageView_title_left' and method 'back'");
    target.imageView_title_left = finder.castView(view, R.id.imageView_title_left, "field 'imageView_title_left'", ImageView.class);
    view2131296668 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.imageView_title_right = finder.findRequiredViewAsType(source, R.id.imageView_title_right, "field 'imageView_title_right'", ImageView.class);
    target.tv_nickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_sex = finder.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_sign = finder.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.grid_album = finder.findRequiredViewAsType(source, R.id.grid_album, "field 'grid_album'", MyGridView.class);
    // These rows are only click targets with no field in the activity, so the view is kept only
    // here.
    view = finder.findRequiredView(source, R.id.rl_sex, "method 'sex'");
    view2131297050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sex();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_nickname, "method 'nickname'");
    view2131297034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nickname();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_sign, "method 'sign'");
    view2131297052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sign();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textView_title = null;
    target.imageView_title_left = null;
    target.imageView_title_right = null;
    target.tv_nickname = null;
    target.tv_sex = null;
    target.tv_sign = null;
    target.grid_album = null;

    view2131296668.setOnClickListener(null);
    view2131296668 = null;
    view2131297050.setOnClickListener(null);
    view2131297050 = null;
    view2131297034.setOnClickListener(null);
    view2131297034 = null;
    view2131297052.setOnClickListener(null);
    view2131297052 = null;

    this.target = null;
  }
}
