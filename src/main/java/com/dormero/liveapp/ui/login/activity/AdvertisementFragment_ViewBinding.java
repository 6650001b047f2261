/*
 * Connects an AdvertisementFragment to its layout. The constructor finds img_advertise and
 * view_adver in source, stores the image view in the fragment's field, and sends debounced clicks
 * to advertise and click_adv. It keeps both views so that unbind can remove their listeners. A
 * missing id makes findRequiredView fail during binding.
 */
package com.dormero.liveapp.ui.login.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;

public class AdvertisementFragment_ViewBinding<T extends AdvertisementFragment> implements Unbinder {
  protected T target;

  private View imgAdvertiseView;

  private View viewAdverView;

  public AdvertisementFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.img_advertise, "field 'img_advertise' and method 'advertise'");
    target.img_advertise = finder.castView(view, R.id.img_advertise, "field 'img_advertise'", ImageView.class);
    imgAdvertiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.advertise();
      }
    });
    view = finder.findRequiredView(source, R.id.view_adver, "method 'click_adv'");
    viewAdverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click_adv();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works once; clearing target at the end makes a second call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing this field is why the fragment null-checks img_advertise.
    target.img_advertise = null;

    imgAdvertiseView.setOnClickListener(null);
    imgAdvertiseView = null;
    viewAdverView.setOnClickListener(null);
    viewAdverView = null;

    this.target = null;
  }
}
