/*
 * Declares the binding for the layout_consumption_item row. It holds the avatar image, the date,
 * coin count, time, usage and user name text views, and a ConsumptionItemModel vm variable. Static
 * inflate and bind helpers produce instances, and a subclass fills in setVm and the view updates.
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
import com.dormero.liveapp.modules.comsumption.viewmodel.ConsumptionItemModel;

public abstract class LayoutConsumptionItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvNumCoin;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUsage;

  @NonNull
  public final TextView tvUserName;

  /**
   * Holds the row's model; the subclass reads its getters whenever the vm is replaced.
   */
  @Bindable
  protected ConsumptionItemModel mVm;

  /**
   * Receives the six views already found in the inflated row, in the parameter order the subclass
   * supplies.
   */
  protected LayoutConsumptionItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivAvatar, TextView tvDate, TextView tvNumCoin, TextView tvTime,
      TextView tvUsage, TextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.tvDate = tvDate;
    this.tvNumCoin = tvNumCoin;
    this.tvTime = tvTime;
    this.tvUsage = tvUsage;
    this.tvUserName = tvUserName;
  }

  public abstract void setVm(@Nullable ConsumptionItemModel vm);

  @Nullable
  public ConsumptionItemModel getVm() {
    return mVm;
  }

  @NonNull
  public static LayoutConsumptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, as do the other non-deprecated factories.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutConsumptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the row layout; with attachToRoot false, the parent only supplies layout
    // parameters.
    return ViewDataBinding.<LayoutConsumptionItemBinding>inflateInternal(inflater, R.layout.layout_consumption_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutConsumptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutConsumptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and returns an unattached row.
    return ViewDataBinding.<LayoutConsumptionItemBinding>inflateInternal(inflater, R.layout.layout_consumption_item, null, false, component);
  }

  public static LayoutConsumptionItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutConsumptionItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view inflated from layout_consumption_item, so the view must come from that layout.
    return (LayoutConsumptionItemBinding)bind(component, view, R.layout.layout_consumption_item);
  }
}
