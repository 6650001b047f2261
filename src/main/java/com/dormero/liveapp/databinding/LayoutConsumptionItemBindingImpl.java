/*
 * Implements the consumption row binding without observing any LiveData. Each row value is read
 * from the ConsumptionItemModel getters only when setVm or invalidateAll marks the binding dirty.
 * executeBindings then takes and clears the flags. It sends the avatar through the app's image
 * loader binding and writes the five text values into their views.
 */
package com.dormero.liveapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class LayoutConsumptionItemBindingImpl extends LayoutConsumptionItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutConsumptionItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps seven views: root at 0, tvDate at 1, tvTime at 2, ivAvatar at 3, tvUserName at 4,
        // tvUsage at 5 and tvNumCoin at 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayoutConsumptionItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0, so no observer slots exist, and later changes inside the model are
        // not seen until the vm is set again.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.ivAvatar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDate.setTag(null);
        this.tvNumCoin.setTag(null);
        this.tvTime.setTag(null);
        this.tvUsage.setTag(null);
        this.tvUserName.setTag(null);
        setRootTag(root);
        // Queues a first bind; with no model set yet, that bind passes null to every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x2 is the full refresh, and it shares mask 0x3 with the vm flag, so both
                // paths run the same updates.
                mDirtyFlags = 0x2L;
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
        // Variable id 2 names vm; other ids are left unset.
        if (2 == variableId) {
            setVm((com.dormero.liveapp.modules.comsumption.viewmodel.ConsumptionItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.dormero.liveapp.modules.comsumption.viewmodel.ConsumptionItemModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Any new model, including null, sets 0x1 and rereads all six values.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because nothing is observed, so every field change reports false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reads and clears the flags together under the lock, so a setVm during the bind
            // triggers another pass.
            mDirtyFlags = 0;
        }
        java.lang.CharSequence vmUserName = null;
        java.lang.String vmImage = null;
        java.lang.CharSequence vmNumCoin = null;
        java.lang.CharSequence vmDate = null;
        java.lang.CharSequence vmTime = null;
        java.lang.CharSequence vmUsage = null;
        com.dormero.liveapp.modules.comsumption.viewmodel.ConsumptionItemModel vm = mVm;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null vm leaves all six values null, so each text view receives null and the
                // image binding gets a null string.
                if (vm != null) {
                    // read vm.userName
                    vmUserName = vm.getUserName();
                    // read vm.image
                    vmImage = vm.getImage();
                    // read vm.numCoin
                    vmNumCoin = vm.getNumCoin();
                    // read vm.date
                    vmDate = vm.getDate();
                    // read vm.time
                    vmTime = vm.getTime();
                    // read vm.usage
                    vmUsage = vm.getUsage();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Passes the image string with a fixed true flag to the app's image loader binding
            // method.
            com.dormero.liveapp.modules.common.binding.ImageViewBindingMethod.bindImageWithImageLoader(this.ivAvatar, vmImage, true);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate, vmDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNumCoin, vmNumCoin);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, vmTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUsage, vmUsage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserName, vmUserName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
