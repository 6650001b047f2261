/*
 * Backs a grid of picked image Uris, adding a trailing add cell until the list reaches
 * MAX_IMAGE_COUNT. getCount decides whether the list is full and stores that in isUpNine, which
 * getView then reads to choose between photo cells and the add cell, so getView relies on getCount
 * having run after the latest data change. Photo cells show a delete button for TREND and an edit
 * label otherwise, and clicks reach the add, delete and edit callbacks with the cell's position.
 * Cell size comes from the stored screen width times w_ratio.
 */
package com.dormero.liveapp.widget.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.dormero.liveapp.App;
import com.dormero.liveapp.R;
import com.dormero.liveapp.logic.imageloader.ImageLoaderLogic;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.widget.RatioLayout;
import com.dormero.liveapp.widget.enlargeimage.PhotoView;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class TrendEditAdapter extends BaseAdapter {
    private ArrayList<Uri> list = new ArrayList<>();
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Set by getCount and read by getView; true only when the list size equals MAX_IMAGE_COUNT
     * exactly.
     */
    private boolean isUpNine = false;//是否超出发布数量
    private double h_ratio, w_ratio;
    private OnAddImageClick onAddImageClick;
    private OnItemImageClick onItemImageClick;
    private OnEditImageClick onEditImageClick;
    private OnDeleteImageClick onDeleteImageClick;
    /**
     * Default limit; the constructor always overwrites it.
     */
    private int MAX_IMAGE_COUNT = 9;
    /**
     * Compared with 1, the value of TREND, in getView; any other value shows the edit label
     * instead of delete.
     */
    private int type = 1;
    public static final int TREND = 1;
    public static final int NEARBY = 2;

    /**
     * w_ratio scales the stored screen width into the cell side, type picks TREND or NEARBY
     * controls, and MAX_IMAGE_COUNT is the size at which the add cell disappears.
     */
    public TrendEditAdapter(Context context, double w_ratio, int type, int MAX_IMAGE_COUNT) {
        this.context = context;
        this.w_ratio = w_ratio;
        this.type = type;
        this.MAX_IMAGE_COUNT = MAX_IMAGE_COUNT;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the contents and asks the grid to redraw, which makes it call getCount again and
     * refresh isUpNine.
     */
    public void setData(ArrayList<Uri> list) {
        initData(list);
        notifyDataSetChanged();
    }

    /**
     * Copies the entries into the adapter's own list; a null argument leaves the current contents
     * untouched, and this method alone does not notify the grid.
     */
    public void initData(ArrayList<Uri> list) {
        if (null != list) {
            this.list.clear();
            this.list.addAll(list);
        }
    }

    public void setVideo(Bitmap bitmap) {

    }


    public interface OnEditImageClick {
        void editImage(int position);
    }

    public void setOnEditImageClick(OnEditImageClick onEditImageClick) {
        this.onEditImageClick = onEditImageClick;
    }

    public interface OnAddImageClick {
        void addImage();
    }

    public OnAddImageClick getOnAddImageClick() {
        return onAddImageClick;
    }

    public void setOnAddImageClick(OnAddImageClick onAddImageClick) {
        this.onAddImageClick = onAddImageClick;
    }

    public interface OnItemImageClick {
        void image(AdapterView<?> parent, int position, View view);
    }

    public OnItemImageClick getOnItemImageClick() {
        return onItemImageClick;
    }

    public void setOnItemImageClick(OnItemImageClick onItemImageClick) {
        this.onItemImageClick = onItemImageClick;
    }

    public interface OnDeleteImageClick {
        void delete(int index);
    }

    public OnDeleteImageClick getOnDeleteImageClick() {
        return onDeleteImageClick;
    }

    public void setOnDeleteImageClick(OnDeleteImageClick onDeleteImageClick) {
        this.onDeleteImageClick = onDeleteImageClick;
    }

    @Override
    public int getCount() {
        // Example with MAX_IMAGE_COUNT 9: 3 Uris give 4 cells, the last being the add cell; 9 Uris
        // give 9 cells and no add cell; an empty list gives 1 add cell.
        if (null == list) {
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
    public Object getItem(int i) {
        // Only valid for Uri positions; the add cell sits at list.size(), which is out of range
        // here.
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.trends_edit_grid_item, null);
            holder.iv_add = (ImageView) view.findViewById(R.id.iv_add);
            holder.radio = (RatioLayout) view.findViewById(R.id.radio);
            holder.iv_photo = (PhotoView) view.findViewById(R.id.iv_photo);
            holder.iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
            holder.tv_edit = (TextView) view.findViewById(R.id.tv_edit);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Empty list: the only cell is the add cell, with photo, delete and edit hidden.
        if (list.size() != 0) {
            if (isUpNine) {//如果超出发布数量，就不要加号
                holder.iv_photo.setVisibility(View.VISIBLE);
                holder.iv_add.setVisibility(View.GONE);
                holder.iv_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Picasso's NO_CACHE and NO_STORE skip reading and writing the memory cache, so
                // each bind loads the image again.
                ImageLoaderLogic.Companion.getLoader().load(list.get(i)).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).transform(ImageLoaderLogic.Companion.getRoundedTransformation()).into(holder.iv_photo);
                if (type==1){
                    holder.iv_delete.setVisibility(View.VISIBLE);
                    holder.tv_edit.setVisibility(View.GONE);
                }else {
                    holder.iv_delete.setVisibility(View.GONE);
                    holder.tv_edit.setVisibility(View.VISIBLE);
                }
            } else {
                // Not full, so position list.size() is the extra add cell.
                if (i == list.size()) {//最后一项显示加号+
                    holder.iv_photo.setVisibility(View.GONE);
                    holder.iv_add.setVisibility(View.VISIBLE);
                    holder.iv_delete.setVisibility(View.GONE);
                    holder.tv_edit.setVisibility(View.GONE);
                } else {
                    holder.iv_photo.setVisibility(View.VISIBLE);
                    holder.iv_add.setVisibility(View.GONE);
                    holder.iv_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageLoaderLogic.Companion.getLoader().load(list.get(i)).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).transform(ImageLoaderLogic.Companion.getRoundedTransformation()).into(holder.iv_photo);
                    if (type==1){
                        // In TREND mode the first photo has no delete button while the list is not
                        // full; once full, every photo gets one.
                        if (i==0){
                            holder.iv_delete.setVisibility(View.GONE);
                        }else {
                            holder.iv_delete.setVisibility(View.VISIBLE);
                        }
                        holder.tv_edit.setVisibility(View.GONE);
                    }else {
                        holder.iv_delete.setVisibility(View.GONE);
                        holder.tv_edit.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            holder.iv_photo.setVisibility(View.GONE);
            holder.iv_add.setVisibility(View.VISIBLE);
            holder.iv_delete.setVisibility(View.GONE);
            holder.tv_edit.setVisibility(View.GONE);
        }
        // Square side is stored screen width times w_ratio, e.g. 1080 and 0.3 give 324 px; 5 dp
        // top and right margins space the cells.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (SpUtil.getIntValue("SCREEN_WIDTH", 0) * w_ratio), (int) (SpUtil.getIntValue("SCREEN_WIDTH", 0) * w_ratio));
        params.topMargin = UIUtil.dip2px(App.getAppContext(), 5);
        params.rightMargin = UIUtil.dip2px(App.getAppContext(), 5);

        holder.radio.setLayoutParams(params);

        // Each listener is reattached on every bind so the captured i matches this cell; callbacks
        // that are null are skipped.
        if (onAddImageClick != null) {
            holder.iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onAddImageClick.addImage();
                }
            });
        }
        if (onDeleteImageClick != null) {
            holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the adapter position, which equals the Uri's index in list for photo
                    // cells.
                    onDeleteImageClick.delete(i);
                }
            });
        }
        if (onEditImageClick != null) {
            holder.tv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onEditImageClick.editImage(i);
                }
            });
        }
        return view;
    }

    static class ViewHolder {
        private ImageView iv_add;
        private ImageView iv_delete;
        private PhotoView iv_photo;
        private RatioLayout radio;
        private TextView tv_edit;
    }
}
