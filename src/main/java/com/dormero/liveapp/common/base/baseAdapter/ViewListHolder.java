/*
 * Wraps one inflated list-row view so an adapter can reuse it: the root view keeps this holder in
 * its tag, letting get return the same holder for a recycled row with only its position updated.
 * Child views are found by id once and cached, and the chained setters bind text, images and click
 * listeners through that cache.
 */
package com.dormero.liveapp.common.base.baseAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewListHolder {
    /**
     * Child views keyed by view id, filled lazily by getViewById.
     */
    private SparseArray<View> mViews;
    private View mConvertView;

    public View getConvertView() {
        return mConvertView;
    }

    private Context context;
    protected int mPosition;

    public ViewListHolder(Context context, int layoutId, int position) {
        this.mPosition = position;
        this.mViews = new SparseArray<View>();
        this.context = context;
        mConvertView = LayoutInflater.from(context).inflate(layoutId, null);
        // get reads this tag back to recover the holder for a recycled row.
        mConvertView.setTag(this);
    }

    // Reuses the holder stored in the recycled view's tag, or inflates a new one.
    public static ViewListHolder get(Context context, View convertView, int layoutId, int position) {
        if (convertView == null) {
            ViewListHolder holder = new ViewListHolder(context, layoutId, position);
            return holder;
        } else {
            ViewListHolder holder = (ViewListHolder) convertView.getTag();
            // The cached child views stay valid because the recycled row keeps the same view tree.
            holder.mPosition = position;
            return holder;
        }
    }

    public <T extends View> T getViewById(int viewId) {
        // An id not found in the row is stored as null, so the lookup runs again on later calls.
        View view = mViews.get(viewId);
        if (view == null) {
            view = getConvertView().findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
        // where the caller assigns the result.
        return (T) view;
    }

    public ViewListHolder setText(int viewId, String text) {
        TextView view = getViewById(viewId);
        view.setText(text);
        return this;
    }

    public ViewListHolder setImageResource(int viewId, int resId) {
        ImageView view = getViewById(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewListHolder setImageBitmap(int viewId, Bitmap bm) {
        ImageView view = getViewById(viewId);
        view.setImageBitmap(bm);
        return this;
    }

    public ViewListHolder setImgOnClick(int viewId, View.OnClickListener onclick) {
        ImageView view = getViewById(viewId);
        view.setOnClickListener(onclick);
        return this;
    }

    public ViewListHolder setTextOnClick(int viewId, View.OnClickListener onclick) {
        TextView view = getViewById(viewId);
        view.setOnClickListener(onclick);
        return this;
    }
}
