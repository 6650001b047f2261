/*
 * Builds the home tab's two pages, a HomeFragment and a HotVideoFragment, and ties them to a
 * MagicIndicator so that swiping the pager and tapping a title stay in step. initViews looks up
 * the views, makes the search, more and message icons start their activities, then calls
 * initPages. initPages fills titles and the fragment list in matching order, gives the navigator
 * an adapter that reads titles, binds indicator and pager, and sets the pager adapter. loadData
 * does nothing here.
 */
package com.dormero.liveapp.ui.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dormero.liveapp.MyFragmentPagerAdapter;
import com.dormero.liveapp.R;
import com.dormero.liveapp.common.base.MyAbsBaseFragment;
import com.dormero.liveapp.ui.im.activity.ClippyActivity;
import com.dormero.liveapp.ui.main.activity.LiveMoreActivity;
import com.dormero.liveapp.ui.main.activity.LiveSeekActivity;
import com.dormero.liveapp.widget.navigator.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Home tab: the live list and the hot videos as pages under a MagicIndicator title bar, with the
 * search, the more lists and the messages one tap away in its header.
 */
public class HomePageFragment extends MyAbsBaseFragment {

    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    /**
     * Page titles, in the order of the pages in initPages.
     */
    private final List<Integer> titles = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        magicIndicator = view.findViewById(R.id.magic_indicator);
        viewPager = view.findViewById(R.id.view_pager);
        view.findViewById(R.id.iv_search).setOnClickListener(v -> open(LiveSeekActivity.class));
        view.findViewById(R.id.iv_more).setOnClickListener(v -> open(LiveMoreActivity.class));
        view.findViewById(R.id.iv_message).setOnClickListener(v -> open(ClippyActivity.class));
        // initPages uses magicIndicator and viewPager, so it must run after the lookups above.
        initPages();
    }

    @Override
    protected void loadData() {
    }

    /**
     * Starts the given activity from this fragment's context, with no extras.
     */
    private void open(Class<?> activity) {
        startActivity(new Intent(getContext(), activity));
    }

    private void initPages() {
        // Clearing first keeps titles from doubling when initViews runs again for a recreated
        // view; the navigator's getCount reads this list.
        titles.clear();
        ArrayList<Fragment> fragments = new ArrayList<>();
        titles.add(R.string.home_page_live);
        fragments.add(new HomeFragment());
        titles.add(R.string.home_page_hot_video);
        fragments.add(HotVideoFragment.newInstance("", ""));

        CommonNavigator navigator = new CommonNavigator(getContext());
        // Adjust mode spreads the titles over the full width of the bar, two equal halves here,
        // instead of letting them scroll.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // index is captured per title, so a tap on title 1 moves the pager to page 1.
                SimplePagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(titles.get(index));
                titleView.setTextSize(18);
                titleView.getPaint().setFakeBoldText(true);
                titleView.setNormalColor(getResources().getColor(R.color.hine_text));
                titleView.setSelectedColor(getResources().getColor(R.color.title_text));
                titleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // A single colour, so the underline keeps the theme colour whichever page is
                // current.
                indicator.setColors(getResources().getColor(R.color.theme_color));
                return indicator;
            }
        });
        magicIndicator.setNavigator(navigator);
        // Forwards the pager's scroll and selection events to the indicator; the title taps above
        // cover the other direction.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // The child fragment manager, because the pages are nested inside this fragment and follow
        // its lifecycle.
        viewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), fragments));
        // Both pages stay alive, so switching never reloads them.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Opens on the live list, the first page added.
        viewPager.setCurrentItem(0);
    }
}
