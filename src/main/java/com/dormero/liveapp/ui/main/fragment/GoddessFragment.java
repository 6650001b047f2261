/*
 * Shows a ranked list of entries for one tab, configured by the activity_id, type and title
 * arguments read in initViews. loadData shows the refresh spinner and asks the presenter for data;
 * the presenter answers through setData. setData refills the shared list in place and attaches
 * either the plain adapter or a wrapper whose header is an image view. Each row shows an avatar,
 * live state, name, count and rank, with ranks one to three styled apart. Tapping follow asks the
 * presenter to follow and updates the row at once; tapping a row opens the profile route with the
 * row's account.
 */
package com.dormero.liveapp.ui.main.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanlaza.WKRouter;
import com.bumptech.glide.Glide;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.ExtraData;
import com.dormero.liveapp.bean.GoddessResult;
import com.dormero.liveapp.common.base.MyAbsBasePFragment;
import com.dormero.liveapp.ui.main.presenter.GoddessContract;
import com.dormero.liveapp.ui.main.presenter.GoddessPresenter;
import com.dormero.liveapp.util.DisplayUtil;
import com.dormero.liveapp.widget.GridSpacingItemDecoration;
import com.dormero.liveapp.widget.view.sortlistview.HomeTitleViewPage;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import io.vellenor.common.util.FastClickUtil;

import java.util.ArrayList;
import java.util.List;

public class GoddessFragment extends MyAbsBasePFragment<GoddessPresenter> implements GoddessContract.View {


    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    CommonAdapter adapter;
    /**
     * The adapter holds this same list, so setData clears and refills it rather than replacing it.
     */
    List<GoddessResult.GoddessBean> list = new ArrayList<>();
    private int activity_id;
    ImageView iv_null_data;
    private int type;
    private String title;
    private HomeTitleViewPage mViewPage;
    /**
     * Null until a result carries an image URL; each such result builds a new wrapper around the
     * same adapter.
     */
    HeaderAndFooterWrapper headerAndFooterWrapper;

    public static GoddessFragment newInstance() {
        return new GoddessFragment();
    }

    @Override
    protected void loadData() {
        refreshLayout.setRefreshing(true);
        // Depends on type and activity_id set in initViews, so initViews has to run before the
        // first load.
        mPresenter.getData(getViewLifecycleOwner(), type, activity_id);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.goddess_fragment;
    }

