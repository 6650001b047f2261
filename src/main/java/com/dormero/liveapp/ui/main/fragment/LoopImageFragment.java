/*
 * Shows a list of image urls in a ViewPager that advances by itself every 3 seconds while the
 * fragment is resumed. The list lives in the fragment rather than the view, so setImages works
 * before onCreateView, and the adapter reads it on every call. A main-thread handler re-posts loop
 * after each step; startLoop, onPause and onDestroyView remove pending posts, so at most one loop
 * is queued and none runs after the pager is gone.
 */
package com.dormero.liveapp.ui.main.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dormero.liveapp.R;
import com.dormero.liveapp.logic.imageloader.ImageLoaderLogic;

import java.util.ArrayList;
import java.util.List;

/**
 * The album of a profile: one picture a page, turning to the next every few seconds and back to the
 * first after the last. Pictures may be set before the view exists.
 */
public class LoopImageFragment extends Fragment {
    private static final long LOOP_DELAY = 3000;

    private final List<String> images = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ViewPager pager;

    private final Runnable loop = new Runnable() {
        @Override
        public void run() {
            // With fewer than two pictures there is nothing to turn to, and the chain stops here
            // until startLoop posts it again.
            if (pager == null || images.size() < 2) return;
            // The modulo wraps the last page back to the first: with 4 pictures, page 3 goes to (3
            // + 1) % 4 = 0.
            pager.setCurrentItem((pager.getCurrentItem() + 1) % images.size(), true);
            handler.postDelayed(this, LOOP_DELAY);
        }
    };

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is its own ImageView, since instantiateItem returns it.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderLogic.Companion.getLoader().load(images.get(position), R.drawable.icon_default)
                    .fit()
                    .centerCrop()
                    .into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // A new list replaces every page.
            return POSITION_NONE;
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pager = new ViewPager(inflater.getContext());
        pager.setAdapter(adapter);
        return pager;
    }

    @Override
    public void onResume() {
        super.onResume();
        startLoop();
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(loop);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacks(loop);
        pager = null;
    }

    public void setImages(List<String> urls) {
        images.clear();
        images.addAll(urls);
        adapter.notifyDataSetChanged();
        // Restarts the delay so a new list gets its first turn a full 3 seconds after it appears;
        // when not resumed, onResume starts the loop instead.
        if (isResumed()) startLoop();
    }

    private void startLoop() {
        handler.removeCallbacks(loop);
        handler.postDelayed(loop, LOOP_DELAY);
    }
}
