package io.vellenor.common.widget.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * WheelViewAdapter 接口
 */
public interface WheelViewAdapter {


    /**
     * Emtpy/Dummy view for the top/bottom positions
     *
     * @return the empty view
     */
    View getEmptyItem(View convertView, ViewGroup parent);


    // Layout

    /**
     * 获取滚轮显示项目的视图
     *
     * @param index       the item index
     * @param convertView the old view to reuse if possible
     * @param parent      the parent that this view will eventually be attached to
     * @return the wheel item View
     */
    View getItem(int index, View convertView, ViewGroup parent);


    // Data

    /**
     * 获取项目数量
     *
     * @return 数量
     */
    int getItemsCount();


    // Binding data set obsever

    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     *
     * @param observer the object that gets notified when the data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this
     * adapter via {@link #registerDataSetObserver}.
     *
     * @param observer the object to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
