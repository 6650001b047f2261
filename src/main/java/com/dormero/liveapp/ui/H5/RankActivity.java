/*
 * Shows three leaderboard pages outside any room, as swipeable pages in a ViewPager under a
 * MagicIndicator tab strip. initViewsAndEvents builds one RankFragment per page, each given a
 * ranking type, out-of-room mode and sort value 4. It hands them to MyFragmentPagerAdapter in the
 * same order as the three title strings. The CommonNavigator adapter turns each title into a tab
 * whose tap moves the pager, and ViewPagerHelper.bind feeds pager scrolling back to the strip, so
 * tab i matches page i only while both lists keep the same order. The view fields and the back
 * button are wired by RankActivity_ViewBinding.
 */
package com.dormero.liveapp.ui.H5;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dormero.liveapp.R;
import com.dormero.liveapp.common.base.MyAbsBaseActivity;
import com.dormero.liveapp.util.Util;
import com.dormero.liveapp.widget.navigator.ScaleTransitionPagerTitleView;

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

/**
 * 榜单展示
 */

public class RankActivity extends MyAbsBaseActivity {

    //定义ViewPager对象
    ViewPager viewpager;
    //定义FragmentManager对象管理器
    private FragmentManager fragmentManager;
    //定义一个集合，放碎片
    private List<Fragment> fragmentList;
    //标题
    private List<String> titleList = new ArrayList<>();
    /**
     * Assigned by RankActivity_ViewBinding together with viewpager and title; these fields are not
     * private so that class can write them directly.
     */
    MagicIndicator magic_indicator;
    TextView title;
    /**
     * Loaded once in initView and reused for the heading and for every tab title.
     */
    Typeface typeface;


    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initView();
    }

    /**
     * Precondition: viewpager, magic_indicator and title must already be bound, since each is
     * dereferenced here with no null check.
     */
    private void initView(){
        Window window = getWindow();
        if (Build.VERSION.SDK_INT > 21) {
            window.setStatusBarColor(Color.WHITE);
        }
        typeface = Util.getTypeface(this);
        title.setTypeface(typeface);

        // Title order must match the fragment order below: index 0 consume, 1 income, 2 fans,
        // because tapping tab i switches the pager to page i.
        titleList.add(getResources().getString(R.string.consume_rank));
        titleList.add(getResources().getString(R.string.income_rank));
        titleList.add(getResources().getString(R.string.fans_rank));
        fragmentList = new ArrayList<>();

        // Each page is a separate RankFragment. Only the ranking type differs (2, 4 and 3 in page
        // order); all three are marked as outside a room and given sort 4.
        RankFragment consumeRankFragment = new RankFragment();
        consumeRankFragment.setRanking_type(2);
        consumeRankFragment.setInRoomOrOut(false);
        consumeRankFragment.setSort(4);

        RankFragment incomeRankFragment = new RankFragment();
        incomeRankFragment.setRanking_type(4);
        incomeRankFragment.setInRoomOrOut(false);
        incomeRankFragment.setSort(4);

        RankFragment fansRankFragment = new RankFragment();
        fansRankFragment.setRanking_type(3);
        fansRankFragment.setInRoomOrOut(false);
        fansRankFragment.setSort(4);


        fragmentList.add(consumeRankFragment);
        fragmentList.add(incomeRankFragment);
        fragmentList.add(fansRankFragment);

        fragmentManager = getSupportFragmentManager();

        // MyFragmentPagerAdapter returns these exact instances, so the setter values above are
        // what each page starts with.
        viewpager.setAdapter(new MyFragmentPagerAdapter(fragmentManager, fragmentList));
        // With three pages a page has at most two neighbours on a side, so a limit of 5 keeps
        // every created page alive while swiping.
        viewpager.setOffscreenPageLimit(5);

        magic_indicator.setBackgroundColor(getResources().getColor(R.color.transparent));
        final CommonNavigator commonNavigator = new CommonNavigator(getApplicationContext());
        commonNavigator.setScrollPivotX(0.85f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Yields 0 tabs when titleList is null instead of throwing; otherwise one tab per
                // title.
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // ScaleTransitionPagerTitleView is used through its SimplePagerTitleView type, so
                // the common title setters below apply to it.
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setTypeface(typeface);
                simplePagerTitleView.setText(titleList.get(index));
                simplePagerTitleView.setTextSize(16);
                // Each tab takes a third of the window width. For example, 1080 gives 360 per tab,
                // so the three tabs span the screen; integer division drops any remainder.
                simplePagerTitleView.setWidth(Util.getWindowWidth(getApplicationContext())/3);
                simplePagerTitleView.setNormalColor(Color.parseColor("#515151"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FF9400"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured from getTitleView, so tapping tab i opens page i; the
                        // indicator then follows through the ViewPagerHelper binding.
                        viewpager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 10 dp width set below rather than the
                // tab width; dip2px converts each dp value to pixels for the context's density.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 10));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                // Separate interpolators for the line's start and end make its two edges move at
                // different rates during a swipe.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#FF9600"));
                return indicator;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection callbacks to the indicator; without it,
        // swiping would not move the tab highlight.
        ViewPagerHelper.bind(magic_indicator, viewpager);
        viewpager.setCurrentItem(0);


    }

    /**
     * Invoked by the iv_back click listener set in RankActivity_ViewBinding; it closes the
     * activity.
     */
    public  void back(){
        finish();

    }

    @Override
    protected int getContentViewID() {
        // This layout must contain magic_indicator, viewpager, title and iv_back, because the
        // binding looks up each one as required and fails if any is absent.
        return R.layout.activity_rank;
    }


    /**
     * Pager adapter that serves the prebuilt fragments by position, keeping created fragments in
     * the given FragmentManager.
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        List<Fragment> list;
        public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Fragment getItem(int position) {
           // Returns the stored instance instead of creating one; a position outside 0 to size-1
           // throws IndexOutOfBoundsException.
           return list.get(position);
        }


    }
}
