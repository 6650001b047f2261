/*
 * Shows a list of ready-made page views in a ViewPager and uses each view itself as the page key.
 * setViewList copies new views into the list it holds and then refreshes. notifyDataSetChanged
 * then starts a countdown, so getItemPosition reports pages as gone and the pager rebuilds them.
 */
package com.dormero.liveapp.widget.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class GiftFragmentPagerAdapter extends PagerAdapter {

    private List<View> viewList;
    private int mChildCount = 0;

    public GiftFragmentPagerAdapter(List<View> viewList) {
        this.viewList = viewList;
    }

    public void setViewList(List<View> viewList) {
        if (viewList != null) {
            // When handed the same list it already holds, clearing first would empty both, so it
            // only refreshes; otherwise it copies the contents into the list it holds.
            if (this.viewList != viewList) {
                this.viewList.clear();
                this.viewList.addAll(viewList);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return viewList != null ? viewList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A page view can have only one parent; destroyItem removes it, so the same view can be
        // added again later.
        container.addView(viewList.get(position));
        return viewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void notifyDataSetChanged() {
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Force every page to be recreated once after a data change
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }
}
