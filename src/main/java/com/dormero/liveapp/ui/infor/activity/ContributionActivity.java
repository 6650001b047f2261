/*
 * Shows a contribution ranking screen with three swipeable pages under a tab strip from the
 * MagicIndicator library, one RankFragment each for the day, week and month lists. The bound views
 * title, magic_indicator and viewpager must already be set when initViewsAndEvents runs, because
 * it uses them at once. initView fills titleList and fragmentList in the same order and hands the
 * fragments to the ViewPager through MyFragmentPagerAdapter. It then builds a CommonNavigator
 * whose tabs come from titleList and binds it to the pager, so taps and swipes stay in step.
 */
package com.dormero.liveapp.ui.infor.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.dormero.liveapp.MyFragmentPagerAdapter;
import com.dormero.liveapp.R;
import com.dormero.liveapp.common.base.MyAbsSwipeBackActivity;
import com.dormero.liveapp.ui.H5.RankFragment;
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

public class ContributionActivity extends MyAbsSwipeBackActivity{

    TextView title;
    MagicIndicator magic_indicator;
    ViewPager viewpager;
    private ArrayList<Fragment> fragmentList;
    private FragmentManager fragmentManager;
    /**
     * Handed to each RankFragment when initView runs; a new value assigned to this field
     * afterwards does not reach fragments already built.
     */
    public String account;
    /**
     * Tab labels; entry i labels page i of fragmentList, so both lists must be kept in the same
     * order.
     */
    private List<String> titleList = new ArrayList<>();

    @Override
    protected int getContentViewID() {
        return R.layout.activity_rank;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        title.setText(R.string.infor_contribution_list);
        title.setTypeface(Util.getTypeface(this));
        initView();
    }

    private void initView() {
        Window window = getWindow();
        // Runs only on API level 22 and above; older devices keep the status bar colour from the
        // theme.
        if (Build.VERSION.SDK_INT > 21) {
            window.setStatusBarColor(android.graphics.Color.WHITE);
        }

        titleList.add(getResources().getString(R.string.day_rank));
        titleList.add(getResources().getString(R.string.week_rank));
        titleList.add(getResources().getString(R.string.month_rank));

        fragmentList = new ArrayList<>();
        // The three fragments differ only in csort: 0, 1 and 2 for day, week and month, matching
        // the order of titleList.
        RankFragment dayFragment = new RankFragment();
        dayFragment.setAccount(account);
        dayFragment.setRanking_type(6);//查贡献榜日榜
        dayFragment.setInRoomOrAll(true);
        dayFragment.setInRoomOrOut(false);
        dayFragment.setCsort(0);
        RankFragment weekFragment = new RankFragment();
        weekFragment.setAccount(account);
        weekFragment.setRanking_type(6);//查贡献榜周榜
        weekFragment.setInRoomOrAll(true);
        weekFragment.setInRoomOrOut(false);
        weekFragment.setCsort(1);
        RankFragment monthFragment = new RankFragment();
        monthFragment.setAccount(account);
        monthFragment.setRanking_type(6);//查贡献榜月榜
        monthFragment.setInRoomOrAll(true);
        monthFragment.setInRoomOrOut(false);
        monthFragment.setCsort(2);
        fragmentList.add(dayFragment);
        fragmentList.add(weekFragment);
        fragmentList.add(monthFragment);
        fragmentManager = getSupportFragmentManager();
        // With the offscreen limit of 5 set next and only three pages, every page stays created
        // once the pager is laid out, so switching tabs does not rebuild a fragment.
        viewpager.setAdapter(new MyFragmentPagerAdapter(fragmentManager, fragmentList));
        //设置viewpager预加载
        viewpager.setOffscreenPageLimit(5);

        magic_indicator.setBackgroundColor(getResources().getColor(R.color.transparent));
        CommonNavigator commonNavigator = new CommonNavigator(getApplicationContext());
        commonNavigator.setScrollPivotX(0.85f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Returns 3 here, one tab per titleList entry.
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setTypeface(Util.getTypeface(ContributionActivity.this));
                titleView.setText(titleList.get(index));
                titleView.setTextSize(16);
                // Each tab is a quarter of the window width by integer division; for example, 1080
                // px gives 270 px per tab, so the three tabs take 810 px.
                titleView.setWidth(Util.getWindowWidth(getApplicationContext())/4);
                titleView.setNormalColor(getResources().getColor(R.color.indicator_no_select));
                titleView.setSelectedColor(getResources().getColor(R.color.indicator_select));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is the tab's position, which equals its page position because both
                        // lists share one order.
                        viewpager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 10 dp width set below rather than at
                // the width of the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 10));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.indicator));
                return indicator;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        // Binding feeds pager scroll and selection events into the indicator; without it the tab
        // highlight would not follow swipes.
        ViewPagerHelper.bind(magic_indicator, viewpager);
        viewpager.setCurrentItem(0);
    }

    /**
     * Called by the iv_back click listener that ContributionActivity_ViewBinding installs.
     */
    public void back() {
        finish();
    }
}
