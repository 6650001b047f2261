/*
 * Maps layout resource ids and root-view tag strings to the binding classes for six layouts, so
 * the data-binding framework can build the matching binding for an inflated view. A static
 * SparseIntArray turns each R.layout id into a local code from 1 to 6, and getDataBinder switches
 * on that code, then checks the root view's tag before constructing the matching implementation.
 * InnerLayoutIdLookup runs the other way, from tag string to R.layout id, and InnerBrLookup turns
 * binding variable ids into names. collectDependencies returns the base adapters mapper as the one
 * dependency.
 */
package com.dormero.liveapp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dormero.liveapp.databinding.ActivityConsuptionRecordBindingImpl;
import com.dormero.liveapp.databinding.ItemHostBindingImpl;
import com.dormero.liveapp.databinding.LayoutConsumptionItemBindingImpl;
import com.dormero.liveapp.databinding.LayoutHostLabelBindingImpl;
import com.dormero.liveapp.databinding.LayoutSharePlatformItemBindingImpl;
import com.dormero.liveapp.databinding.LayoutTrendGiftItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  
    /**
     * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 is free
     * to mean "not one of these layouts".
     */
    private static final int LAYOUT_ACTIVITYCONSUPTIONRECORD = 1;

    private static final int LAYOUT_ITEMHOST = 2;

    private static final int LAYOUT_LAYOUTCONSUMPTIONITEM = 3;

    private static final int LAYOUT_LAYOUTHOSTLABEL = 4;

    private static final int LAYOUT_LAYOUTSHAREPLATFORMITEM = 5;

    private static final int LAYOUT_LAYOUTTRENDGIFTITEM = 6;

    /**
     * Keys are R.layout ids and values the local codes above; the capacity of 6 matches the six
     * entries put in the static block.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dormero.liveapp.R.layout.activity_consuption_record, LAYOUT_ACTIVITYCONSUPTIONRECORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dormero.liveapp.R.layout.item_host, LAYOUT_ITEMHOST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dormero.liveapp.R.layout.layout_consumption_item, LAYOUT_LAYOUTCONSUMPTIONITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dormero.liveapp.R.layout.layout_host_label, LAYOUT_LAYOUTHOSTLABEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dormero.liveapp.R.layout.layout_share_platform_item, LAYOUT_LAYOUTSHAREPLATFORMITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dormero.liveapp.R.layout.layout_trend_gift_item, LAYOUT_LAYOUTTRENDGIFTITEM);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unknown layout id yields 0 here, which skips the whole block and ends in the null
        // return.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Matching the resource id is not enough: the root view must also carry the tag string
            // for that layout, for example "layout/item_host_0".
            final Object tag = view.getTag();
            // A root without a tag cannot be matched to any layout, so this throws instead of
            // returning null.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYCONSUPTIONRECORD: {
                    // Calling equals on the literal lets a non-String tag fail the match without a
                    // cast, sending it to the exception below.
                    if ("layout/activity_consuption_record_0".equals(tag)) {
                        return new ActivityConsuptionRecordBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_consuption_record is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMHOST: {
                    if ("layout/item_host_0".equals(tag)) {
                        return new ItemHostBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_host is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTCONSUMPTIONITEM: {
                    if ("layout/layout_consumption_item_0".equals(tag)) {
                        return new LayoutConsumptionItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_consumption_item is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTHOSTLABEL: {
                    if ("layout/layout_host_label_0".equals(tag)) {
                        return new LayoutHostLabelBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_host_label is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTSHAREPLATFORMITEM: {
                    if ("layout/layout_share_platform_item_0".equals(tag)) {
                        return new LayoutSharePlatformItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_share_platform_item is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTTRENDGIFTITEM: {
                    if ("layout/layout_trend_gift_item_0".equals(tag)) {
                        return new LayoutTrendGiftItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_trend_gift_item is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup or tag check.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // For a known layout only the first view's tag is checked and a missing one throws; every
        // path still ends in null, as no case here builds a binding from several roots.
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0, the same result as a tag that is not in the map.
        if (tag == null) {
            return 0;
        }
        // Example: "layout/item_host_0" gives R.layout.item_host; any other string gets null from
        // the map and so 0.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only ids 0, 1 and 2 have names; SparseArray.get returns null for any other id.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(3);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "item");
            sKeys.put(2, "vm");
        }
    }

    /**
     * Tag string to R.layout id for the same six layouts, using the same tag spellings
     * getDataBinder compares against, so renaming a tag in one place means renaming it in both.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

        static {
            sKeys.put("layout/activity_consuption_record_0", com.dormero.liveapp.R.layout.activity_consuption_record);
            sKeys.put("layout/item_host_0", com.dormero.liveapp.R.layout.item_host);
            sKeys.put("layout/layout_consumption_item_0", com.dormero.liveapp.R.layout.layout_consumption_item);
            sKeys.put("layout/layout_host_label_0", com.dormero.liveapp.R.layout.layout_host_label);
            sKeys.put("layout/layout_share_platform_item_0", com.dormero.liveapp.R.layout.layout_share_platform_item);
            sKeys.put("layout/layout_trend_gift_item_0", com.dormero.liveapp.R.layout.layout_trend_gift_item);
        }
    }
}
