/*
 * Fills a grid with square photo cells for a list of image paths, each loaded from the "pic_url"
 * preference value plus the path, recycling cells through a ViewHolder stored as the view tag.
 * When a listener is set, tapping an enabled cell builds a Bundle of every full url, the tapped
 * position, its ImageInfo and one ImageInfo per item taken from on-screen cells, then passes it to
 * onImageClick.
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

import com.dormero.liveapp.R;
import com.dormero.liveapp.logic.imageloader.ImageLoaderLogic;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.widget.enlargeimage.ImageInfo;
import com.dormero.liveapp.widget.enlargeimage.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class NearbyGridAdapter extends BaseAdapter {
    private Context context;
    private List<String> mList;
    private LayoutInflater layoutInflater;
    private ArrayList<String> photoList;
    private OnImageClickListener onImageClickListener;

    public OnImageClickListener getOnImageClickListener() {
        return onImageClickListener;
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    public interface OnImageClickListener {
        void onImageClick(Bundle bundle);
    }

    /**
     * Reused by every click: cleared and refilled before each Bundle is sent.
     */
    private ArrayList<ImageInfo> imgImageInfos = new ArrayList<>();

    public NearbyGridAdapter(Context context, List<String> mList) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.mList = mList;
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

    /**
     * parent is final so the click handler can read the grid's sibling cells at click time.
     */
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
        // Sizes the cell as a square of 29% of the stored screen width, e.g. 1080 gives (int)
        // 313.2 = 313 px; with no stored width both sides are 0.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (SpUtil.getIntValue("SCREEN_WIDTH", 0) * 0.29), (int) (SpUtil.getIntValue("SCREEN_WIDTH", 0) * 0.29));
        holder.rl_root.setLayoutParams(params);
        ImageLoaderLogic.Companion.getLoader().load(SpUtil.getStringValue("pic_url", "") + mList.get(position)).noPlaceholder().into(holder.photoView);
        // The click handler acts only while the view is enabled, so each bind turns it back on for
        // a recycled cell.
        holder.photoView.setEnabled(true);
        // The listener is replaced on each bind so it captures this call's position and holder;
        // with no listener set, nothing is attached here.
        if (onImageClickListener != null) {
            holder.photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.isEnabled()) {
                        // Built fresh on each click so the urls match mList as it is at that
                        // moment.
                        photoList = new ArrayList<>();
                        for (int i = 0; i < mList.size(); i++) {
                            photoList.add(SpUtil.getStringValue("pic_url", "") + mList.get(i));
                        }
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("imgs", photoList);
                        bundle.putParcelable("info", holder.photoView.getInfo());
                        bundle.putInt("position", position);
                        imgImageInfos.clear();
                        // Item i maps to child (i - first visible position); items without a
                        // laid-out cell use the clicked cell's info.
                        int first = parent instanceof AdapterView ? ((AdapterView<?>) parent).getFirstVisiblePosition() : 0;
                        // Example: with first visible position 6, item 2 maps to child -4,
                        // getChildAt returns null and the clicked cell's info is used.
                        for (int i = 0; i < photoList.size(); i++) {
                            View child = parent.getChildAt(i - first);
                            ImageInfo info = child != null ? ((PhotoView) child.findViewById(R.id.anchor_img)).getInfo() : holder.photoView.getInfo();
                            imgImageInfos.add(info);
                        }
                        parent.getChildAt(position);
                        bundle.putParcelableArrayList("infos", imgImageInfos);
                        onImageClickListener.onImageClick(bundle);
                    }
                }
            });
        }
        return view;
    }

    static class ViewHolder {
        private PhotoView photoView;
        private RelativeLayout rl_root;
    }
}
