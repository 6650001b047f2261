/*
 * Shows two leaderboards for one live room, a contribution list and a guard list, as swipeable
 * pages under a MagicIndicator tab strip. The public fields account and live_id are read once in
 * initViewsAndEvents to configure the two RankFragment pages, so they must be set before that
 * method runs. Pages and titles live in two parallel lists whose order links tab i to page i,
 * through the navigator's click handler and ViewPagerHelper.bind. The view fields and back button
 * are wired by RoomRankActivity_ViewBinding.
 */
package com.dormero.liveapp.ui.H5;

import android.content.Context;
import android.graphics.Color;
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
 * 房间内的礼物人数的展示
 */

public class RoomRankActivity extends MyAbsBaseActivity {

    //定义ViewPager对象
    ViewPager viewpager;
    //定义FragmentManager对象管理器
    private FragmentManager fragmentManager;
    //定义一个集合，放碎片
    private List<Fragment> fragmentList;
    //标题
    private List<String> titleList = new ArrayList<>();
    //指示器
    MagicIndicator magic_indicator;
    TextView title;

    /**
     * Read only in initViewsAndEvents and copied into both fragments; if it is still null then,
     * both receive null.
     */
    public String account;
    /**
     * Given only to the contribution page; an unset value reaches it as 0.
     */
    public int live_id;


    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // Stored first because the adapter the pager finally keeps, set further down, is built on
        // this manager.
        fragmentManager = getSupportFragmentManager();
        Window window = getWindow();
        if (Build.VERSION.SDK_INT > 21) {
            window.setStatusBarColor(Color.WHITE);
        }
        // title must already be bound here, as must viewpager and magic_indicator, since none of
        // them is null-checked.
        title.setTypeface(Util.getTypeface(this));
        fragmentList = new ArrayList<>();

        // Contribution page: ranking type 6, in-room mode, and the only page given live_id; it
        // gets setInRoomOrAll(true) where the guard page gets false.
        RankFragment contributionFragment =new  RankFragment();
        contributionFragment.setRanking_type(6);
        contributionFragment.setInRoomOrOut(true);
        contributionFragment.setLive_id(live_id);
        contributionFragment.setAccount(account);
        contributionFragment.setInRoomOrAll(true);

        // Guard page: ranking type 5 with the same account and in-room mode, but no live_id.
        RankFragment guardFragment =new  RankFragment();
        guardFragment.setAccount(account);
        guardFragment.setRanking_type(5);
        guardFragment.setInRoomOrAll(false);
        guardFragment.setInRoomOrOut(true);

        // List order fixes page order: index 0 contribution, index 1 guard, matching titleList
        // below.
        fragmentList.add(contributionFragment);
        fragmentList.add(guardFragment);

        viewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));


        // The navigator reads titleList when setNavigator attaches it below, so these entries must
        // be added before that call.
        titleList.add(getResources().getString(R.string.infor_contribution_list));
        titleList.add(getResources().getString(R.string.rank_guard_list));

        // This adapter, over the same fragmentList, replaces the one set above and is the one the
        // pager keeps.
        viewpager.setAdapter(new MyFragmentPagerAdapter(fragmentManager, fragmentList));
        // A two-page pager has at most one neighbour per page, so a limit of 5 keeps both pages
        // alive once created.
        viewpager.setOffscreenPageLimit(5);
        magic_indicator.setBackgroundColor(getResources().getColor(R.color.transparent));
        final CommonNavigator commonNavigator = new CommonNavigator(getApplicationContext());
        commonNavigator.setScrollPivotX(0.85f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Yields 0 tabs when titleList is null; otherwise one tab per title.
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                // The typeface is fetched again for each tab as it is built, with the activity as
                // context.
                simplePagerTitleView.setTypeface(Util.getTypeface(RoomRankActivity.this));
                simplePagerTitleView.setText(titleList.get(index));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.indicator_no_select));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.indicator_select));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured per tab, so tapping tab i opens page i.
                        viewpager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY gives a fixed 20 dp line, 3 dp tall with 3 dp rounded corners,
                // whatever the tab width; dip2px converts each value to pixels.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                // Separate interpolators let the line's start and end edges move at different
                // rates while pages scroll.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.indicator));
                return indicator;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        // Without this binding, swiping the pager would not move the tab highlight.
        ViewPagerHelper.bind(magic_indicator, viewpager);
        viewpager.setCurrentItem(0);
    }

    /**
     * Called from the iv_back click listener set in RoomRankActivity_ViewBinding; it closes the
     * activity.
     */
    public  void back(){
        finish();

    }

    @Override
    protected int getContentViewID() {
        // This layout must contain viewpager, magic_indicator, title and iv_back, because each is
        // looked up as required during binding.
        return R.layout.activity_room_rank;
    }


    /**
     * Serves the prebuilt fragments by position; getItem throws IndexOutOfBoundsException for a
     * position outside the list.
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
           return list.get(position);
        }


    }
}
