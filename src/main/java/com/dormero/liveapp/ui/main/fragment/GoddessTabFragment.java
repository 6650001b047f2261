/*
 * Fetches the tab list with the stored access token. On success it builds one GoddessFragment per
 * tab, each carrying that tab's activity_id, type and title, and hosts them in a ViewPager with a
 * MagicIndicator title strip bound to the pager. initViews does nothing, so the pager and
 * indicator stay empty until the response arrives and initView runs. titleList is filled in the
 * same loop as the fragments, so titles and pages match index for index.
 */
package com.dormero.liveapp.ui.main.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dormero.liveapp.MyFragmentPagerAdapter;
import com.dormero.liveapp.R;
import com.dormero.liveapp.api.GoddessTabApi;
import com.dormero.liveapp.bean.GoddessTabResult;
import com.dormero.liveapp.bean.TitleItem;
import com.dormero.liveapp.common.base.MyAbsBaseFragment;
import com.dormero.liveapp.common.http.HttpSuccessListener;
import com.dormero.liveapp.common.http.MyHttpLogic;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.widget.navigator.ScaleTransitionPagerTitleView;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class GoddessTabFragment extends MyAbsBaseFragment {


    ViewPager pager;
    MagicIndicator magicIndicator;

    @Override
    protected int getLayoutId() {
        return R.layout.goddess_tab_fragment;
    }
    public static GoddessTabFragment newInstance() {
        return new GoddessTabFragment();
    }


    @Override
    protected void loadData() {
        // The token comes from preferences key ACCESS_TOKEN and is an empty string when absent.
        GoddessTabApi api = new GoddessTabApi(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        // The request is tied to the view's lifecycle owner, and only the success callback is
        // handled here.
        MyHttpLogic.getDefault(getViewLifecycleOwner()).request(api, new HttpSuccessListener<GoddessTabResult>() {
            @Override
            public void onNext(GoddessTabResult mBean) {
                    initView(mBean);
            }
        });
    }

    @Override
    protected void initViews(View mRootView, Bundle savedInstanceState) {
        
    }

    void initView(GoddessTabResult mBean) {
        // Fresh lists per response, so a repeated call rebuilds every tab and page.
        titleList = new ArrayList<>();
        ArrayList<Fragment> fr = new ArrayList<>();
        // The order of tabs in the response sets both the page order and the title order.
        for (GoddessTabResult.GoddessTabBean bean : mBean.getNymphTab_list()) {
            Bundle bundle = new Bundle();
            bundle.putInt("activity_id", bean.getActivity_id());
            bundle.putInt("type", bean.getType());
            bundle.putString("title", bean.getTab_name());
            GoddessFragment fragment = GoddessFragment.newInstance();
            fragment.setArguments(bundle);
            fr.add(fragment);
            TitleItem item = new TitleItem();
            item.setTitle(bean.getTab_name());
            titleList.add(item);
        }

        // Must follow the loop, since the navigator adapter reads titleList for its count and
        // titles.
        tab();
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fr);
        pager.setAdapter(adapter);
        pager.setOffscreenPageLimit(fr.size());//viewpager+fragment 切换时不重新加载


    }

    ArrayList<TitleItem> titleList;
    Typeface typeface;
    CommonNavigator navigator;
    CommonNavigatorAdapter navigatorAdapter;

    void tab() {


        // The typeface is loaded from assets on each call and shared by every title view.
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "MYoyoHK-Medium.ttf");
        magicIndicator.setBackgroundColor(getResources().getColor(R.color.transparent));
        navigator = new CommonNavigator(getContext());
        navigator.setScrollPivotX(0.65f);
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null titleList yields zero titles rather than failing.
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titleList.get(index).getTitle());
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setTypeface(typeface);
                simplePagerTitleView.getPaint().setFakeBoldText(true);

                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#F7B976"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking a title selects the page with the same index, relying on the
                        // titles and fragments lining up.
                        pager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY with a 20dp line width draws a fixed-width line under the selected
                // title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.colorWhite));
                return indicator;
            }
        };

        navigator.setAdapter(navigatorAdapter);
        // Refreshes the navigator after its adapter is set, so it builds the titles from the
        // filled titleList.
        navigator.notifyDataSetChanged();
        magicIndicator.setNavigator(navigator);
        // Binds the indicator to the pager so the selection follows swipes as well as title
        // clicks.
        ViewPagerHelper.bind(magicIndicator, pager);
    }

}
