/*
 * Shows a grid of picked pictures (CountryBean entries) as rounded, center-cropped square tiles,
 * followed by one "add" tile until the list holds MAX_IMAGE_COUNT entries. getCount decides
 * whether that add tile exists and records the result in isUpNine, which getView then reads to lay
 * out each cell, so getView reflects the most recent getCount call. Each tile is a square whose
 * side is the stored screen width times w_ratio. Tiles show either a delete button or an edit
 * label depending on type. Add, delete and edit clicks go to callbacks set through the setters,
 * and are attached on every bind.
 */
package com.dormero.liveapp.widget.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormero.liveapp.App;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.CountryBean;
import com.dormero.liveapp.logic.imageloader.ImageLoaderLogic;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.widget.RatioLayout;
import com.dormero.liveapp.widget.enlargeimage.PhotoView;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * 图片选择适配器
 */
public class InviteEditAdapter extends BaseAdapter{

    /**
     * Largest number of entries shown; the constructor replaces this default with max_image. When
     * the list size equals it, the add tile is dropped.
     */
    private int MAX_IMAGE_COUNT = 9;
    private Context context;
    public static final int TREND = 1; //动态
    public static final int NEARBY = 2; //附近动态
    /**
     * Only compared with TREND: TREND shows the delete button on each tile, and any other value
     * (such as NEARBY) shows the edit label instead.
     */
    private int type = 1;
    /**
     * Owned by the adapter; initData copies entries into it, so later changes to the caller's list
     * appear only after another setData.
     */
    private ArrayList<CountryBean> list = new ArrayList<>();
    private LayoutInflater layoutInflater;
    // 上传图片回调
    private OnAddImageClick onAddImageClick;
    // Item图片点击回调
    private OnItemImageClick onItemImageClick;
    //  删除图片回调
    private OnDeleteImageClick onDeleteImageClick;
    /**
     * Written by getCount: true only when list.size() equals MAX_IMAGE_COUNT, meaning every cell
     * is a picture and there is no add tile.
     */
    private boolean isUpNine = false;
    /**
     * w_ratio is multiplied by the stored screen width to give the tile side, e.g. width 1080 and
     * ratio 0.3 give 324 px.
     */
    private double w_ratio,h_ratio;
    // 编辑回调
    private OnEditImageClick onEditImageClick;


