/*
 * Shows a trend's images as square grid cells loaded straight from each ImageBean url, recycling
 * cells through a tagged ViewHolder. Tapping an enabled cell gathers every url, the tapped
 * position and its ImageInfo, plus one ImageInfo per item from on-screen cells, into a Bundle and
 * posts it on the default EventBus as a MoreImageEvent with the adapter's type, so no listener
 * needs to be set.
 */
package com.dormero.liveapp.widget.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.dormero.liveapp.App;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.TrendsItem;
import com.dormero.liveapp.bean.event.MoreImageEvent;
import com.dormero.liveapp.logic.imageloader.ImageLoaderLogic;
import com.dormero.liveapp.widget.enlargeimage.ImageInfo;
import com.dormero.liveapp.widget.enlargeimage.PhotoView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.greenrobot.eventbus.EventBus;

public class TrendGridAdapter extends BaseAdapter {
    private Context context;
    private List<TrendsItem.ImageBean> mList;
    private LayoutInflater layoutInflater;
    private ArrayList<String> photoList;
    private int screenWidth, screenHeight;
    private ArrayList<ImageInfo> imgImageInfos = new ArrayList<>();
    /**
     * Passed unchanged into each MoreImageEvent alongside the Bundle.
     */
    private int type;

    public TrendGridAdapter(Context context, int screenWidth, int screenHeight, List<TrendsItem.ImageBean> mList, int type) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;
        this.mList = mList;
        this.type = type;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.trend_grid_view_item, null);
            holder.photoView = (PhotoView) view.findViewById(R.id.anchor_img);
            holder.rl_root = (RelativeLayout) view.findViewById(R.id.rl_root);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Side is one third of the screen width left after 130 dp, e.g. 1080 px at density 3 gives
        // (1080 - 390) / 3 = 230 px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((screenWidth - UIUtil.dip2px(App.getAppContext(), 130)) / 3, (screenWidth - UIUtil.dip2px(App.getAppContext(), 130)) / 3);
        holder.rl_root.setLayoutParams(params);
        ImageLoaderLogic.Companion.getLoader().load(mList.get(position).getUrl()).noPlaceholder().into(holder.photoView);
        // The click handler acts only on enabled views, so each bind turns it back on for a
        // recycled cell.
        holder.photoView.setEnabled(true);
        // Attached on every bind, replacing the previous one, so it captures this call's position
        // and holder.
        holder.photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.isEnabled()) {
                    // Urls are used as given, with no preference prefix, unlike NearbyGridAdapter.
                    photoList = new ArrayList<>();
                    for (int i = 0; i < mList.size(); i++) {
                        photoList.add(mList.get(i).getUrl());
                    }
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("imgs", photoList);
                    bundle.putParcelable("info", holder.photoView.getInfo());
                    bundle.putInt("position", position);
                    // Shared list reused across clicks; cleared first so each event carries
                    // exactly one info per url.
                    imgImageInfos.clear();
                    // Item i maps to child (i - first visible position); items without a laid-out
                    // cell use the clicked cell's info.
                    int first = parent instanceof AdapterView ? ((AdapterView<?>) parent).getFirstVisiblePosition() : 0;
                    // With first visible position 0 and every cell on screen, item i reads child
                    // i; items without a cell fall back to the clicked cell's info.
                    for (int i = 0; i < photoList.size(); i++) {
                        View child = parent.getChildAt(i - first);
                        ImageInfo info = child != null ? ((PhotoView) child.findViewById(R.id.anchor_img)).getInfo() : holder.photoView.getInfo();
                        imgImageInfos.add(info);
                    }
                    parent.getChildAt(position);
                    bundle.putParcelableArrayList("infos", imgImageInfos);
                    // Delivered to EventBus subscribers of MoreImageEvent instead of a callback.
                    EventBus.getDefault().post(new MoreImageEvent(bundle,type));
                }
            }
        });
        return view;
    }

    static class ViewHolder {
        private PhotoView photoView;
        private RelativeLayout rl_root;
    }
}
