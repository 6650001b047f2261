/*
 * Supplies one page of a paged gift grid: each adapter instance shows at most mPargerSize gifts,
 * starting at index mIndex * mPargerSize of the gift list it is given. getCount, getItem,
 * getItemId and getView all map a grid position to a list index in the same way. Each cell is
 * sized from the screen dimensions passed in, chosen by the global C.isLandSpace flag, and shows
 * the price, name, picture, an optional tag, and a selected or normal background.
 */
package com.dormero.liveapp.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.io.vellenor.anim.bean.Gift;

import com.dormero.liveapp.C;
import com.dormero.liveapp.R;
import com.dormero.liveapp.logic.imageloader.ImageLoaderLogic;
import com.dormero.liveapp.util.Util;

import java.util.List;

public class GiftFragmentGridViewAdapter extends BaseAdapter {

    private Context context;
    private int screenWith;
    private int screenHeight;
    private int mIndex;
    private int mPargerSize;
    private List<Gift> lists;

    public GiftFragmentGridViewAdapter(Context context, List<Gift> lists, int mIndex, int mPargerSize, int screenWith, int screenHeight) {
        this.context = context;
        this.lists = lists;
        this.mIndex = mIndex;
        this.mPargerSize = mPargerSize;
        this.screenWith = screenWith;
        this.screenHeight = screenHeight;
    }

    @Override
    public int getCount() {
        // Example with 10 gifts and a page size of 8: on page 0, 10 > 8, so it shows 8; on page 1,
        // 10 > 16 is false, so it shows 10 - 8 = 2. A list that ends exactly on a page boundary
        // gives a full last page.
        return lists.size() > (mIndex + 1) * mPargerSize ? mPargerSize : (lists.size() - mIndex * mPargerSize);
    }

    @Override
    public Gift getItem(int position) {
        // Maps a page-relative position to a list index: with a page size of 8, page 1 and
        // position 1 give index 9.
        return this.lists.get(position + mIndex * mPargerSize);
    }

    @Override
    public long getItemId(int position) {
        // The id is the absolute list index, so ids stay distinct across pages.
        return position + mIndex * mPargerSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder viewHolder = null;
        // A new cell is inflated and its child views are cached in a ViewHolder kept as the view's
        // tag; a recycled cell reuses that holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.item_gridview_item_gift_fragment, null);

            viewHolder.tv_name = (TextView) view.findViewById(R.id.textView_name);
            viewHolder.tv_rename = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.iv_nul = (ImageView) view.findViewById(R.id.imageView_pic);
            viewHolder.tv_tag = (TextView) view.findViewById(R.id.tv_tag);
            viewHolder.rl_bg = (RelativeLayout) view.findViewById(R.id.rl_bg);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        RelativeLayout.LayoutParams ps = null;
        // Landscape cells are 20% of the screen width wide and 1.3 times that tall; portrait cells
        // are 20% of the height wide and 1.5 times that tall, so a height of 1920 gives 384 by 576
        // pixels after the int casts.
        if (C.isLandSpace) {
            ps = new RelativeLayout.LayoutParams((int) (this.screenWith * 0.2), (int) (this.screenWith * 0.2 * 1.3));
        } else {
            ps = new RelativeLayout.LayoutParams((int) (this.screenHeight * 0.2), (int) (this.screenHeight * 0.2 * 1.5));
        }
        // New params are built on every bind, and centering keeps the resized background in the
        // middle of the cell.
        ps.addRule(RelativeLayout.CENTER_IN_PARENT);
        viewHolder.rl_bg.setLayoutParams(ps);

        int mTarget = position + mIndex * mPargerSize;
        Gift gift = lists.get(mTarget);

        viewHolder.tv_name.setText(String.valueOf(gift.getPrice()));
        viewHolder.tv_rename.setText(gift.getName());
        ImageLoaderLogic.Companion.getLoader().load(lists.get(mTarget).getPic_url()).into(viewHolder.iv_nul);

        // When Util.isNullOrEmpty rejects the tag, the label becomes INVISIBLE, which keeps its
        // space in the layout.
        if (!Util.isNullOrEmpty(gift.getTag())) {
            viewHolder.tv_tag.setText(gift.getTag());
        } else {
            viewHolder.tv_tag.setVisibility(View.INVISIBLE);
        }
        // Type 1 and every other type get the same handling: a selected cell gets the selected
        // background, and an unselected one gets the normal background, with the tag label shown
        // again if the gift has a tag.
        if (gift.getType() == 1) {
            if (gift.selected) {
                viewHolder.rl_bg.setBackgroundResource(R.drawable.gift_item_bg_select);
            } else {
                viewHolder.rl_bg.setBackgroundResource(R.drawable.gift_item_bg_normal);
                viewHolder.tv_tag.setVisibility(View.VISIBLE);
                if (!Util.isNullOrEmpty(gift.getTag())) {
                    viewHolder.tv_tag.setText(gift.getTag());
                } else {
                    viewHolder.tv_tag.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            if (gift.selected) {
                viewHolder.rl_bg.setBackgroundResource(R.drawable.gift_item_bg_select);
            } else {
                viewHolder.rl_bg.setBackgroundResource(R.drawable.gift_item_bg_normal);
                viewHolder.tv_tag.setVisibility(View.VISIBLE);
                if (!Util.isNullOrEmpty(gift.getTag())) {
                    viewHolder.tv_tag.setText(gift.getTag());
                } else {
                    viewHolder.tv_tag.setVisibility(View.INVISIBLE);
                }
            }
        }
        return view;
    }

    /**
     * Caches the cell's child views so recycled cells skip the findViewById lookups.
     */
    static class ViewHolder {
        private TextView tv_name, tv_rename, tv_tag;
        private ImageView iv_nul;
        private RelativeLayout rl_bg;
    }
}
