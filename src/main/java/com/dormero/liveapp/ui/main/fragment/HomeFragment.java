/*
 * Shows a pull-to-refresh grid of live and replay rooms loaded through the presenter, and sends a
 * tapped item to a replay screen, the live player, a floating-window event, a ticket check or a
 * password dialog, depending on its live type. initViews builds the grid, the item adapter and a
 * load-more wrapper, optionally around a header wrapper holding a title pager, and that wrapper
 * becomes the RecyclerView adapter. onResume and onRefresh call initDatas, and the presenter
 * answers through the view callbacks: setListData replaces mDatas, setLoadMoreData appends to it,
 * and checkSuccess, checkFail and buyTicketSuccess continue entering a room at a position. The
 * fragment registers with EventBus in initViews and unregisters in onDestroyView; it posts scroll
 * and progress events and receives layout-switch and password events.
 */
package com.dormero.liveapp.ui.main.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanlaza.WKRouter;
import com.dormero.liveapp.App;
import com.dormero.liveapp.C;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.AdvResult;
import com.dormero.liveapp.bean.ExtraData;
import com.dormero.liveapp.bean.LiveItemBean;
import com.dormero.liveapp.bean.event.BigOrSmallEvent;
import com.dormero.liveapp.bean.event.MainScrollEvent;
import com.dormero.liveapp.bean.event.ProgressEvent;
import com.dormero.liveapp.bean.event.StartLivePasswordEvent;
import com.dormero.liveapp.bean.event.SwiftSuspensionLiveEvent;
import com.dormero.liveapp.common.base.MyAbsBasePFragment;
import com.dormero.liveapp.logic.imageloader.ImageLoaderLogic;
import com.dormero.liveapp.modules.common.ext.ActivityExtKt;
import com.dormero.liveapp.modules.deposit.activity.GoogleStoreActivity;
import com.dormero.liveapp.modules.replay.activity.ReplayVideoActivity;
import com.dormero.liveapp.ui.main.presenter.HomeFragmentContract;
import com.dormero.liveapp.ui.main.presenter.HomeFragmentPresenter;
import com.dormero.liveapp.util.Logs;
import com.dormero.liveapp.util.PwdLiveUtil;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.util.ToastUtil;
import com.dormero.liveapp.widget.GridSpacingItemDecoration;
import com.dormero.liveapp.widget.dialog.StartLiveInfoDialogFragment;
import com.dormero.liveapp.widget.dialog.VipLivePassDialogFragment;
import com.dormero.liveapp.widget.view.sortlistview.HomeTitleViewPage;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import io.vellenor.common.util.FastClickUtil;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 直播列表
public class HomeFragment extends MyAbsBasePFragment<HomeFragmentPresenter> implements HomeFragmentContract.View, SwipeRefreshLayout.OnRefreshListener {
    private static final String HOME_LIVE_TYPE = "HOME_LIVE_TYPE";

    SwipeRefreshLayout swipeRefreshLayout;// 下拉刷新控件
    /**
     * These view fields are package-private because HomeFragment_ViewBinding assigns them directly
     * by resource id and sets them back to null on unbind.
     */
    RecyclerView recyclerView_live;
    LinearLayout null_tip;
    TextView tv_null;
    View view_load;

    private GridLayoutManager gridLayoutManager;

    private LinearLayoutManager linearLayoutManager;

    /**
     * Inner adapter that binds items; it is wrapped by mHeaderAndFooterWrapper (when built) and
     * then by mLoadMoreWrapper, and the outermost wrapper is the one that receives notify calls.
     */
    private CommonAdapter<LiveItemBean> mAdapter;
    /**
     * The list handed to mAdapter; the click code reads both this list and mAdapter.getDatas() at
     * the same index.
     */
    private List<LiveItemBean> mDatas = new ArrayList<>();
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private LoadMoreWrapper mLoadMoreWrapper;
    private int mChatMsgCount = 0;
    /**
     * Passed to every refresh and load-more request; the value "Malaysia" also selects a layout
     * with no header wrapper and no click position shift, so it must be set before initViews runs.
     */
    private String type_value = "";
    /**
     * Decides the wrapper layout, click handling and reloads: 0 adds the title pager header, 11
     * never gets a header wrapper, 10 ignores taps, and 0, 5, 10 and 11 reload on every resume;
     * set it before initViews.
     */
    private int liveListType = 0; // 0：首页直播列表
    private HomeTitleViewPage mViewPage;
    /**
     * True selects one column, false two; only setLoadMoreData changes it, from the total item
     * count.
     */
    private boolean showBig = false;
    GridLayoutManager.LayoutParams params;

