/*
 * Connects the host label layout to a LabelViewModel. The static inflate and bind factories either
 * create the layout or wrap one that already exists, and expose its image view and text view as
 * fields. A concrete subclass implements setItem and turns the stored model into view updates.
 * Callers keep the binding, pass a model to setItem, and read it back through getItem.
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
import com.dormero.liveapp.modules.host.viewmodel.LabelViewModel;

public abstract class LayoutHostLabelBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLabelBg;

  @NonNull
  public final TextView txTag;

  /**
   * Holds the model last passed to setItem. It is null until then, and getItem returns this same
   * reference.
   */
  @Bindable
  protected LabelViewModel mItem;

  /**
   * The two views arrive already located by the subclass. This class only stores them so callers
   * can reach them directly.
   */
  protected LayoutHostLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLabelBg, TextView txTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLabelBg = ivLabelBg;
    this.txTag = txTag;
  }

  public abstract void setItem(@Nullable LabelViewModel item);

  @Nullable
  public LabelViewModel getItem() {
    return mItem;
  }

  /**
   * Uses the default binding component. When attachToRoot is true the inflated layout is added to
   * root; otherwise root only supplies layout parameters.
   */
  @NonNull
  public static LayoutHostLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHostLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutHostLabelBinding>inflateInternal(inflater, R.layout.layout_host_label, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a hierarchy.
   */
  @NonNull
  public static LayoutHostLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHostLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutHostLabelBinding>inflateInternal(inflater, R.layout.layout_host_label, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from layout_host_label. A view from any other layout
   * cannot produce this binding.
   */
  public static LayoutHostLabelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutHostLabelBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutHostLabelBinding)bind(component, view, R.layout.layout_host_label);
  }
}
