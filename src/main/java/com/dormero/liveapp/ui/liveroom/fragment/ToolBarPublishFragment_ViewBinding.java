/*
 * Binds the publish toolbar once the base binding has bound its own views. For each button it
 * finds the required view by id, casts it into the fragment's field, keeps the view, and sets a
 * DebouncingOnClickListener that calls the matching fragment method. The share button gets only a
 * click handler, and iv_bottom_bg gets only a field. unbind calls the base class first, then nulls
 * the fields and removes every listener.
 */
package com.dormero.liveapp.ui.liveroom.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dormero.liveapp.R;

public class ToolBarPublishFragment_ViewBinding<T extends ToolBarPublishFragment> extends BaseToolBarFragment_ViewBinding<T> {
  /**
   * Held so unbind can clear the listeners; viewShare is the only reference to the share view,
   * which has no fragment field.
   */
  private View viewBeauty;

  private View viewShare;

  private View viewFlash;

  private View viewMirror;

  private View viewCamera;

  private View viewSetting;

  public ToolBarPublishFragment_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    // findRequiredView fails with the quoted description in its message when the layout lacks this
    // id.
    view = finder.findRequiredView(source, R.id.setting, "field 'setting' and method 'setting'");
    target.setting = finder.castView(view, R.id.setting, "field 'setting'", ImageView.class);
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setting();
      }
    });
    view = finder.findRequiredView(source, R.id.flash, "field 'flash' and method 'flash'");
    target.flash = finder.castView(view, R.id.flash, "field 'flash'", ImageView.class);
    viewFlash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.flash();
      }
    });
    // The mirror button calls image(), not a method named after the view.
    view = finder.findRequiredView(source, R.id.mirror, "field 'mirror' and method 'image'");
    target.mirror = finder.castView(view, R.id.mirror, "field 'mirror'", ImageView.class);
    viewMirror = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.image();
      }
    });
    view = finder.findRequiredView(source, R.id.beauty, "field 'beauty' and method 'beautyAction'");
    target.beauty = finder.castView(view, R.id.beauty, "field 'beauty'", ImageView.class);
    viewBeauty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.beautyAction();
      }
    });
    view = finder.findRequiredView(source, R.id.camera, "field 'camera' and method 'switchCamera'");
    target.camera = finder.castView(view, R.id.camera, "field 'camera'", ImageView.class);
    viewCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.switchCamera();
      }
    });
    // Looked up by type only; no listener is set, so unbind only nulls the field.
    target.iv_bottom_bg = finder.findRequiredViewAsType(source, R.id.iv_bottom_bg, "field 'iv_bottom_bg'", ImageView.class);
    view = finder.findRequiredView(source, R.id.share, "method 'share'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.share();
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local before super.unbind() so the nulling below does not rely on this.target
    // afterwards.
    T target = this.target;

    super.unbind();

    target.setting = null;
    target.flash = null;
    target.mirror = null;
    target.beauty = null;
    target.camera = null;
    target.iv_bottom_bg = null;

    // Removing the listeners stops a later tap from calling into a fragment whose view fields are
    // now null.
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewFlash.setOnClickListener(null);
    viewFlash = null;
    viewMirror.setOnClickListener(null);
    viewMirror = null;
    viewBeauty.setOnClickListener(null);
    viewBeauty = null;
    viewCamera.setOnClickListener(null);
    viewCamera = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
