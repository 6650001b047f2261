/*
 * Implements the consumption-record binding by recording which inputs changed in a bit mask and
 * applying only the affected view updates. Setting the view model, or a change in one of its three
 * observed LiveData values (mode, refresh, listData), sets a flag and requests a rebind.
 * executeBindings then takes and clears the flags under a lock and rereads the needed values. It
 * re-registers the LiveData observers, sends the list data and mode to the RecyclerView, and sends
 * the refresh state to the SwipeRefreshLayout.
 */
package com.dormero.liveapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dormero.liveapp.R;

public class ActivityConsuptionRecordBindingImpl extends ActivityConsuptionRecordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The toolbar is located by its id and placed at binding index 3; no bound value is ever
        // written to it here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityConsuptionRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the four views (root, refresh layout, list, toolbar) into an array indexed by
        // binding position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityConsuptionRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 3 as the local field count, one slot for each observed LiveData: 0 is mode, 1 is
        // refresh and 2 is listData.
        super(bindingComponent, root, 3
            , (com.dormero.liveapp.widget.scroll.RefreshableRecyclerView) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            , (com.dormero.liveapp.modules.common.toolbar.VenusToolbar) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvRecordList.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        setRootTag(root);
        // Schedules a first full bind, so the views show the view model state before any change
        // arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x10 marks a full refresh, and both masks in executeBindings (0x1d and
                // 0x1a) include it, so every view update runs.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 2 names the vm variable; any other id is ignored and reported as not set.
        if (2 == variableId) {
            setVm((com.dormero.liveapp.modules.comsumption.viewmodel.ConsumptionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.dormero.liveapp.modules.comsumption.viewmodel.ConsumptionViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Flag 0x8 is part of both masks, so a new view model reruns both the list update and
            // the refresh update.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field ids match the registration slots used in executeBindings; an unknown
                // id reports no change.
                return onChangeVmMode((androidx.lifecycle.LiveData<com.dormero.liveapp.modules.common.adapter.RecyclerViewDataMode>) object, fieldId);
            case 1 :
                return onChangeVmRefresh((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVmListData((androidx.lifecycle.LiveData<java.util.List<com.dormero.liveapp.modules.comsumption.viewmodel.ConsumptionItemModel>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMode(androidx.lifecycle.LiveData<com.dormero.liveapp.modules.common.adapter.RecyclerViewDataMode> Vm, int fieldId) {
        // Only field id 0 counts as a change of the LiveData value, and its flag 0x1 triggers just
        // the list update on the next bind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmRefresh(androidx.lifecycle.LiveData<java.lang.Boolean> Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmListData(androidx.lifecycle.LiveData<java.util.List<com.dormero.liveapp.modules.comsumption.viewmodel.ConsumptionItemModel>> Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags in one locked step, so a change that arrives during the
            // bind sets fresh flags for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean vmRefreshGet = null;
        boolean vmRefreshBoolean = false;
        com.dormero.liveapp.modules.comsumption.viewmodel.ConsumptionViewModel vm = mVm;
        com.dormero.liveapp.modules.common.adapter.RecyclerViewDataMode vmModeGet = null;
        androidx.lifecycle.LiveData<java.util.List<com.dormero.liveapp.modules.comsumption.viewmodel.ConsumptionItemModel>> vm_listData = null;
        androidx.lifecycle.LiveData<com.dormero.liveapp.modules.common.adapter.RecyclerViewDataMode> vmMode = null;
        java.util.List<com.dormero.liveapp.modules.comsumption.viewmodel.ConsumptionItemModel> vmListDataGet = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> vmRefresh = null;

        // Mask 0x1d is mode (0x1) + listData (0x4) + vm (0x8) + full refresh (0x10), so a change
        // to refresh alone (0x2) skips this block.
        if ((dirtyFlags & 0x1dL) != 0) {



                if (vm != null) {
                    // read vm.mode
                    vmMode = vm.getMode();
                    // read vm.listData
                    vm_listData = vm.getListData();
                }
                // Re-registers the observers on the current LiveData objects; with a null vm both
                // are null, and any earlier observation is dropped.
                updateLiveDataRegistration(0, vmMode);
                updateLiveDataRegistration(2, vm_listData);


                if (vmMode != null) {
                    // read vm.mode.getValue()
                    vmModeGet = vmMode.getValue();
                }
                if (vm_listData != null) {
                    // read vm.listData.getValue()
                    vmListDataGet = vm_listData.getValue();
                }
        }
        // Mask 0x1a is refresh (0x2) + vm (0x8) + full refresh (0x10). For example, setVm sets
        // 0x8, and 0x8 & 0x1a is nonzero, so the refresh state is reread.
        if ((dirtyFlags & 0x1aL) != 0) {



                if (vm != null) {
                    // read vm.refresh
                    vmRefresh = vm.isRefresh();
                }
                updateLiveDataRegistration(1, vmRefresh);


                // A missing LiveData or an unset value leaves vmRefreshGet null, and safeUnbox
                // then turns it into false.
                if (vmRefresh != null) {
                    // read vm.refresh.getValue()
                    vmRefreshGet = vmRefresh.getValue();
                }


                // read safeUnbox(vm.refresh.getValue())
                vmRefreshBoolean = androidx.databinding.ViewDataBinding.safeUnbox(vmRefreshGet);
        }
        // batch finished
        if ((dirtyFlags & 0x1dL) != 0) {

            // Passes the list and the mode together; either may be null when the view model or its
            // values are missing.
            com.dormero.liveapp.modules.common.binding.RecyclerViewBindingMethod.bindRecyclerViewItem(this.rvRecordList, vmListDataGet, vmModeGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            com.dormero.liveapp.modules.common.binding.RecyclerViewBindingMethod.bindRefreshLayout(this.swipeRefreshLayout, vmRefreshBoolean);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.mode
        flag 1 (0x2L): vm.refresh
        flag 2 (0x4L): vm.listData
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
    flag mapping end*/
}
