/*
 * Declares the binding for the activity_consuption_record layout. It holds the record list, the
 * swipe-refresh container, the toolbar and a ConsumptionViewModel variable. Static inflate and
 * bind helpers create instances, and a subclass supplies setVm and the update logic.
 */
package com.dormero.liveapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dormero.liveapp.R;
import com.dormero.liveapp.modules.common.toolbar.VenusToolbar;
import com.dormero.liveapp.modules.comsumption.viewmodel.ConsumptionViewModel;
import com.dormero.liveapp.widget.scroll.RefreshableRecyclerView;

public abstract class ActivityConsuptionRecordBinding extends ViewDataBinding {
  @NonNull
  public final RefreshableRecyclerView rvRecordList;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final VenusToolbar toolbar;

  /**
   * Holds the bound view model. It is set through setVm, which the subclass implements so that
   * setting it also schedules a rebind.
   */
  @Bindable
  protected ConsumptionViewModel mVm;

  /**
   * Receives views already located in the inflated hierarchy; the local field count tells the base
   * class how many observable sources to track.
   */
  protected ActivityConsuptionRecordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RefreshableRecyclerView rvRecordList,
      SwipeRefreshLayout swipeRefreshLayout, VenusToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvRecordList = rvRecordList;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  public abstract void setVm(@Nullable ConsumptionViewModel vm);

  @Nullable
  public ConsumptionViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityConsuptionRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, and every non-deprecated overload routes
    // through this default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConsuptionRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns its binding; with attachToRoot false, the root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityConsuptionRecordBinding>inflateInternal(inflater, R.layout.activity_consuption_record, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityConsuptionRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConsuptionRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root view is not attached anywhere.
    return ViewDataBinding.<ActivityConsuptionRecordBinding>inflateInternal(inflater, R.layout.activity_consuption_record, null, false, component);
  }

  public static ActivityConsuptionRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityConsuptionRecordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from activity_consuption_record, so the view must come from
    // that layout.
    return (ActivityConsuptionRecordBinding)bind(component, view, R.layout.activity_consuption_record);
  }
}