    @Override
    protected void initViews(View mRootView, Bundle savedInstanceState) {
        // Requires arguments; GoddessTabFragment puts activity_id, type and title into the bundle
        // of each instance it creates.
        activity_id = getArguments().getInt("activity_id");
        type = getArguments().getInt("type");
        title = getArguments().getString("title");
        // A span count of 1 makes the grid a single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);

        adapter = new CommonAdapter<GoddessResult.GoddessBean>(getContext(), R.layout.item_goddess, list) {
            @Override
            protected void convert(ViewHolder holder, GoddessResult.GoddessBean itemData, int position) {
                LinearLayout linearLayout = holder.getView(R.id.parent);
                ImageView status = holder.getView(R.id.state);
                ImageView winner = holder.getView(R.id.iv_num);
                ImageView champion = holder.getView(R.id.statue);
                ImageView head = holder.getView(R.id.head);
                ImageView follow = holder.getView(R.id.follow_state);
                ImageView add = holder.getView(R.id.add);
                TextView name = holder.getView(R.id.name);
                TextView peole = holder.getView(R.id.people);
                TextView num = holder.getView(R.id.tv_num);

                // The follow button shows only while follow_state is 0, so any other value hides
                // it.
                follow.setVisibility(itemData.getFollow_state() == 0 ? View.VISIBLE : View.GONE);

                follow.setOnClickListener(v -> {
                    mPresenter.setFollowState(getViewLifecycleOwner(), 1, itemData.getAccount(), itemData.getNickname());
                    // The item is marked as followed here, so the button hides on the rebind that
                    // follows. The wrapper is notified only while it is the attached adapter.
                    itemData.setFollow_state(1);
                    if (headerAndFooterWrapper != null && recyclerView.getAdapter() == headerAndFooterWrapper) {
                        headerAndFooterWrapper.notifyDataSetChanged();
                    } else
                        adapter.notifyDataSetChanged();
                });

                Glide.with(getContext()).load(itemData.getAvatar()).placeholder(R.drawable.icon_default).dontAnimate().into(head);
                // State 4 selects the live-on icon; every other state shows the off icon.
                status.setImageResource(itemData.getState() == 4 ? R.drawable.gd_live_on : R.drawable.gd_live_off);
                name.setText(itemData.getNickname());
                peole.setText(itemData.getNumber());
                num.setText(itemData.getOrder());

                // These params are changed in the switch and set back on the view below so the new
                // left margin takes effect.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) winner.getLayoutParams();
                int p = Integer.parseInt(itemData.getOrder());
                // Rows are recycled, so every branch sets the background, champion view, badge,
                // margin and number visibility. Rank 1 also shows the champion view and
                // background; ranks 2 and 3 hide the number; any other rank shows it with a 15dp
                // badge margin.
                switch (p) {
                    case 1://champion
                        linearLayout.setBackground(drawableChampion);
                        champion.setVisibility(View.VISIBLE);
                        winner.setImageResource(R.drawable.gd_champion);
                        layoutParams.leftMargin = 0;
                        num.setVisibility(View.GONE);
                        break;
                    case 2://winner2
                        linearLayout.setBackground(drawableOth);
                        champion.setVisibility(View.GONE);
                        winner.setImageResource(R.drawable.gd_winner2);
                        layoutParams.leftMargin = 0;
                        num.setVisibility(View.GONE);
                        break;
                    case 3://winner3
                        linearLayout.setBackground(drawableOth);
                        champion.setVisibility(View.GONE);
                        winner.setImageResource(R.drawable.gd_winner3);
                        layoutParams.leftMargin = 0;
                        num.setVisibility(View.GONE);
                        break;
                    default:// all
                        linearLayout.setBackground(drawableOth);
                        champion.setVisibility(View.GONE);
                        winner.setImageResource(R.drawable.gd_winner_oth);
                        layoutParams.leftMargin = DisplayUtil.dip2px(getContext(), 15);
                        num.setVisibility(View.VISIBLE);
                        break;
                }
                winner.setLayoutParams(layoutParams);

                holder.itemView.setOnClickListener(v -> {
                    // Taps that FastClickUtil treats as too quick are ignored.
                    if (FastClickUtil.isFastClick()) return;
                    WKRouter.go("OTHERINFOR", new ExtraData("EXTRA_OTHERINFOR_ACCOUNT", itemData.getAccount()).build());
                });
            }
        };
        // One column with a spacing value of 10 between items.
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(1, 10, false);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Pull-to-refresh reruns loadData, which turns the spinner back on and requests again.
        refreshLayout.setOnRefreshListener(this::loadData);
        // Rows are bound only after setData attaches an adapter, by which point both drawables are
        // set.
        drawableChampion = getResources().getDrawable(R.drawable.bg_gd_champion);
        drawableOth = getResources().getDrawable(R.drawable.bg_gd_usual);

    }

    @Override
    public void setData(GoddessResult mBean) {
        // Results that arrive after the fragment is detached are dropped before any view is
        // touched.
        if (!isAdded()) return;
        refreshLayout.setRefreshing(false);
        // A null result or null list only stops the spinner; the rows and the attached adapter
        // stay unchanged.
        if (mBean != null && mBean.getList() != null) {
            list.clear();
            list.addAll(mBean.getList());
            // For an empty list, the placeholder shows and the attached adapter is notified, if
            // any. On a first load nothing is attached yet.
            if (mBean.getList().size() == 0) {
                iv_null_data.setVisibility(View.VISIBLE);
                if (recyclerView.getAdapter() != null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            } else {
                iv_null_data.setVisibility(View.GONE);
                // With an image URL, the header gets that single image, the tab title when present
                // and the jump URL. The wrapper then becomes the adapter; otherwise the plain
                // adapter is attached.
                if (mBean.getImage_url() != null) {
                    initHeaderAndFooter();
                    ArrayList<String> mStrs = new ArrayList<>();
                    mStrs.add(mBean.getImage_url());
                    mViewPage.setImages(mStrs);
                    if (title != null) {
                        mViewPage.setTitle(title);
                    }
                    mViewPage.setJump_url(mBean.getJump_url());
                    recyclerView.setAdapter(headerAndFooterWrapper);
                    headerAndFooterWrapper.notifyDataSetChanged();
                } else {
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }


    private void initHeaderAndFooter() {
        // The header sits at position 0 and the wrapped adapter's rows follow it.
        headerAndFooterWrapper = new HeaderAndFooterWrapper(adapter);
        mViewPage = new HomeTitleViewPage(getActivity());
        headerAndFooterWrapper.addHeaderView(mViewPage);

    }

    Drawable drawableChampion, drawableOth;
}
