/*
 * Hosts a three-page ViewPager of TrendsFragment lists under a MagicIndicator title bar, with a
 * horizontal strip of publish buttons inside ll_publish whose height is animated open and shut.
 * initViews registers with EventBus, builds the publish strip and then the pager, and it needs the
 * view fields already set by TrendHomeFragment_ViewBinding. publish() toggles the strip between 0
 * and publish_Height, while a TrendListScollEvent from EventBus can only collapse it. Both paths
 * share isSHowPublish and isShowAnim. Hidden-state changes on this fragment are passed on to each
 * page fragment.
 */
package com.dormero.liveapp.ui.trends.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.TitleItem;
import com.dormero.liveapp.bean.event.TrendListScollEvent;
import com.dormero.liveapp.common.base.MyAbsBaseFragment;
import com.dormero.liveapp.ui.trends.activity.EditTrendsActivity;
import com.dormero.liveapp.widget.navigator.ScaleTransitionPagerTitleView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vellenor.lib.utils.LogUtils;

public class TrendHomeFragment extends MyAbsBaseFragment {
    /**
     * Set by TrendHomeFragment_ViewBinding; a click on pb_load_3 calls publish().
     */
    MagicIndicator magic_indicator7;
    ProgressBar pb_load_3;
    RecyclerView recycle_publish;
    LinearLayout ll_publish;
    ViewPager viewpage_trend;
    /**
     * Tab titles; index i must line up with fragmentList index i, because the navigator and the
     * pager share positions.
     */
    private List<TitleItem> titleList;
    private FragmentManager fragmentManager;
    private TrendsFragment newTrendFragment;
    private TrendsFragment hotTrendFragment;
    private TrendsFragment followTrendFragment;
    private ArrayList<TrendsFragment> fragmentList;
    CommonAdapter<Integer> publishAdapter;
    /**
     * Drawable ids shown in the publish strip; each id also serves as the key in the item-click
     * switch, so an id added here needs a matching case there.
     */
    private List<Integer> imageRes = new ArrayList<>();
    /**
     * True once the strip has been told to open, from the start of the opening animation until a
     * collapse is started.
     */
    private boolean isSHowPublish;
    /**
     * Pixel height that the strip grows to when opened.
     */
    private int publish_Height;
    /**
     * Set true by the animator's start callback and false by its end callback; publish, anim and
     * hidePublishWindow each return early while it is true.
     */
    private boolean isShowAnim;

