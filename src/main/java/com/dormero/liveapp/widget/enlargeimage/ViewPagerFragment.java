/*
 * Reads its arguments once the view exists and fills a ViewPager with one inflated page per url. A
 * "n/total" label is kept in step with the current page, and the enter animation is posted so it
 * runs after layout. A flag lets the exit animation run only once, and the back stack is popped in
 * that animation's end action. EventBus registration lasts from onViewCreated to onDestroyView, so
 * events arrive only while the view exists.
 */
package com.dormero.liveapp.widget.enlargeimage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dormero.liveapp.C;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.event.CancelBigPhotoEvent;
import com.dormero.liveapp.logic.imageloader.ImageLoaderLogic;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Big-photo viewer over the host's screen. Its bundle holds the picture urls ("imgs"), the tapped
 * position, the tapped picture's ImageInfo ("info") and one per picture ("infos"). It grows out of
 * the tapped picture, pages through the pictures, and closes on a tap or on
 * CancelBigPhotoEvent by shrinking into the current picture and leaving the back stack.
 */
public class ViewPagerFragment extends Fragment {
    /**
     * Used for both the enter and the exit animation.
     */
    private static final long ANIM_DURATION = 250;

    private ArrayList<String> imgs;
    private ArrayList<ImageInfo> infos;
    private ViewPager viewPager;
    private TextView tv_photo_index;
    /**
     * Once set it is never cleared, so this instance never starts a second exit.
     */
    private boolean closing;

    public static ViewPagerFragment getInstance(Bundle bundle) {
        ViewPagerFragment fragment = new ViewPagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_enlarge_image, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Missing arguments act as an empty bundle: no pictures, position 0 and no info.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        imgs = args.getStringArrayList("imgs");
        if (imgs == null) {
            imgs = new ArrayList<>();
        }
        // May stay null; close checks for that and falls back to a fade.
        infos = args.getParcelableArrayList("infos");
        viewPager = view.findViewById(R.id.view_pager_photo);
        tv_photo_index = view.findViewById(R.id.tv_photo_index);
        viewPager.setAdapter(new PhotoPagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Defaults to 0 when absent.
        int position = args.getInt("position");
        viewPager.setCurrentItem(position);
        // Called directly so the label is right for the first page without depending on
        // onPageSelected.
        showIndex(position);
        ImageInfo info = args.getParcelable("info");
        // Posted so the view has been laid out and has a non-zero size; with a zero size, animate
        // falls back to the fade.
        view.post(() -> animate(view, info, true, null));
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode makes close touch the views on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancelBigPhoto(CancelBigPhotoEvent event) {
        close();
    }

    private void showIndex(int position) {
        // Hidden for zero or one picture; for example, position 2 of 5 shows "3/5".
        tv_photo_index.setVisibility(imgs.size() > 1 ? View.VISIBLE : View.GONE);
        tv_photo_index.setText((position + 1) + "/" + imgs.size());
    }

    private void close() {
        // A second tap, or an event during the exit, is ignored, as is any call after the view is
        // gone.
        if (closing || getView() == null) {
            return;
        }
        closing = true;
        C.isBigPhoto = false;
        int current = viewPager.getCurrentItem();
        // Null when there are no infos or the current index is past their end, which makes the
        // exit a plain fade.
        ImageInfo target = infos != null && current < infos.size() ? infos.get(current) : null;
        animate(getView(), target, false, () -> {
            if (isAdded()) {
                // The fragment may have been removed during the 250 ms, and popping then would act
                // on a detached fragment.
                getParentFragmentManager().popBackStack();
            }
        });
    }

    /**
     * Moves the viewer between full size and the picture's place on the screen: from it when
     * entering, to it when leaving. Without a usable place it only fades.
     */
    private void animate(View view, ImageInfo info, boolean enter, Runnable end) {
        // These defaults are the fade case: full size, no shift, transparent.
        float scaleX = 1f, scaleY = 1f, dx = 0f, dy = 0f, alpha = 0f;
        // Zero sizes would give a zero scale or divide by the view's zero width.
        if (info != null && info.width > 0 && info.height > 0 && view.getWidth() > 0 && view.getHeight() > 0) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // For example, a 200 x 150 picture at (100, 400) over a 1080 x 1920 viewer at (0, 0)
            // gives scaleX about 0.185, scaleY about 0.078, dx = 100 + 100 - 540 = -340 and dy =
            // 400 + 75 - 960 = -485.
            scaleX = (float) info.width / view.getWidth();
            scaleY = (float) info.height / view.getHeight();
            // dx and dy compare centres, which matches scaling around the view's default pivot at
            // its centre.
            dx = info.left + info.width / 2f - (location[0] + view.getWidth() / 2f);
            dy = info.top + info.height / 2f - (location[1] + view.getHeight() / 2f);
            // When there is a place to move to, the view stays opaque, so only the fallback fades.
            alpha = 1f;
        }
        if (enter) {
            // The start state is applied at once, then animated back to full size.
            view.setScaleX(scaleX);
            view.setScaleY(scaleY);
            view.setTranslationX(dx);
            view.setTranslationY(dy);
            view.setAlpha(alpha);
            view.animate().scaleX(1f).scaleY(1f).translationX(0f).translationY(0f).alpha(1f).setDuration(ANIM_DURATION).start();
        } else {
            // The exit animates from wherever the view is now to the picture's place; end runs
            // only after the animation finishes.
            view.animate().scaleX(scaleX).scaleY(scaleY).translationX(dx).translationY(dy).alpha(alpha)
                    .setDuration(ANIM_DURATION).withEndAction(end).start();
        }
    }

    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // imgs is never null once onViewCreated has run.
            return imgs.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page view serves as its own key object.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = LayoutInflater.from(container.getContext()).inflate(R.layout.item_viewpager_switch, container, false);
            PhotoView photo = page.findViewById(R.id.anchor_img);
            // A tap on any page closes the viewer.
            photo.setOnClickListener(v -> close());
            ImageLoaderLogic.Companion.getLoader().load(imgs.get(position), R.drawable.goods_default_icon_big).fit().centerInside().into(photo);
            // The page has to be in the container before it is returned, because the pager does
            // not add it itself.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
