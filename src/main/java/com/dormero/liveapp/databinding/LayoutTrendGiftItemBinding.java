/*
 * Connects the trend gift row layout to a TrendGiftRecyclerViewItem. The static inflate and bind
 * factories create or wrap the row and expose four views as fields: the gift image, a loading
 * progress bar, the name text and the coin text. A concrete subclass implements setItem, which
 * stores the item and refreshes the bound views from it. getItem returns whatever was stored last.
 */
package com.dormero.liveapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dormero.liveapp.R;
import com.dormero.liveapp.modules.trend.TrendGiftRecyclerViewItem;

public abstract class LayoutTrendGiftItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvGiftName;

  @NonNull
  public final TextView tvNumCoin;

  /**
   * Last item passed to setItem. It is null until then, and getItem hands back this same
   * reference.
   */
  @Bindable
  protected TrendGiftRecyclerViewItem mItem;

  /**
   * The subclass locates all four views and passes them in. This class only stores them, so
   * callers can also drive views that have no binding of their own, such as the progress bar.
   */
  protected LayoutTrendGiftItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivGift, ProgressBar pbLoading, TextView tvGiftName, TextView tvNumCoin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivGift = ivGift;
    this.pbLoading = pbLoading;
    this.tvGiftName = tvGiftName;
    this.tvNumCoin = tvNumCoin;
  }

  public abstract void setItem(@Nullable TrendGiftRecyclerViewItem item);

  @Nullable
  public TrendGiftRecyclerViewItem getItem() {
    return mItem;
  }

  /**
   * Uses the default binding component. If attachToRoot is false, root only contributes layout
   * parameters.
   */
  @NonNull
  public static LayoutTrendGiftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTrendGiftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTrendGiftItemBinding>inflateInternal(inflater, R.layout.layout_trend_gift_item, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the caller is responsible for adding the returned row to a
   * hierarchy.
   */
  @NonNull
  public static LayoutTrendGiftItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTrendGiftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutTrendGiftItemBinding>inflateInternal(inflater, R.layout.layout_trend_gift_item, null, false, component);
  }

  /**
   * Wraps a view already inflated from layout_trend_gift_item; views from other layouts are not
   * accepted.
   */
  public static LayoutTrendGiftItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTrendGiftItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutTrendGiftItemBinding)bind(component, view, R.layout.layout_trend_gift_item);
  }
}
