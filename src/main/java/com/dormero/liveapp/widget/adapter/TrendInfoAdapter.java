/*
 * Feeds a RecyclerView with one card per trend image, loading each ImageBean url into the card's
 * ImageView. CardAdapterHelper is handed each inflated view and, on every bind, the position and
 * current item count.
 */
package com.dormero.liveapp.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.TrendsItem;
import com.dormero.liveapp.logic.imageloader.ImageLoaderLogic;
import com.dormero.liveapp.util.Util;
import com.dormero.liveapp.widget.view.cardView.CardAdapterHelper;

import java.util.ArrayList;
import java.util.List;

public class TrendInfoAdapter extends RecyclerView.Adapter<TrendInfoAdapter.ViewHolder> {

    private List<TrendsItem.ImageBean> imageBeanList=new ArrayList<>();
    private Context context;
    private List<ImageView> indicatorImages;
    private CardAdapterHelper mCardAdapterHelper = new CardAdapterHelper();

    public TrendInfoAdapter(Context context) {
        this.context=context;
    }

    /**
     * Null or empty input is ignored and leaves the current images shown; otherwise the list is
     * replaced and the whole RecyclerView redrawn.
     */
    public void setData(List<TrendsItem.ImageBean> imageBeans) {
        if (imageBeans!=null&&imageBeans.size()!=0){
            imageBeanList.clear();
            imageBeanList.addAll(imageBeans);
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, since RecyclerView attaches
        // it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trend_info_head_card_layout, parent, false);

        mCardAdapterHelper.onCreateViewHolder(parent, view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        mCardAdapterHelper.onBindViewHolder(holder.itemView, position, getItemCount());
        FrameLayout.LayoutParams params;
        // Both branches size the card as a square whose side is the window width from Util, e.g.
        // 1080 gives 1080 by 1080.
        if (imageBeanList.size()==1){
            params = new FrameLayout.LayoutParams((Util.getWindowWidth(context)), Util.getWindowWidth(context));
        }else {
            params = new FrameLayout.LayoutParams((Util.getWindowWidth(context)), Util.getWindowWidth(context));
        }
        holder.cd_view.setLayoutParams(params);
        ImageLoaderLogic.Companion.getLoader().load(imageBeanList.get(position).getUrl()).into(holder.iv_image);
    }


    @Override
    public int getItemCount() {
        // Matches imageBeanList, which starts empty, so nothing shows until setData receives a
        // non-empty list.
        return imageBeanList.size();
    }

    /**
     * Finds the card and image views once per inflated item so binds reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        CardView cd_view;
        ImageView iv_image;
        public ViewHolder(View itemView) {
            super(itemView);
            cd_view=itemView.findViewById(R.id.cd_view);
            iv_image=itemView.findViewById(R.id.iv_image);
        }
    }
}
