/*
 * Stands in for CommonSlideAdapter of the base-adapter library (com.zhy.adapter.recyclerview): a
 * CommonAdapter for rows that carry their own action views (such as a delete button) bound in
 * convert.
 */
package com.zhy.adapter.recyclerview;

import android.content.Context;

import java.util.List;

public abstract class CommonSlideAdapter<T> extends CommonAdapter<T> {

    public CommonSlideAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }
}
