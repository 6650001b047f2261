/*
 * Shows a grid of live items in which each cell displays only the item's head picture, and the
 * cell layout's text view is always hidden. setData replaces the backing list's contents in place
 * and logs the new size, and binding reads items by position from that list.
 */
package com.dormero.liveapp.widget.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.LiveItemBean;
import com.dormero.liveapp.logic.imageloader.ImageLoaderLogic;

import java.util.ArrayList;
import java.util.List;

public class GridLayoutAdapter extends RecyclerView.Adapter<GridLayoutAdapter.ViewHolder> {
    private static final String TAG = "LinearLayoutAdapter";
    private final Context mContext;
    private final LayoutInflater mFrom;
    private List<LiveItemBean> datas = new ArrayList<LiveItemBean>();


    public GridLayoutAdapter(Context context) {
        mContext = context;
        mFrom = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the cell itself.
        View inflate = mFrom.inflate(R.layout.item_live_base_icon, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LiveItemBean liveItemBean = datas.get(position);
        ImageLoaderLogic.Companion.getLoader().load(liveItemBean.getPic_head_high()).into(holder.mItemLiveBaseViewIcon);
        // Hidden on every bind, so a recycled cell never shows text from this adapter.
        holder.mItemLiveBaseViewText.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        if (datas == null || datas.size() == 0) {
            return 0;
        }
        return datas.size();
    }


    /**
     * A null argument throws from addAll after the list has already been cleared.
     */
    public void setData(List<LiveItemBean> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        Log.d(TAG, "setData:   " + this.datas.size());


    }

    /**
     * ButterKnife.bind fills the two annotated fields from itemView when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_live_base_view_icon)
        ImageView mItemLiveBaseViewIcon;
        @BindView(R.id.item_live_base_view_text)
        TextView mItemLiveBaseViewText;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
