/*
 * Fills a share-platform row from a PlatformRecyclerViewItem and forwards taps on the row back to
 * that item. setItem sets dirty bit 0x1 and invalidateAll sets bit 0x2. executeBindings reads
 * item.platform for the icon and name while either bit is set, and attaches the row click listener
 * only when 0x2 is set. A click reads mItem at the moment of the tap, so it always goes to the
 * item that is current then, not the one that was bound.
 */
package com.dormero.liveapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class LayoutSharePlatformItemBindingImpl extends LayoutSharePlatformItemBinding implements com.dormero.liveapp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    public LayoutSharePlatformItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects three tagged views: the root at 0, the icon at 1 and the name at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutSharePlatformItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // These tags served only to locate the views during mapBindings, so they are cleared once
        // the views are held.
        this.ivPlatformIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvPlatformName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.dormero.liveapp.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full rebind, which is the only case in which the click listener
                // is set.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 1 (item) is handled and other ids return false. A value of the wrong
        // type makes the cast throw.
        boolean variableSet = true;
        // 1 is the variable id of item
        if (1 == variableId) {
            setItem((com.dormero.liveapp.modules.common.dialog.share.PlatformRecyclerViewItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.dormero.liveapp.modules.common.dialog.share.PlatformRecyclerViewItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Repeated setItem calls before a pass only set the same bit, so the next pass reads
            // just the latest item.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is ever handled here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the mask under the lock lets a concurrent setItem mark a new bit
            // for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dormero.liveapp.modules.common.dialog.share.PlatformRecyclerViewItem item = mItem;
        java.lang.String itemPlatformName = null;
        int itemPlatformImageRes = 0;
        com.dormero.liveapp.modules.common.dialog.share.SharePlatform itemPlatform = null;

        // Example: after construction the mask is 0x2 and setItem raises it to 0x3. The item
        // values are then read, and the listener is attached on that same pass.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.platform
                    itemPlatform = item.getPlatform();
                }


                // An item without a platform leaves the name null and the icon resource 0, and 0
                // is still passed to bindImageRes.
                if (itemPlatform != null) {
                    // read item.platform.name
                    itemPlatformName = itemPlatform.getName();
                    // read item.platform.imageRes
                    itemPlatformImageRes = itemPlatform.getImageRes();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            com.dormero.liveapp.modules.common.binding.ImageViewBindingMethod.bindImageRes(this.ivPlatformIcon, itemPlatformImageRes);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPlatformName, itemPlatformName);
        }
        // Later setItem calls set only 0x1, so the listener is attached once and not reassigned on
        // each item change.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.dormero.liveapp.modules.common.dialog.share.PlatformRecyclerViewItem item = mItem;
        // item != null
        boolean itemJavaLangObjectNull = false;



        // Reading mItem once into a local means the null check and the onClick call use the same
        // object even if setItem runs in between. A tap with no item does nothing.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {



            // The item handles the tap itself; the source id and the clicked view are not passed
            // on.
            item.onClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