    /**
     * @param context
     * @param w_ratio 图片宽度比例
     * @param type
     */
    public InviteEditAdapter(Context context, double w_ratio, int type, int max_image) {
        this.context = context;
        this.w_ratio = w_ratio;
        this.type = type;
        this.MAX_IMAGE_COUNT = max_image;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the contents and redraws the grid; a null list keeps the old contents but still
     * triggers a redraw.
     */
    public void setData(ArrayList<CountryBean> list) {
        initData(list);
        notifyDataSetChanged();
    }


    /**
     * Copies without notifying, so it suits setup before the adapter is attached; a null argument
     * is ignored and the previous entries stay.
     */
    public void initData(ArrayList<CountryBean> list) {
        if (list != null) {
            this.list.clear();
            this.list.addAll(list);
        }
    }

    /**
     * 编辑回调
     * @param onEditImageClick
     */
    public void setOnEditImageClick(OnEditImageClick onEditImageClick) {
        this.onEditImageClick = onEditImageClick;
    }
    public interface OnEditImageClick {
        void editImage(int postion);
    }

    public OnAddImageClick getOnAddImageClick() {
        return onAddImageClick;
    }
    public void setVideo(Bitmap bitmap){

    }

    /**
     * 添加图片回调
     * @param onAddImageClick
     */
    public void setOnAddImageClick(OnAddImageClick onAddImageClick) {
        this.onAddImageClick = onAddImageClick;
    }

    public interface OnAddImageClick {
        void addImage();
    }

    public OnItemImageClick getOnItemImageClick() {
        return onItemImageClick;
    }

    /**
     * Item图片回调
     * @param onItemImageClick
     */
    public void setOnItemImageClick(OnItemImageClick onItemImageClick) {
        this.onItemImageClick = onItemImageClick;
    }

    public interface OnItemImageClick {
        /**
         *
         * @param parent        ViewParent
         * @param position      点击的下标
         * @param view          点击的图片ImageView
         *
         */
        void image(AdapterView<?> parent, int position, View view);
    }

    public OnDeleteImageClick getOnDeleteImageClick() {
        return onDeleteImageClick;
    }

    /**
     * 删除图片回调
     * @param onDeleteImageClick
     */
    public void setOnDeleteImageClick(OnDeleteImageClick onDeleteImageClick) {
        this.onDeleteImageClick = onDeleteImageClick;
    }

    public interface OnDeleteImageClick {
        void delete(int postion);
    }

    @Override
    public int getCount() {
        if(list == null) {
            return 0;
        } else {
            // Example with the maximum at 9: nine entries give 9 cells and no add tile; four
            // entries give 5 cells, the fifth being the add tile.
            if(list.size() == MAX_IMAGE_COUNT){
                isUpNine = true;
                return list.size();
            }else{
                isUpNine = false;
                return list.size() + 1;
            }
        }
    }

    @Override
    public Object getItem(int position) {
        // Only valid for picture positions below list.size(); the add tile's position has no entry
        // behind it.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled views carry their ViewHolder in the tag, so the child lookups run only once per
        // inflated view.
        if(convertView == null) {
            holder = new ViewHolder();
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
        // An empty list yields the single add tile built in the else branch below.
        if(list.size() != 0){
            if(isUpNine) {
                holder.iv_photo.setVisibility(View.VISIBLE);
                holder.iv_add.setVisibility(View.GONE);
                holder.iv_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // A selected entry's name is treated as relative and prefixed with the stored
                // "pic_url" base; otherwise the name is loaded as it is.
                if (list.get(position).isSelect()) {
                    ImageLoaderLogic.Companion.getLoader()
                            .load(SpUtil.getStringValue("pic_url", "") + list.get(position).getName())
                            .transform(ImageLoaderLogic.Companion.getRoundedTransformation())
                            .into(holder.iv_photo);
                } else {
                    ImageLoaderLogic.Companion.getLoader()
                            .load(list.get(position).getName())
                            .transform(ImageLoaderLogic.Companion.getRoundedTransformation())
                            .into(holder.iv_photo);
                }
                if (type == TREND) {
                    holder.iv_delete.setVisibility(View.VISIBLE);
                    holder.tv_edit.setVisibility(View.GONE);
                } else {
                    holder.iv_delete.setVisibility(View.GONE);
                    holder.tv_edit.setVisibility(View.VISIBLE);
                }
            }else{
                // When the list is below the maximum, the extra last position (equal to
                // list.size()) is the add tile, so the photo, delete and edit views are hidden.
                if(position == list.size()) {
                    holder.iv_photo.setVisibility(View.GONE);
                    holder.iv_add.setVisibility(View.VISIBLE);
                    holder.iv_delete.setVisibility(View.GONE);
                    holder.tv_edit.setVisibility(View.GONE);
                } else {
                    holder.iv_photo.setVisibility(View.VISIBLE);
                    holder.iv_add.setVisibility(View.GONE);
                    holder.iv_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    if (list.get(position).isSelect()) {
                        ImageLoaderLogic.Companion.getLoader()
                                .load(SpUtil.getStringValue("pic_url", "") + list.get(position).getName())
                                .transform(ImageLoaderLogic.Companion.getRoundedTransformation())
                                .into(holder.iv_photo);
                    } else {
                        ImageLoaderLogic.Companion.getLoader()
                                .load(list.get(position).getName())
                                .transform(ImageLoaderLogic.Companion.getRoundedTransformation())
                                .into(holder.iv_photo);
                    }

                    //图片模式
                    if (type == TREND) {
                        holder.iv_delete.setVisibility(View.VISIBLE);
                        holder.tv_edit.setVisibility(View.GONE);
                    } else {
                        holder.iv_delete.setVisibility(View.GONE);
                        holder.tv_edit.setVisibility(View.VISIBLE);
                    }
                }
            }
        }else {
            holder.iv_photo.setVisibility(View.GONE);
            holder.iv_add.setVisibility(View.VISIBLE);
            holder.iv_delete.setVisibility(View.GONE);
            holder.tv_edit.setVisibility(View.GONE);
        }
        // The square side is SCREEN_WIDTH from SpUtil times w_ratio, truncated to int; if no width
        // is stored the default 0 gives a zero-sized tile.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (SpUtil.getIntValue("SCREEN_WIDTH", 0) * w_ratio), (int) (SpUtil.getIntValue("SCREEN_WIDTH", 0) * w_ratio));

        // 5 dp gap above and to the right of each tile, converted to pixels for the device
        // density.
        params.topMargin = UIUtil.dip2px(App.getAppContext(), 5.0);
        params.rightMargin = UIUtil.dip2px(App.getAppContext(), 5.0);
        holder.radio.setLayoutParams(params);
        // Listeners are set again on each bind because recycled views move between positions; each
        // click handler captures the position of the current bind.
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
                    // Reports only the position; removing the entry and refreshing the grid are
                    // left to the callback.
                    onDeleteImageClick.delete(position);
                }
            });
        }
        if (onEditImageClick != null) {
            holder.tv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onEditImageClick.editImage(position);
                }
            });
        }
        return convertView;
    }

    /**
     * Caches the child views of one grid cell so getView can update them without new lookups.
     */
    static class ViewHolder{
        private ImageView iv_add;
        private RatioLayout radio;
        private PhotoView iv_photo;
        private ImageView iv_delete;
        private TextView tv_edit;
    }
}
