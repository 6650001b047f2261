/*
 * Feeds a grid of album photos from the adapter's own copy of the bean list. While the count is
 * below MAX_IMAGE_COUNT, it appends one extra add cell. getCount decides whether that cell exists
 * and records the answer in isUpNine, and getView reads that flag, so getView relies on getCount
 * having run for the current data. Each photo cell loads its URL through ImageLoaderLogic with a
 * rounded transform. Tapping a photo posts a MoreImageEvent on the default EventBus carrying every
 * URL and per-photo view info, while add-cell taps and long presses go to the listeners set on the
 * adapter.
 */
package com.dormero.liveapp.widget.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.dormero.liveapp.App;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.InforResult;
import com.dormero.liveapp.bean.event.MoreImageEvent;
import com.dormero.liveapp.logic.imageloader.ImageLoaderLogic;
import com.dormero.liveapp.widget.RatioLayout;
import com.dormero.liveapp.widget.enlargeimage.ImageInfo;
import com.dormero.liveapp.widget.enlargeimage.PhotoView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 相册图片网格适配器，未满时末尾显示添加按钮
 */
public class AlbumAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Cap on photos, set from the constructor; when the list size equals it exactly, getCount
     * drops the add cell.
     */
    private int MAX_IMAGE_COUNT = 6;
    private OnAddImageClick onAddImageClick;
    private OnItemImageClick onItemImageClick;
    /**
     * Rebuilt on each photo tap from the current list's URLs, in list order, and put in the event
     * bundle under "imgs".
     */
    private ArrayList<String> photoList;
    private double h_ratio;
    private double w_ratio;

    public static final int TREND = 1;
    public static final int NEARBY = 2;

    private int type = TREND;
    /**
     * Cleared and refilled on each photo tap with one ImageInfo per photo, then put in the bundle
     * under "infos".
     */
    private ArrayList<ImageInfo> imgImageInfos = new ArrayList<>();

    public interface OnAddImageClick {
        void addImage();
    }

    public interface OnItemImageClick {
        void image(AdapterView<?> parent, int view, View convertView);
    }

    public AlbumAdapter(Context context, int maxImageCount) {
        this.context = context;
        this.MAX_IMAGE_COUNT = maxImageCount;
        layoutInflater = LayoutInflater.from(context);
    }


    /**
     * Backing list owned by the adapter; initData replaces its contents rather than keeping the
     * caller's list object.
     */
    private List<InforResult.AlbumBean> list = new ArrayList<>();


    public void setData(List<InforResult.AlbumBean> list) {
        initData(list);
        notifyDataSetChanged();
    }


    /**
     * Copies the items into the adapter's own list without notifying the view, so setData is the
     * variant that also refreshes; a null argument leaves the current items in place.
     */
    public void initData(List<InforResult.AlbumBean> list) {
        if (list != null) {
            this.list.clear();
            this.list.addAll(list);
        }
    }


    /**
     * True when the list holds exactly MAX_IMAGE_COUNT items, meaning no add cell; written by
     * getCount and read by getView.
     */
    private boolean isUpNine = false;

    public interface OnItemLongClick {
        void itemLongClick(int position);
    }

    private OnItemLongClick itemLongClick;

    public void setItemLongClick(OnItemLongClick itemLongClick) {
        this.itemLongClick = itemLongClick;
    }

    public OnAddImageClick getOnAddImageClick() {
        return onAddImageClick;
    }

    public void setOnAddImageClick(OnAddImageClick onAddImageClick) {
        this.onAddImageClick = onAddImageClick;
    }

    public OnItemImageClick getOnItemImageClick() {
        return onItemImageClick;
    }

    public void setOnItemImageClick(OnItemImageClick onItemImageClick) {
        this.onItemImageClick = onItemImageClick;
    }

    /**
     * With a cap of 6: 3 photos give 4 cells, the last (position 3) being the add cell; 6 photos
     * give 6 cells and no add cell; an empty list gives 1 cell. Only an exact match with the cap
     * removes the add cell, so a list larger than the cap still gets one.
     */
    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        } else if (list.size() == MAX_IMAGE_COUNT) {
            isUpNine = true;
            return list.size();
        } else {
            isUpNine = false;
            return list.size() + 1;
        }

    }


    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the root's XML layout params are not applied; the
            // RatioLayout is sized explicitly further down.
            convertView = layoutInflater.inflate(R.layout.trends_edit_grid_item, null);
            holder.iv_add = (ImageView) convertView.findViewById(R.id.iv_add);
            holder.radio = (RatioLayout) convertView.findViewById(R.id.radio);
            holder.iv_photo = (PhotoView) convertView.findViewById(R.id.iv_photo);
            holder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
            holder.tv_edit = (TextView) convertView.findViewById(R.id.tv_edit);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Set on every bind because a recycled cell keeps whatever its previous position set.
        holder.iv_add.setImageResource(R.drawable.icon_addhead_me);

        // An empty list still has the one cell getCount adds for it, and that cell is the add
        // button.
        if (list.size() == 0) {
            holder.iv_photo.setVisibility(View.GONE);
            holder.iv_add.setVisibility(View.VISIBLE);
            holder.iv_delete.setVisibility(View.GONE);
            holder.tv_edit.setVisibility(View.GONE);

        } else {
            // At the cap every position is a photo, so no cell is treated as the add cell.
            if (isUpNine) {
                holder.iv_photo.setVisibility(View.VISIBLE);
                holder.iv_add.setVisibility(View.GONE);
                holder.iv_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);

                ImageLoaderLogic.Companion.getLoader()
                        .load(list.get(position).getUrl(), R.drawable.goods_default_icon_big)
                        .fit()
                        .transform(ImageLoaderLogic.Companion.getRoundedTransformation())
                        .into(holder.iv_photo);

                // The delete icon and edit label are hidden in every branch of this method.
                holder.iv_delete.setVisibility(View.GONE);
                holder.tv_edit.setVisibility(View.GONE);
            } else {

                // Below the cap, the cell after the last photo (index list.size()) is the add
                // button.
                if (position == list.size()) {
                    holder.iv_photo.setVisibility(View.GONE);
                    holder.iv_add.setVisibility(View.VISIBLE);
                    holder.iv_delete.setVisibility(View.GONE);
                    holder.tv_edit.setVisibility(View.GONE);


                } else {
                    holder.iv_photo.setVisibility(View.VISIBLE);
                    holder.iv_add.setVisibility(View.GONE);
                    holder.iv_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    ImageLoaderLogic.Companion.getLoader()
                            .load(list.get(position).getUrl(), R.drawable.goods_default_icon_big)
                            .fit()
                            .transform(ImageLoaderLogic.Companion.getRoundedTransformation())
                            .into(holder.iv_photo);
                    holder.iv_delete.setVisibility(View.GONE);
                    holder.tv_edit.setVisibility(View.GONE);
                }

            }
        }

        // Every cell's RatioLayout is forced to an 80dp square with 5dp top and right margins,
        // each converted from dp to pixels.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(UIUtil.dip2px(FacebookSdk.getApplicationContext(), 80.0), UIUtil.dip2px(FacebookSdk.getApplicationContext(), 80.0));
        params.topMargin = UIUtil.dip2px(App.getAppContext(), 5.0);
        params.rightMargin = UIUtil.dip2px(App.getAppContext(), 5.0);
        holder.radio.setLayoutParams(params);

        // The handler is installed only if a listener is already set at bind time; it reads the
        // field when clicked, so a later replacement listener is the one called.
        if (onAddImageClick != null) {
            holder.iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAddImageClick.addImage();
                }
            });
        }

        // Copy of the holder captured by the click handler so it can read the tapped cell's
        // PhotoView info.
        ViewHolder finalHolder = holder;

        holder.iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps on a disabled photo view are ignored.
                if (v.isEnabled()) {

                    photoList = new ArrayList<>();

                    for (int i = 0; i < list.size(); i++) {

                        photoList.add(list.get(i).getUrl());

                    }

                    final Bundle bundle = new Bundle();
                    bundle.putStringArrayList("imgs", photoList);
                    bundle.putParcelable("info", finalHolder.iv_photo.getInfo());
                    bundle.putInt("position", position);

                    imgImageInfos.clear();
                    // Child views of an AdapterView are indexed from its first visible position,
                    // so this offset turns a photo index into a child index; any other parent gets
                    // no offset.
                    int first = parent instanceof AdapterView ? ((AdapterView<?>) parent).getFirstVisiblePosition() : 0;
                    for (int i = 0; i < photoList.size(); i++) {
                        // Grid child (i - first) shows photo i; photos not on screen reuse the
                        // tapped view's info.
                        View child = parent.getChildAt(i - first);
                        PhotoView imageView = child == null ? null : (PhotoView) child.findViewById(R.id.iv_photo);
                        imgImageInfos.add(imageView != null ? imageView.getInfo() : finalHolder.iv_photo.getInfo());
                    }

                    parent.getChildAt(position);

                    bundle.putParcelableArrayList("infos", imgImageInfos);
                    EventBus.getDefault().post(new MoreImageEvent(bundle, 3));
                }
            }

        });


        // Returning true consumes the long press, so releasing it does not fire the photo click
        // above.
        if (itemLongClick != null) {
            holder.iv_photo.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemLongClick.itemLongClick(position);
                    return true;
                }
            });
        }

        return convertView;
    }

    public void setVideo(Bitmap bitmap) {

    }


    /**
     * Views of one grid cell, cached in the cell's tag so a recycled cell skips findViewById.
     */
    static class ViewHolder {
        private PhotoView iv_photo;
        private ImageView iv_add;
        private RatioLayout radio;
        private ImageView iv_delete;
        private TextView tv_edit;
    }


}
