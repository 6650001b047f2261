/*
 * Fills a trend gift row with the item's name and price string and routes row taps to the item.
 * The two text views are found through binding tags, while the progress bar and gift image are
 * found by id and are only exposed as fields, not bound. setItem sets dirty bit 0x1 and
 * invalidateAll sets 0x2. executeBindings refreshes the texts when either bit is set, and attaches
 * the click listener only on the 0x2 pass.
 */
package com.dormero.liveapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dormero.liveapp.R;

public class LayoutTrendGiftItemBindingImpl extends LayoutTrendGiftItemBinding implements com.dormero.liveapp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the mapBindings array. The progress bar and gift image carry
        // ids but no binding tags, so they take slots 3 and 4 after the tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pb_loading, 3);
        sViewsWithIds.put(R.id.iv_gift, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback3;

    public LayoutTrendGiftItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has five slots: the root at 0, the two tagged text views at 1 and 2, and the
        // id-mapped views at 3 and 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutTrendGiftItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes ivGift first, so it receives slot 4 and pbLoading slot 3. The
        // order follows the base constructor's parameters, not the array order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Only the tagged views have their tags reset. ivGift and pbLoading were found by id and
        // are left untouched.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvGiftName.setTag(null);
        this.tvNumCoin.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.dormero.liveapp.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the bit that makes executeBindings attach the click listener, and it also
                // satisfies the 0x3 text check.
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
        // Variable id 1 maps to item and other ids return false. A value of another type fails the
        // cast.
        boolean variableSet = true;
        // 1 is the variable id of item
        if (1 == variableId) {
            setItem((com.dormero.liveapp.modules.trend.TrendGiftRecyclerViewItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.dormero.liveapp.modules.trend.TrendGiftRecyclerViewItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Only bit 0x1 is set here, so a later pass refreshes the texts but leaves the
            // listener as it is.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so no change is handled here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and clear happen together under the lock, so changes made during this
            // pass start a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dormero.liveapp.modules.trend.TrendGiftRecyclerViewItem item = mItem;
        java.lang.String itemName = null;
        java.lang.String itemPriceStr = null;

        // Example: after construction the mask is 0x2 and setItem raises it to 0x3. The name and
        // price are read, and a null item leaves both null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.name
                    itemName = item.getName();
                    // read item.priceStr
                    itemPriceStr = item.getPriceStr();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {

            // Runs only on the pass that follows invalidateAll, so the same listener is not
            // reassigned when only the item changes.
            this.mboundView0.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null item sets both texts to null. The progress bar and gift image are not changed
            // by this pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGiftName, itemName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNumCoin, itemPriceStr);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.dormero.liveapp.modules.trend.TrendGiftRecyclerViewItem item = mItem;
        // item != null
        boolean itemJavaLangObjectNull = false;



        // Reading mItem once into a local keeps the check and the call on the same object if
        // setItem runs meanwhile. With no item, the tap is ignored.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {



            // The item handles the tap itself; neither the source id nor the clicked view is
            // passed to it.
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
