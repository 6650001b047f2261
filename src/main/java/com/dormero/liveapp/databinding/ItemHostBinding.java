/*
 * Declares the binding for the item_host layout, exposing the cover image, time and title views
 * and a HostItemViewModel item variable. Static inflate and bind helpers build instances, and a
 * subclass implements setItem and the view updates.
 */
package com.dormero.liveapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dormero.liveapp.R;
import com.dormero.liveapp.modules.host.viewmodel.HostItemViewModel;
import com.dormero.liveapp.widget.AngryImageView;

public abstract class ItemHostBinding extends ViewDataBinding {
  @NonNull
  public final AngryImageView cover;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * Holds the current item, which the subclass reads during each bind and again when the row is
   * clicked.
   */
  @Bindable
  protected HostItemViewModel mItem;

  /**
   * Takes views already found in the inflated layout; the local field count sizes the base class's
   * observer slots.
   */
  protected ItemHostBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AngryImageView cover, TextView time, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cover = cover;
    this.time = time;
    this.title = title;
  }

  public abstract void setItem(@Nullable HostItemViewModel item);

  @Nullable
  public HostItemViewModel getItem() {
    return mItem;
  }

  @NonNull
  public static ItemHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default binding component, like the other non-deprecated overloads.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHostBinding>inflateInternal(inflater, R.layout.item_host, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent view, so the result is not attached.
    return ViewDataBinding.<ItemHostBinding>inflateInternal(inflater, R.layout.item_host, null, false, component);
  }

  public static ItemHostBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHostBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from item_host, so the view must come from that layout.
    return (ItemHostBinding)bind(component, view, R.layout.item_host);
  }
}
