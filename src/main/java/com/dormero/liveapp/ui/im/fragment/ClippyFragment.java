/*
 * Builds the message screen: a back-button toolbar, a ViewPager of child fragments, and a
 * MagicIndicator tab strip bound to it. initViews sets up the toolbar and then the pager and
 * navigator. The title list and fragment list are parallel: tab i shows title i and page i shows
 * fragment i. The pager and indicator fields are filled by ClippyFragment_ViewBinding and must be
 * set before initViews runs, because initView dereferences both.
 */
package com.dormero.liveapp.ui.im.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dormero.liveapp.R;
import com.dormero.liveapp.common.base.MyAbsBaseFragment;
import com.dormero.liveapp.widget.navigator.ScaleTransitionPagerTitleView;

import java.util.List;

import kotlin.collections.CollectionsKt;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 消息列表页
 */

public class ClippyFragment extends MyAbsBaseFragment {
    // Bound by ClippyFragment_ViewBinding
    ViewPager viewPager;
    /**
     * Tab strip set up in initView. ViewPagerHelper keeps it in step with viewPager.
     */
    MagicIndicator magic_indicator;

    /**
     * String resource ids for the tab titles, one per entry in fragmentList. The navigator counts
     * from this list and the pager counts from fragmentList, so both must stay the same length.
     */
    private List<Integer> titleStringResList = CollectionsKt.arrayListOf(R.string.system_message);

    /**
     * Page fragments, created once when the field is initialised. The adapter returns these same
     * instances rather than building new ones.
     */
    private List<Fragment> fragmentList = CollectionsKt.arrayListOf(new SystemMsgFragment());

    public static ClippyFragment newInstance() {
        return new ClippyFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_list;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        initToolBar(view);
        initView();
    }

    /**
     * Nothing to fetch at this level. Any loading is left to the page fragments.
     */
    @Override
    protected void loadData() {

    }

    private void initToolBar(View view) {
        ImageView iv_left = view.findViewById(R.id.iv_left);
        iv_left.setVisibility(View.VISIBLE);
        iv_left.setOnClickListener(v -> {
            // Guards against a click arriving after the fragment is detached, when getActivity
            // returns null.
            if (getActivity() != null)
                getActivity().onBackPressed();
        });
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(R.string.clippy);
        tv_title.setTextColor(getResources().getColor(R.color.title_clippy));
        // Title size is fixed in dip, so it does not follow the user's font scale as sp would.
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    }

    private void initView() {
        // Child fragment manager, because the pages live inside this fragment, not directly in the
        // activity.
        FragmentManager fm = getChildFragmentManager();
        viewPager.setAdapter(new MyFragmentPagerAdapter(fm, fragmentList));
        viewPager.setCurrentItem(0);

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode has the titles share the strip's width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The null check allows for the list being null. With the single title here the
                // count is 1.
                return titleStringResList == null ? 0 : titleStringResList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                // Unselected titles shrink to 95% and grow back to full size as their page is
                // selected.
                simplePagerTitleView.setMinScale(0.95f);
                simplePagerTitleView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                simplePagerTitleView.setText(titleStringResList.get(index));
                simplePagerTitleView.setGravity(Gravity.CENTER);
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.clippy_navigator_unselect));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.clippy_navigator_select));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title jumps the pager to that page. The indicator then follows
                        // through the ViewPagerHelper binding.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline is as wide as the title text, 3dp high, with square corners
                // (radius 0). It speeds up as it leaves and slows as it arrives.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setRoundRadius(UIUtil.dip2px(context, 0));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.gray_70));
                return indicator;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        // Both the navigator and the pager are set before this binding, so the indicator mirrors
        // page scrolls and selection.
        ViewPagerHelper.bind(magic_indicator, viewPager);
    }

    /**
     * Inner class that serves fragments from a fixed list. FragmentPagerAdapter asks getItem for a
     * position only when the manager holds no fragment for it yet.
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
            // Returns the existing instance for the position. An out-of-range position throws
            // IndexOutOfBoundsException.
            return list.get(position);
        }
    }
}
