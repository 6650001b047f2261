/*
 * Supplies ViewPager pages, one per string in the list, each inflated from item_viewpager_switch
 * and showing a PhotoView loaded from the "pic_url" preference value joined with that string. Each
 * page's view is both the pager's key object and a child of the container, and its position is its
 * view id. When a click listener is already set as a page is built, tapping the enabled photo
 * hands the listener a Bundle with the list, the tapped position and ImageInfo data.
 */
package com.dormero.liveapp.widget.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.FacebookSdk;
import com.dormero.liveapp.R;
import com.dormero.liveapp.logic.imageloader.ImageLoaderLogic;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.widget.enlargeimage.ImageInfo;
import com.dormero.liveapp.widget.enlargeimage.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class MyPhotoPagerAdapter extends PagerAdapter {
    private List<String> imageUrlList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private ArrayList<ImageInfo> imgImageInfos = new ArrayList<>();

    /**
     * The list is kept by reference, so the caller's later edits change what getCount and new
     * pages read.
     */
    public MyPhotoPagerAdapter(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * 点击图片的回调
         *
         * @param position
         * @param bundle   传递过来的bundle
         */
        void onItem(int position, Bundle bundle);
    }

    @Override
    public int getCount() {
        return imageUrlList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return view == object;
    }

    // 这个方法用来实例化页卡
    @Override
    public Object instantiateItem(ViewGroup container,final int position) {
        View view = LayoutInflater.from(FacebookSdk.getApplicationContext()).inflate(R.layout.item_viewpager_switch,null);
        // The position becomes the view id, which destroyItem uses to find this page in the
        // container again.
        view.setId(position);

        final PhotoView imageView = (PhotoView) view.findViewById(R.id.anchor_img);
        ImageLoaderLogic.Companion.getLoader().load(SpUtil.getStringValue("pic_url","") + imageUrlList.get(position), R.drawable.goods_default_icon_big).into(imageView);

        // The listener is checked when the page is built, so one set later only reaches pages
        // created afterwards.
        if (onItemClickListener != null) {
            //设置图片点击事件
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> urls=new ArrayList<>();
                    urls.add(imageUrlList.get(position));
                    if(imageView.isEnabled()) {
                        Bundle bundle = new Bundle();
                        // The cast needs the constructor's list to be an ArrayList; entries go in
                        // without the "pic_url" prefix used for loading.
                        bundle.putStringArrayList("imgs", (ArrayList<String>) imageUrlList);
                        bundle.putParcelable("info", imageView.getInfo());
                        bundle.putInt("position", position);
                        imgImageInfos.clear();
                        // Adds one ImageInfo per url, each taken from the tapped PhotoView, e.g.
                        // three urls give three copies of its info.
                        for (int i = 0; i < imageUrlList.size(); i++) {
                            ImageInfo info = imageView.getInfo();
                            imgImageInfos.add(info);
                        }
                        bundle.putParcelableArrayList("infos", imgImageInfos);
                        onItemClickListener.onItem(position,bundle);
                    }
                }
            });
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Finds the page by the id set in instantiateItem rather than using the passed object.
        View view=container.findViewById(position);
        container.removeView(view);
    }

}
