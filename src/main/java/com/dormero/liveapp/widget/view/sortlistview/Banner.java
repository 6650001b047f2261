/*
 * Shows a list of images as swipeable pages in a ViewPager it builds itself, and moves on one page
 * every three seconds. The setters only record the images, loader, click listener, transformer and
 * scale type; start() copies the images into a new adapter and arms the timer. The page-turning
 * Runnable runs on a main-thread Handler and re-posts itself. Attaching, detaching and dragging
 * pause or resume that timer.
 */
package com.dormero.liveapp.widget.view.sortlistview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel: one page per image, turning on its own every few seconds while attached and
 * not dragged. Configure with the setters, then call start().
 */
public class Banner extends FrameLayout {

    private static final long DELAY_TIME = 3000;
    /**
     * Indexed by the int given to setScaleType; 1 is centre crop.
     */
    private static final ImageView.ScaleType[] SCALE_TYPES = {
            ImageView.ScaleType.CENTER, ImageView.ScaleType.CENTER_CROP, ImageView.ScaleType.CENTER_INSIDE,
            ImageView.ScaleType.FIT_CENTER, ImageView.ScaleType.FIT_END, ImageView.ScaleType.FIT_START,
            ImageView.ScaleType.FIT_XY, ImageView.ScaleType.MATRIX};

    private final ViewPager viewPager;
    /**
     * The setters replace this list, but the adapter works on a copy taken in start(); the turning
     * logic reads this list's size.
     */
    private final List<Object> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    /**
     * Read as each page is created, so a change shows only on pages built afterwards.
     */
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
    /**
     * Bound to the main looper, so the turning Runnable always runs on the UI thread, where the
     * ViewPager may be touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            int count = images.size();
            if (count > 1) {
                // Wraps past the last page back to the first: with 3 images, page 2 becomes (2 +
                // 1) % 3 = 0. With one image or none nothing is posted again, and the loop ends.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
                handler.postDelayed(this, DELAY_TIME);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // A drag pauses the turning; it resumes once the pager settles.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    stopAutoPlay();
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    startAutoPlay();
                }
            }
        });
    }

    public Banner setImages(List<?> imageUrls) {
        // Clearing first means a null argument leaves the banner empty instead of keeping the old
        // images.
        images.clear();
        if (imageUrls != null) {
            images.addAll(imageUrls);
        }
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            // The transformer is built by reflection, so its class needs an accessible no-argument
            // constructor. Any failure is printed and the pager keeps its earlier transformer. The
            // true flag draws pages from last to first.
            viewPager.setPageTransformer(true, transformer.newInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public Banner setScaleType(int type) {
        // Out-of-range values are ignored and keep the current type; for example, 6 selects FIT_XY
        // and 8 changes nothing.
        if (type >= 0 && type < SCALE_TYPES.length) {
            scaleType = SCALE_TYPES[type];
        }
        return this;
    }

    /**
     * Shows the images set so far from the first one and starts turning when there are several.
     */
    public Banner start() {
        started = true;
        // The new adapter works on a copy, so later setImages calls leave the shown pages alone
        // until start() runs again.
        viewPager.setAdapter(new ImagePagerAdapter(new ArrayList<>(images)));
        viewPager.setCurrentItem(0, false);
        startAutoPlay();
        return this;
    }

    private void startAutoPlay() {
        // Removing first keeps repeated calls from attach, idle and start from stacking several
        // pending turns.
        handler.removeCallbacks(turnPage);
        // The timer stays off unless start() has run, there are at least two images and the view
        // has a window.
        if (started && images.size() > 1 && isAttachedToWindow()) {
            handler.postDelayed(turnPage, DELAY_TIME);
        }
    }

    private void stopAutoPlay() {
        handler.removeCallbacks(turnPage);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here leaves no turn pending while the view is off screen; onAttachedToWindow
        // arms it again.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private class ImagePagerAdapter extends PagerAdapter {
        private final List<Object> items;

        ImagePagerAdapter(List<Object> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(scaleType);
            if (imageLoader != null) {
                // Without a loader, the page stays an empty ImageView that still reports clicks.
                imageLoader.displayImage(container.getContext(), items.get(position), imageView);
            }
            imageView.setOnClickListener(v -> {
                if (listener != null) {
                    // Reports the adapter position, which is the index in the image list copied by
                    // start().
                    listener.OnBannerClick(position);
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
