/*
 * Connects the share-platform list row layout to a PlatformRecyclerViewItem. The static inflate
 * and bind factories create or wrap the row and expose its icon and name views as fields. A
 * concrete subclass implements setItem, which stores the item and schedules the views to be
 * refreshed from it. getItem returns whatever item was stored last.
 */
package com.dormero.liveapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dormero.liveapp.R;
import com.dormero.liveapp.modules.common.dialog.share.PlatformRecyclerViewItem;

public abstract class LayoutSharePlatformItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivPlatformIcon;

  @NonNull
  public final TextView tvPlatformName;

  /**
   * Last item passed to setItem. It is null until then, and getItem returns this same reference
   * without copying it.
   */
  @Bindable
  protected PlatformRecyclerViewItem mItem;

  /**
   * The icon and name views are located by the subclass and only stored here, so adapters can
   * reach them directly.
   */
  protected LayoutSharePlatformItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivPlatformIcon, TextView tvPlatformName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPlatformIcon = ivPlatformIcon;
    this.tvPlatformName = tvPlatformName;
  }

  public abstract void setItem(@Nullable PlatformRecyclerViewItem item);

  @Nullable
  public PlatformRecyclerViewItem getItem() {
    return mItem;
  }

  /**
   * Delegates using the default binding component. With attachToRoot false, root only provides
   * layout parameters and the caller adds the row to a parent.
   */
  @NonNull
  public static LayoutSharePlatformItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSharePlatformItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutSharePlatformItemBinding>inflateInternal(inflater, R.layout.layout_share_platform_item, root, attachToRoot, component);
  }

  /**
   * Inflates without any parent, so the returned row has no parent layout parameters until it is
   * added somewhere.
   */
  @NonNull
  public static LayoutSharePlatformItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSharePlatformItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutSharePlatformItemBinding>inflateInternal(inflater, R.layout.layout_share_platform_item, null, false, component);
  }

  /**
   * Wraps an existing view inflated from layout_share_platform_item, for example a recycled row.
   */
  public static LayoutSharePlatformItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSharePlatformItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (LayoutSharePlatformItemBinding)bind(component, view, R.layout.layout_share_platform_item);
  }
}
