/*
 * Pushes a LabelViewModel into the host label views using a two-bit dirty mask. setItem sets bit
 * 0x1 and invalidateAll sets bit 0x2; either one requests a rebind that ends in executeBindings.
 * executeBindings takes and clears the mask under the lock, then copies the model's drawable and
 * label into the views. The mask is the only state the setters share with the binding pass, which
 * is why every access to it is synchronized.
 */
package com.dormero.liveapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

public class LayoutHostLabelBindingImpl extends LayoutHostLabelBinding {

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

    /**
     * mapBindings gathers the layout's three tagged views into an array: the root at index 0, the
     * image at 1 and the text at 2.
     */
    public LayoutHostLabelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutHostLabelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The layout tags were only needed by mapBindings to find these views, so they are reset
        // to null once the views are held.
        this.ivLabelBg.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txTag.setTag(null);
        setRootTag(root);
        // Forces a first full pass, so the views show the model, or null values if no item has
        // been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replacing the mask instead of OR-ing into it is enough here, because 0x2 alone
                // already passes the 0x3 test in executeBindings.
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

    /**
     * Only variable id 1 (item) is accepted and any other id returns false. A value of the wrong
     * type makes the cast throw.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the variable id of item
        if (1 == variableId) {
            setItem((com.dormero.liveapp.modules.host.viewmodel.LabelViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.dormero.liveapp.modules.host.viewmodel.LabelViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // Setting bit 0x1 under the lock means several setItem calls made before the next pass
            // collapse into a single rebind that reads the latest item.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the mask in one locked step means a setItem that arrives during this
        // pass sets a new bit and is picked up by the next pass rather than lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dormero.liveapp.modules.host.viewmodel.LabelViewModel item = mItem;
        java.lang.String itemLabel = null;
        android.graphics.drawable.Drawable itemImageRes = null;

        // Example: after construction the mask is 0x2 and setItem makes it 0x3; either value
        // passes this test. A null item leaves both locals null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.imageRes
                    itemImageRes = item.getImageRes();
                    // read item.label
                    itemLabel = item.getLabel();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.ivLabelBg, itemImageRes);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txTag, itemLabel);
            // The same drawable fills the image view and serves as the text view's background, so
            // a null item clears both.
            ViewBindingAdapter.setBackground(this.txTag, itemImageRes);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
