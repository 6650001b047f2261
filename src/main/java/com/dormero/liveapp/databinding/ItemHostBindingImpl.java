/*
 * Implements the host row binding. It shows the item's image and title, observes the item's
 * timeHint LiveData for the time text, and routes clicks on the row root to the item. Dirty flags
 * record what changed (timeHint, item or full refresh). executeBindings takes and clears them and
 * updates only the matching views, while the click callback reads the current item on each click.
 */
package com.dormero.liveapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Acts as the listener for its own click callback object, which forwards row clicks into
 * _internalCallbackOnClick with a source id.
 */
public class ItemHostBindingImpl extends ItemHostBinding implements com.dormero.liveapp.generated.callback.OnClickListener.Listener {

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
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback2;

    public ItemHostBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps four views: the root layout at 0, cover at 1, title at 2 and time at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemHostBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1, because slot 0 holds the only observed LiveData, item.timeHint.
        super(bindingComponent, root, 1
            , (com.dormero.liveapp.widget.AngryImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.cover.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.time.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.dormero.liveapp.generated.callback.OnClickListener(this, 1);
        // Runs after the click callback exists, since the first bind attaches that callback to the
        // root view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x4 is the full-refresh flag, and it is the only flag that attaches the
                // click listener.
                mDirtyFlags = 0x4L;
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
        // Variable id 1 names the item; other ids are rejected.
        if (1 == variableId) {
            setItem((com.dormero.liveapp.modules.host.viewmodel.HostItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.dormero.liveapp.modules.host.viewmodel.HostItemViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // Flag 0x2 reruns the image, title and time updates but not the click listener setup.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemTimeHint((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemTimeHint(androidx.lifecycle.LiveData<java.lang.String> Item, int fieldId) {
        // Only field id 0 marks a LiveData value change; it sets flag 0x1, which updates just the
        // time text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags under the lock, so updates that arrive during this
            // pass are kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> itemTimeHint = null;
        com.dormero.liveapp.modules.host.viewmodel.HostItemViewModel item = mItem;
        java.lang.String itemImageUrl = null;
        java.lang.String itemTitle = null;
        java.lang.String itemTimeHintGet = null;

        // Mask 0x7 covers every flag, so the timeHint observer is re-registered whenever the item
        // or its time value changes.
        if ((dirtyFlags & 0x7L) != 0) {



                if (item != null) {
                    // read item.timeHint
                    itemTimeHint = item.getTimeHint();
                }
                updateLiveDataRegistration(0, itemTimeHint);


                if (itemTimeHint != null) {
                    // read item.timeHint.getValue()
                    itemTimeHintGet = itemTimeHint.getValue();
                }
        }
        // Mask 0x6 leaves out 0x1, so a timeHint change alone (dirty = 0x1, and 0x1 & 0x6 = 0)
        // does not reread imageUrl or title.
        if ((dirtyFlags & 0x6L) != 0) {



                if (item != null) {
                    // read item.imageUrl
                    itemImageUrl = item.getImageUrl();
                    // read item.title
                    itemTitle = item.getTitle();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

            // The callback object never changes, so it is set once per full refresh and not on
            // each item change.
            this.mboundView0.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            com.dormero.liveapp.modules.common.binding.ImageViewBindingMethod.bindImageUrl(this.cover, itemImageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitle);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.time, itemTimeHintGet);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.dormero.liveapp.modules.host.viewmodel.HostItemViewModel item = mItem;
        // item != null
        boolean itemJavaLangObjectNull = false;



        // Clicks that arrive while no item is set are dropped without calling onClick.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {

            item.onClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.timeHint
        flag 1 (0x2L): item
        flag 2 (0x4L): null
    flag mapping end*/
}