    public void setType_value(String type_value) {
        this.type_value = type_value;
    }

    /**
     * Starts with this fragment, so a swipe runs this fragment's onRefresh first and then each
     * listener added through addOnRefreshListener, in order of addition.
     */
    private List<SwipeRefreshLayout.OnRefreshListener> mRefreshListeners = CollectionsKt.arrayListOf(this);

    public void setLiveListType(int liveListType) {
        this.liveListType = liveListType;
    }

    /**
     * Half the screen width minus 10, set by screenParams; a 1080-pixel screen gives 530.
     */
    private int pictureWidth;
    /**
     * Accounts from mostData; rows whose account matches get the popular or gift badge, and with
     * the empty start value no non-empty account matches.
     */
    private String popularAnchor = "";
    private String giftAnchor = "";
    /**
     * Index into mDatas of the last tapped password room (type 11), kept because checkPassword
     * receives only the password and must look the item up here.
     */
    private int clickPosition;
    private int borderWidth = -1;
    private AdvResult advResult;

    @Override
    protected void initViews(View mView, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView; EventBus rejects registering the same
        // subscriber twice, so initViews must not run again without onDestroyView in between.
        EventBus.getDefault().register(this);
        screenParams();
        // 初始化下拉刷新控件
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // Fans one swipe out to every listener in mRefreshListeners, iterating in list order.
            for (SwipeRefreshLayout.OnRefreshListener listener: mRefreshListeners) {
                listener.onRefresh();
            }
        });
        // Starting in the refreshing state makes the touch listener below swallow list touches
        // until the first setListData or loadDataError turns the spinner off.
        swipeRefreshLayout.setRefreshing(true);
        gridLayoutManager = new GridLayoutManager(getContext().getApplicationContext(), 1);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // On a fresh instance showBig is still false here, so the grid starts with two columns.
        if (showBig) {
            gridLayoutManager.setSpanCount(1);
        } else {
            gridLayoutManager.setSpanCount(2);
        }

        recyclerView_live.setLayoutManager(gridLayoutManager);

        mAdapter = new CommonAdapter<LiveItemBean>(getContext().getApplicationContext(), R.layout.item_live, mDatas) {
            @Override
            protected void convert(ViewHolder holder, LiveItemBean liveListItem, int position) {
                ImageView img = holder.getView(R.id.head);
                ImageView img_live = holder.getView(R.id.state);
                ImageView tag_l = holder.getView(R.id.tag_l);
                ImageView tag_r = holder.getView(R.id.tag_r);
                ImageView tag_title = holder.getView(R.id.tag_title);

                // Uses the live cover, falling back to the high-resolution head picture when the
                // cover is null or empty.
                String tiemp = liveListItem.getLive_cover();
                if (tiemp == null || tiemp.isEmpty()) {
                    tiemp = liveListItem.getPic_head_high();
                }

                // Shows icon_default until the image loads, then scales it to fill the view with a
                // center crop.
                ImageLoaderLogic.Companion.getLoader()
                        .load(tiemp, R.drawable.icon_default)
                        .fit()
                        .centerCrop()
                        .into(img);
                holder.setText(R.id.name, liveListItem.getNickname());
                holder.setText(R.id.title, liveListItem.getLive_title());
                holder.setText(R.id.people, String.valueOf(liveListItem.getAudience_num()));
                // Type 9, which the click handler opens as a replay, gets anim_lived and every
                // other type gets anim_living; the background is cast to AnimationDrawable, so
                // both drawables must be animation lists.
                if (liveListItem.live_type != 9) {
                    img_live.setBackgroundResource(R.drawable.anim_living);
                    ((AnimationDrawable) img_live.getBackground()).start();
                } else {
                    img_live.setBackgroundResource(R.drawable.anim_lived);
                    ((AnimationDrawable) img_live.getBackground()).start();
                }

                // equals is called on this value, so getAccount must not return null for any
                // listed item.
                String account = liveListItem.getAccount();
                // If one account is both the popular and the gift anchor, the gift images are set
                // last and win.
                if (account.equals(popularAnchor) || account.equals(giftAnchor)) {
                    if (account.equals(popularAnchor)) {
                        tag_l.setImageResource(R.drawable.best_l);
                        tag_r.setImageResource(R.drawable.best_r);
                        tag_title.setImageResource(R.drawable.best_popular);
                    }

                    if (account.equals(giftAnchor)) {
                        tag_l.setImageResource(R.drawable.horse_left);
                        tag_r.setImageResource(R.drawable.horse_right);
                        tag_title.setImageResource(R.drawable.best_gift);
                    }

                    tag_l.setVisibility(View.VISIBLE);
                    tag_r.setVisibility(View.VISIBLE);
                    tag_title.setVisibility(View.VISIBLE);
                } else {
                    // Holders are reused, so badges must be hidden explicitly or a recycled row
                    // would keep the previous item's badge.
                    tag_l.setVisibility(View.GONE);
                    tag_r.setVisibility(View.GONE);
                    tag_title.setVisibility(View.GONE);
                }
            }
        };

        // 根据滑动方向发送滚动事件
        recyclerView_live.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any nonzero dy counts: dy 12 posts MainScrollEvent(1), dy -12 posts
                // MainScrollEvent(2), and dy 0 posts nothing.
                boolean isSignificantDelta = Math.abs(dy) > 0;

                if (isSignificantDelta) {
                    if (dy > 0) {
                        EventBus.getDefault().post(new MainScrollEvent(1));
                    } else {
                        EventBus.getDefault().post(new MainScrollEvent(2));
                    }
                }

            }
        });

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // 快速点击
                if (FastClickUtil.isFastClick(2000)) {
                    return;
                }

                // When the type 0 header view was added, the first adapter slot is not a live
                // item, so the position is shifted down by one before indexing mDatas.
                if (liveListType == 0 && !"Malaysia".equals(type_value)) {
                    // For example, with the title pager header present, adapter position 3 becomes
                    // mDatas index 2, and a tap on the header itself becomes -1 and is rejected
                    // below.
                    position = position - 1;
                }

                // 禁止拉流
                if (liveListType == 10) return;

                // 判断是否越界
                if (position < 0) return;

                // A type 11 room is password protected: its index is remembered in clickPosition,
                // and when PwdLiveUtil.isEnd returns true for its live id, the room opens directly
                // through buyTicketSuccess.
                if (mAdapter.getDatas().get(position).getLive_type() == 11) {
                    clickPosition = position;
                    if (PwdLiveUtil.isEnd(mAdapter.getDatas().get(position).getLive_id())) {
                        buyTicketSuccess(position);
                        return;
                    }


                    int live_id = mAdapter.getDatas().get(position).getLive_id();
                    VipLivePassDialogFragment vipLivePassDialogFragment = new VipLivePassDialogFragment();
                    vipLivePassDialogFragment.setLive_id(live_id);
                    // The entered password goes straight to checkPassword as a type 2 event rather
                    // than through EventBus, and checkPassword takes the live id from mDatas at
                    // clickPosition; returning null satisfies the Kotlin Unit callback.
                    vipLivePassDialogFragment.setOnConfirmClick(s -> {
                        StartLivePasswordEvent startLivePasswordEvent = new StartLivePasswordEvent(s);
                        startLivePasswordEvent.setType(2);
                        startLivePasswordEvent.setLiveId(live_id);
                        checkPassword(startLivePasswordEvent);
                        return null;
                    });
                    vipLivePassDialogFragment.show(getFragmentManager(), "VIP");
                    return;

                }

                // A type 10 room needs a privilege check with no password, and the presenter
                // replies through checkSuccess or checkFail with this same position.
                if (mAdapter.getDatas().get(position).getLive_type() == 10) {
                    mPresenter.checkEnterPrivilege(getViewLifecycleOwner(), mAdapter.getDatas().get(position).getLive_id(), position, 10, null);
                    return;
                }

                // Type 9 items open ReplayVideoActivity with the whole item passed as a
                // parcelable.
                if (mAdapter.getDatas().get(position).getLive_type() == 9) {
                    Bundle intent = new Bundle();
                    intent.putParcelable("EXTRA_INFOR_LIVE_INFOR", mDatas.get(position));
                    ActivityExtKt.startActivity(HomeFragment.this, ReplayVideoActivity.class, intent);
                } else {
                    // The signed-in account is read from SpUtil under "ACCOUNT"; tapping one's own
                    // room only shows a toast.
                    if (mDatas.get(position).getAccount().equals(SpUtil.getStringValue("ACCOUNT", ""))) {
                        if (getContext() != null) {
                            Toast.makeText(getContext(), R.string.forbid_self_live_room, Toast.LENGTH_LONG).show();
                        }
                        return;
                    }

                    // When C.ISSUSPENSION is set, the item is handed off as a
                    // SwiftSuspensionLiveEvent instead of opening the player route with a live
                    // time of 0.
                    if (C.ISSUSPENSION) {
                        EventBus.getDefault().post(new SwiftSuspensionLiveEvent(mDatas.get(position)));
                    } else {
                        WKRouter.go("PLAY_LIVE", new ExtraData("EXTRA_PLAY_LIST_ITEM_INFO", mDatas.get(position))
                                .add("EXTRA_INFOR_LIVE_TIME", 0)
                                .build());
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });

        // 按列表类型决定是否包一层头布局
        if (liveListType == 0) {
            // The choice of wrapper is made once here, so changing liveListType or type_value
            // afterwards does not rewrap the list; only type 0 puts the title pager into the
            // header wrapper.
            if (!"Malaysia".equals(type_value)) {
                initHeaderAndFooter();
                mLoadMoreWrapper = new LoadMoreWrapper(mHeaderAndFooterWrapper);
            } else {
                mLoadMoreWrapper = new LoadMoreWrapper(mAdapter);
            }

        } else if (liveListType == 11) {
            mLoadMoreWrapper = new LoadMoreWrapper(mAdapter);
        } else {
            if (!"Malaysia".equals(type_value)) {
                initHeaderAndFooter();
                mLoadMoreWrapper = new LoadMoreWrapper(mHeaderAndFooterWrapper);
            } else {
                mLoadMoreWrapper = new LoadMoreWrapper(mAdapter);
            }
        }
        // Each load-more request uses the same list type and type_value, and results arrive in
        // setLoadMoreData.
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.loadMoreHomeLives(getViewLifecycleOwner(), liveListType, type_value);
            }
        });
        recyclerView_live.addItemDecoration(new GridSpacingItemDecoration(2, 10, false));
        // The outermost wrapper is the RecyclerView adapter, so header and footer offsets are
        // applied to every position the list reports.
        recyclerView_live.setAdapter(mLoadMoreWrapper);

        recyclerView_live.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming touches while refreshing keeps the list from being scrolled or tapped
                // while mDatas is being replaced.
                if (swipeRefreshLayout.isRefreshing()) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Loading happens in onResume and onRefresh through initDatas, so this base hook does nothing.
     */
    @Override
    protected void loadData() {
    }

    /**
     * Type 0 requests title images with argument 2, answered in setTitleImgList; other types
     * request tag texts, answered in setTagTextList; the first page of rooms then comes back
     * through setListData or loadDataError.
     */
    private void initDatas() {
        // 首页头部小轮播图
        if (liveListType == 0) {
            mPresenter.loadTitleImgList(getViewLifecycleOwner(), 2);
        } else {
            mPresenter.loadTagTextList(getViewLifecycleOwner());
        }

        // 首页直播列表
        mPresenter.refreshHomeLives(getViewLifecycleOwner(), liveListType, type_value);
    }

    /**
     * The header wrapper is built whenever this is called, but only type 0 gets the pager, so
     * mViewPage stays null for other types and setTitleImgList checks for that.
     */
    private void initHeaderAndFooter() {
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(mAdapter);
        if (liveListType == 0) {
            mViewPage = new HomeTitleViewPage(getActivity());
            mHeaderAndFooterWrapper.addHeaderView(mViewPage);
        }
    }

    /**
     * 设置正在加载控件
     */
    @Override
    protected View getLoadingTargetView() {
        return view_load;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_home;
    }

    @Override
    public void setListData(List<LiveItemBean> list, boolean loadComplete) {
        // The presenter can answer after the fragment is detached, and getString and the views
        // would then fail.
        if (!isAdded()) {
            return;
        }
        // A complete result hides the footer (layout 0); otherwise the default_loading footer is
        // shown so the next scroll to the end requests more.
        setLoadMoreViewInner(loadComplete);
        // A null or empty result clears the list and shows the no-data tip instead of keeping
        // stale rows.
        if (list == null || list.size() == 0) {
            mDatas.clear();
            null_tip.setVisibility(View.VISIBLE);
            tv_null.setText(getString(R.string.live_list_no_data));
        } else {
            null_tip.setVisibility(View.GONE);
            restoreView();
            mDatas.clear();
            mDatas.addAll(list);
        }

        if (swipeRefreshLayout != null) {
            // 列表静止或未在计算布局时才刷新
            if (recyclerView_live.getScrollState() == 0 || !recyclerView_live.isComputingLayout()) {
                Logs.d("home", "刷新");
                mLoadMoreWrapper.notifyDataSetChanged();
            }
            // The spinner is turned off even when the notify above is skipped, which also
            // re-enables list touches.
            swipeRefreshLayout.setRefreshing(false);
        }

        // A list of 0 or 1 items cannot scroll, so it posts the same event that an upward scroll
        // (dy below 0) posts.
        if (mDatas.size() <= 1) {
            EventBus.getDefault().post(new MainScrollEvent(2));
        }

        EventBus.getDefault().post(new ProgressEvent());
    }

    @Override
    protected void reyTry() {
        // The base retry action runs a full refresh.
        onRefresh();
    }

    @Override
    public void setLoadMoreData(List<LiveItemBean> datas, boolean loadComplete) {
        // Appends to the rows already shown; unlike setListData, there is no isAdded check here.
        setLoadMoreViewInner(loadComplete);
        mDatas.addAll(datas);

        // The column count follows the total after appending: 4 shown plus 1 new gives 5 and one
        // column, while 4 plus 3 gives 7 and two columns.
        if (mDatas.size() < 6) {
            showBig = true;
            gridLayoutManager.setSpanCount(1);
        } else {
            showBig = false;
            gridLayoutManager.setSpanCount(2);
        }
        mLoadMoreWrapper.notifyDataSetChanged();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

    }

    private void setLoadMoreViewInner(boolean loadComplete) {
        if (loadComplete) {
            // Layout id 0 means no load-more footer is shown.
            mLoadMoreWrapper.setLoadMoreView(0);
        } else {
            mLoadMoreWrapper.setLoadMoreView(R.layout.default_loading);
        }
    }

    @Override
    public void loadDataError() {
        if (!isAdded()) {
            return;
        }
        // On failure, the spinner is stopped, the network-error empty view is shown and the list
        // is emptied, so no stale rows remain under the error.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        showEmpty(getString(R.string.null_internet));
        mDatas.clear();
        mLoadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    public void setTitleImgList(AdvResult result1) {
        // The result is stored and forwarded to the pager only when the type 0 header exists.
        advResult = result1;
        if (mViewPage != null) {
            mViewPage.setImgList(result1);
        }
    }

    @Override
    public void setTagTextList(List<String> datas) {

    }

    @Override
    public void checkSuccess(String roomNum, int position, int remain_time) {
        // Shows roomNum in an info dialog, and on OK opens the replay or live player for position,
        // passing remain_time as the live time.
        final StartLiveInfoDialogFragment infoDialog = new StartLiveInfoDialogFragment(getContext());
        infoDialog.show();
        infoDialog.setMessage(roomNum);
        infoDialog.setOnOkButtonListener(new StartLiveInfoDialogFragment.OnOkButtonListener() {
            @Override
            public void onClick() {
                if (mAdapter.getDatas().get(position).getLive_type() == 9) {
                    Bundle intent = new Bundle();
                    intent.putParcelable("EXTRA_INFOR_LIVE_INFOR", mDatas.get(position));
                    ActivityExtKt.startActivity(HomeFragment.this, ReplayVideoActivity.class, intent);
                } else {
                    WKRouter.go("PLAY_LIVE", new ExtraData("EXTRA_PLAY_LIST_ITEM_INFO", mDatas.get(position))
                            .add("EXTRA_INFOR_LIVE_TIME", remain_time)
                            .build());
                }
                infoDialog.dismiss();
            }
        });
    }

    @Override
    public void checkFail(String msg, int live_id, int position) {
        // On OK, the presenter tries to buy a ticket for live_id, which leads to buyTicketSuccess
        // or buyTicketFail.
        final StartLiveInfoDialogFragment infoDialog = new StartLiveInfoDialogFragment(getContext());
        infoDialog.show();
        infoDialog.setMessage(msg);
        infoDialog.setOnOkButtonListener(new StartLiveInfoDialogFragment.OnOkButtonListener() {
            @Override
            public void onClick() {
                mPresenter.buyTicket(getViewLifecycleOwner(), live_id, position);
                infoDialog.dismiss();
            }
        });
    }

    @Override
    public void buyTicketSuccess(int position) {
        // Routes like an item tap but always with a live time of 0, and without the own-account
        // and C.ISSUSPENSION checks.
        if (mAdapter.getDatas().get(position).getLive_type() == 9) {
            Bundle intent = new Bundle();
            intent.putParcelable("EXTRA_INFOR_LIVE_INFOR", mDatas.get(position));
            ActivityExtKt.startActivity(HomeFragment.this, ReplayVideoActivity.class, intent);
        } else {
            WKRouter.go("PLAY_LIVE", new ExtraData("EXTRA_PLAY_LIST_ITEM_INFO", mDatas.get(position))
                    .add("EXTRA_INFOR_LIVE_TIME", 0)
                    .build());
        }
    }

    @Override
    public void buyTicketFail() {
        // The dialog is built on App.mApp.getCurrentActivity() rather than this fragment's
        // context; the OK button opens GoogleStoreActivity only while the fragment is still added.
        AlertDialog.Builder builder = new AlertDialog.Builder(App.mApp.getCurrentActivity());
        builder.setMessage(R.string.gift_recharge_tip2);
        builder.setPositiveButton(R.string.core_ok, (dialog, which) -> {
            if (!isAdded()) {
                return;
            }

            dialog.dismiss();
            Intent intent = new Intent(getContext(), GoogleStoreActivity.class);
            startActivity(intent);
        });
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    @Override
    public void checkLiveEnd(String format) {
        // Only shows the message; OK closes the dialog.
        final StartLiveInfoDialogFragment infoDialog = new StartLiveInfoDialogFragment(getContext());
        infoDialog.show();
        infoDialog.setMessage(format);
        infoDialog.setOnOkButtonListener(infoDialog::dismiss);
    }

    @Override
    public void showMsg(String msg) {
        // Shows msg in the empty view and redraws the list.
        showEmpty(msg);
        mLoadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    public void showPwdMsg(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Types 0, 11, 10 and 5 reload on every resume; any other type loads only through
        // onRefresh or the retry action.
        if (liveListType == 0) {
            initDatas();
        } else if (liveListType == 11) {
            initDatas();
        } else if (liveListType == 10 || liveListType == 5) {
            initDatas();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super pairs with the register in initViews.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onRefresh() {
        // Used by the swipe fan-out and by reyTry: it shows loading, hides the footer until a page
        // reports more data, and reloads the title area and the first page.
        showLoading();
        mLoadMoreWrapper.setLoadMoreView(0);
        initDatas();
    }

    /**
     * 切换直播列表样式
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bigOrSmall(BigOrSmallEvent event) {
        // The event's contents are not read; the current showBig value is reapplied and the list
        // is redrawn.
        if (showBig) {
            gridLayoutManager.setSpanCount(1);
        } else {
            gridLayoutManager.setSpanCount(2);
        }
        mLoadMoreWrapper.notifyDataSetChanged();
    }

    /**
     * 检验密码是否正确
     *
     * @param event 可接收到的密码
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkPassword(StartLivePasswordEvent event) {
        // An empty list returns early, since clickPosition could not index it.
        if (mDatas.size() == 0) return;
        // Type 2 comes from the password dialog and takes the live id from mDatas at
        // clickPosition; type 4 carries its own live id; both ask for mode 11 with the password,
        // and other types are ignored.
        if (event.getType() == 2) {
            mPresenter.checkEnterPrivilege(getViewLifecycleOwner(), mDatas.get(clickPosition).getLive_id(), clickPosition, 11, event.getPassword());
        } else if (event.getType() == 4) {
            mPresenter.checkEnterPrivilege(getViewLifecycleOwner(), event.getLiveId(), clickPosition, 11, event.getPassword());
        }
    }

    /**
     * 显示悬浮窗
     *
     * @param data item
     */
    @Override
    public void showFloatWindow(LiveItemBean data) {
        // The LiveItemBean itself is posted as the event for whichever subscriber shows the
        // floating window.
        EventBus.getDefault().post(data);
    }

    @Override
    public void mostData(String ppAnchor, String giAnchor) {
        // Badges change only when rows are next bound, because no notify call is made here.
        popularAnchor = ppAnchor;
        giftAnchor = giAnchor;
    }

    private void screenParams() {
        // pictureWidth is half the screen width less 10, for example 720 / 2 - 10 = 350.
        pictureWidth = UIUtil.getScreenWidth(getContext()) / 2 - 10;
    }

    public void addOnRefreshListener(SwipeRefreshLayout.OnRefreshListener refreshListener) {
        // Added listeners run after this fragment's onRefresh, and adding the same listener twice
        // makes it run twice.
        mRefreshListeners.add(refreshListener);
    }
}