    public TrendHomeFragment() {
        titleList = new ArrayList<>();
    }


    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // Registered before any view work so hidePublishWindow can receive events; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
        initPublish();
        initTrend();
    }


    /**
     * Titles are added as more, newest, follow and pages as hot, new, follow, so position 0 pairs
     * the "more" title with the type-3 fragment, position 1 pairs newest with type 1, and position
     * 2 pairs follow with type 2.
     */
    private void initTrend() {
        TitleItem titleItem = new TitleItem();
        titleItem.setTitle(getResources().getString(R.string.newest));
        TitleItem titleItem2 = new TitleItem();
        titleItem2.setTitle(getResources().getString(R.string.follow));
        TitleItem titleItem3 = new TitleItem();
        titleItem3.setTitle(getResources().getString(R.string.more));
        titleList.add(titleItem3);
        titleList.add(titleItem);
        titleList.add(titleItem2);
        magic_indicator7.setBackgroundColor(getResources().getColor(R.color.transparent));
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.3f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Guards against a null list, reporting zero tabs instead of throwing.
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title scales with selection, and its click moves the pager to the same
                // index the title was built for.
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titleList.get(index).getTitle());
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.getPaint().setFakeBoldText(true);// 字体变粗
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.hine_text));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.title_text));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewpage_trend.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.colorWhite));
                return indicator;
            }


        });

        magic_indicator7.setNavigator(commonNavigator);
        // Makes the indicator follow the pager's scroll offset and selected page.
        ViewPagerHelper.bind(magic_indicator7, viewpage_trend);
        // Pages are nested inside this fragment, so they must be managed by the child fragment
        // manager.
        fragmentManager = getChildFragmentManager();
        fragmentList = new ArrayList<>();
        newTrendFragment = TrendsFragment.newInstance("", 1, 1);
        followTrendFragment = TrendsFragment.newInstance("", 1, 2);
        hotTrendFragment = TrendsFragment.newInstance("", 1, 3);
        fragmentList.add(hotTrendFragment);
        fragmentList.add(newTrendFragment);
        fragmentList.add(followTrendFragment);
        viewpage_trend.setAdapter(new MyFragmentPagerAdapter(fragmentManager, fragmentList));
        // A limit equal to the page count (3) keeps every page within reach of any other, so pages
        // are not destroyed and rebuilt when the user swipes.
        viewpage_trend.setOffscreenPageLimit(fragmentList.size());
        viewpage_trend.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

        });
        // Starts on position 0, which is the "more" title and the type-3 page.
        viewpage_trend.setCurrentItem(0);
    }


    private void initPublish() {
        // Open height is 50 dp in pixels, for example about 100 px at a density of 2.0.
        publish_Height = UIUtil.dip2px(getContext().getApplicationContext(), 50);

        imageRes.add(R.drawable.icon_camera_dynamic);
        imageRes.add(R.drawable.icon_addphoto_dynamic);
        imageRes.add(R.drawable.icon_addvideo_dynamic);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext().getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycle_publish.setLayoutManager(linearLayoutManager);

        publishAdapter = new CommonAdapter<Integer>(getContext().getApplicationContext(), R.layout.trend_publish_item_layout, imageRes) {
            @Override
            protected void convert(ViewHolder holder, Integer s, int position) {
                // Reads the image by position from imageRes; this is the same value as the bound
                // item s.
                holder.setImageResource(R.id.iv_image, imageRes.get(position));
            }
        };

        recycle_publish.setAdapter(publishAdapter);
        publishAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Camera and add-photo both open EditTrendsActivity with 1 as the third argument,
                // while add-video passes 0. An id with no case does nothing.
                int res = imageRes.get(position);
                switch (res) {
                    case R.drawable.icon_camera_dynamic:
                        EditTrendsActivity.startAction(getActivity(), null, 1, "", 0);
                        break;
                    case R.drawable.icon_addphoto_dynamic:
                        EditTrendsActivity.startAction(getActivity(), null, 1, "", 0);
                        break;
                    case R.drawable.icon_addvideo_dynamic:
                        EditTrendsActivity.startAction(getActivity(), null, 0, "", 0);
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.trend_home_fragment_layout;
    }

    /**
     * Nothing is loaded at this level.
     */
    @Override
    protected void loadData() {

    }


    /**
     * If the strip is open, it shrinks from its current height to 0; otherwise it grows from 0 to
     * publish_Height, in both cases over 500 ms. The flag flips as soon as the animation is
     * started, not when it ends, so a call made right after an open sees true and collapses.
     */
    public void publish() {
        LogUtils.d("动态    isSHowPublish=" + isSHowPublish);
        if (isShowAnim) {
            return;
        }
        if (isSHowPublish) {
            // Made visible in both branches; after a collapse the view stays VISIBLE, but at
            // height 0.
            ll_publish.setVisibility(View.VISIBLE);
            anim(ll_publish, ll_publish.getHeight(), 0, 500);
        } else {
            ll_publish.setVisibility(View.VISIBLE);
            anim(ll_publish, 0, publish_Height, 500);
        }
        isSHowPublish = !isSHowPublish;
    }

    /**
     * Animates an int from start to end over time ms and writes each value into the view's height,
     * so the view's layout params must be LinearLayout.LayoutParams or the cast in the update
     * listener throws.
     */
    public void anim(final View view, int start, int end, int time) {
        if (isShowAnim) {
            return;
        }
        // The animated value reaches the view only through the update listener added below, which
        // turns each step into a layout height.
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(view, "view", start, end).setDuration(time);
        objectAnimator.start();
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator value) {
                int height = (Integer) value.getAnimatedValue();
                // Re-setting the same params object is what triggers a new layout with the changed
                // height.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                layoutParams.height = height;
                view.setLayoutParams(layoutParams);
            }
        });

        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Marks an animation in progress so the entry points above ignore new requests.
                isShowAnim = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clears the busy flag only on a normal end; onAnimationCancel leaves it
                // unchanged.
                isShowAnim = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the newest and follow pages after the base handling.
        newTrendFragment.onActivityResult(requestCode, resultCode, data);
        followTrendFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Serves pages straight from the list it is given; getCount and getItem both index that list,
     * so its order is the tab order.
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        ArrayList<? extends Fragment> list;

        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<? extends Fragment> list) {
            super(fm);
            this.list = list;
        }


        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }
    }

    /**
     * Runs on the main thread for each posted TrendListScollEvent. It only collapses: if the strip
     * is open, it animates to 0 and clears the flag; if the strip is already closed or an
     * animation is running, it does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hidePublishWindow(TrendListScollEvent trendListScollEvent) {
        if (isShowAnim) {
            return;
        }
        if (isSHowPublish) {
            ll_publish.setVisibility(View.VISIBLE);
            anim(ll_publish, ll_publish.getHeight(), 0, 500);
            isSHowPublish = !isSHowPublish;
        }

    }

    /**
     * Child fragments do not get onHiddenChanged when their parent is hidden, so each page is told
     * directly.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        for (TrendsFragment trendsFragment : fragmentList) {
            trendsFragment.onHiddenChanged(hidden);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews, so events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
