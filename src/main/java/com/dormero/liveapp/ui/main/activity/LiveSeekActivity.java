/*
 * Search screen that lists user profiles in a pull-to-refresh recycler: it first loads a
 * recommended list and switches to search results when the search view submits non-empty text. The
 * type field records which list is active and mTueryText holds the query, so refresh and load-more
 * call the matching presenter method, and the presenter answers through setListData or showError.
 * Each row shows avatar, level, name, signature, sex and a follow button that sends a FollowApi
 * request and updates the row's bean and icon on success. Tapping a row routes to that user's
 * profile by account.
 */
package com.dormero.liveapp.ui.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anthony.pullrefreshview.PullToRefreshView;
import com.lanlaza.WKRouter;
import com.dormero.liveapp.App;
import com.dormero.liveapp.C;
import com.dormero.liveapp.R;
import com.dormero.liveapp.api.FollowApi;
import com.dormero.liveapp.bean.ExtraData;
import com.dormero.liveapp.bean.FollowStateResult;
import com.dormero.liveapp.bean.InforListBean;
import com.dormero.liveapp.common.base.MyAbsSwipePBackActivity;
import com.dormero.liveapp.common.http.MyHttpLogic;
import com.dormero.liveapp.logic.imageloader.ImageLoaderLogic;
import com.dormero.liveapp.modules.platform.facebook.FacebookUtil;
import com.dormero.liveapp.ui.main.presenter.LiveSeekContract;
import com.dormero.liveapp.ui.main.presenter.LiveSeekPresenter;
import com.dormero.liveapp.util.LevelUtils;
import com.dormero.liveapp.util.Logs;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.util.ToastUtil;
import com.dormero.liveapp.widget.view.livelist.WKSearchView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.vellenor.common.util.FastClickUtil;

import java.util.ArrayList;
import java.util.List;

import vellenor.lib.rxretrofit.exception.ApiException;
import vellenor.lib.rxretrofit.listener.HttpOnNextListener;

/**
 * 搜索页面
 */

public class LiveSeekActivity extends MyAbsSwipePBackActivity<LiveSeekPresenter> implements LiveSeekContract.View {

    public static final String TAG = "Search";
    /**
     * These six view fields are assigned by LiveSeekActivity_ViewBinding's constructor and set
     * back to null by its unbind.
     */
    WKSearchView mWkSearchView;
    RecyclerView mRecycler;
    PullToRefreshView mPullView;
    LinearLayout mActivityLiveSeek;
    View view_load;
    TextView tv_recommend;
    /**
     * Backed directly by the data list, so any change to data shows only after
     * notifyDataSetChanged.
     */
    private CommonAdapter<InforListBean> mAdapter;
    /**
     * Rows on screen: replaced on default and refresh loads, appended to on load-more in
     * setListData, and indexed by position in the item click listener.
     */
    private List<InforListBean> data = new ArrayList<>();
    private LinearLayoutManager mLayoutManager;
    /**
     * Values for type, also compared with the flag passed to setListData to decide whether the
     * recommend header shows.
     */
    public static final int SEEK_ANCHOR = 0;
    public static final int RECOMMEND_ANCHOR = 1;
    /**
     * Starts as RECOMMEND_ANCHOR to match the first loadRecommendList call; onSearch and
     * onTextChanged switch it by whether the text is empty.
     */
    private int type = RECOMMEND_ANCHOR;
    /**
     * Latest typed or submitted query, sent by refresh and load-more when type is SEEK_ANCHOR.
     */
    private String mTueryText;
    /**
     * One field written by every row's binding, follow clicks and follow responses, not a value
     * kept per row.
     */
    private int follow_state;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_live_seek;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // initView must run before loadDate, because setListData calls
        // mAdapter.notifyDataSetChanged and mAdapter is only created there.
        initView();
        pullToRefreshView();
        initListener();
        loadDate();
    }

    private void loadDate(){

        // Opens with the recommended list under the default load type, matching the initial
        // RECOMMEND_ANCHOR value of type.
        mPresenter.loadRecommendList(this, C.LoadType.DEFAULT);
    }

    @Override
    protected View getLoadingTargetView() {
        return view_load;
    }

    private void initView(){

        // Declares that adapter changes may change the RecyclerView's own size.
        mRecycler.setHasFixedSize(false);
        mLayoutManager = new LinearLayoutManager(this.getApplicationContext());
        mRecycler.setLayoutManager(mLayoutManager);
        // Binds one InforListBean per row into item_live_seek_list, using the application context.
        mAdapter = new CommonAdapter<InforListBean>(this.getApplicationContext(), R.layout.item_live_seek_list, data) {

            @Override
            protected void convert(ViewHolder holder, final InforListBean item, int position) {

                if(item == null ){
                    // A null bean returns early, leaving the holder showing whatever it last
                    // bound.
                    return;
                }

                // Loads the low-resolution head picture, scaled to fit the ImageView and cut to a
                // circle.
                ImageLoaderLogic.Companion.getLoader().load(item.getPic_head_low()).fit().transform(ImageLoaderLogic.Companion.getCircleTransformation()).into((ImageView) holder.getView(R.id.iv_img));
                // Level 12, for example, shows as "Lv. 12"; LevelUtils.setInforLevel then styles
                // the same TextView by that level.
                holder.setText(R.id.tv_seek_level,"Lv. "+item.getLevel());
                LevelUtils.setInforLevel(App.getAppContext(),(TextView) holder.getView(R.id.tv_seek_level),item.getLevel());
                // Concatenating with "" turns a null nickname or signature into the text "null".
                holder.setText(R.id.tv_name, "" + item.getNickname());
                holder.setText(R.id.tv_sign, "" + item.getSignature());
                follow_state = item.getFollow_state();
                ImageView ivFollow = holder.getView(R.id.iv_follow);
                //关注  未关注
                if (follow_state == 0) {
                    // State 0 shows the not-followed icon and 1 the followed one; any other value
                    // leaves the recycled icon as it was.
                    ivFollow.setImageResource(R.drawable.icon_follow_me);
                } else if (follow_state == 1) {  //  已关注
                    ivFollow.setImageResource(R.drawable.icon_followok_me);
                }

                if (item.getSex() == 0) {
                    // Sex 0 gets icon_sex_b_me; every other value gets icon_sex_g_me.
                    holder.setImageResource(R.id.iv_sex, R.drawable.icon_sex_b_me);
                } else {
                    holder.setImageResource(R.id.iv_sex, R.drawable.icon_sex_g_me);
                }
                // 关注 / 已关注
                ivFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 快速点击
                        if (FastClickUtil.isFastClick(1000)) {
                            // A click within 1000 ms of the previous one, as FastClickUtil judges
                            // it, is dropped so a quick double tap sends one request.
                            return;
                        }

                        // A new request object per click, final so the response callbacks can
                        // reach it.
                        final FollowApi followApi = new FollowApi();

                        // The token saved under ACCESS_TOKEN, or an empty string if none is saved,
                        // goes with the request.
                        String access_token = SpUtil.getStringValue("ACCESS_TOKEN", "");
                        followApi.setAccess_token(access_token);


                        // The direction comes from the bean's current state: 0 sends follow_type 1
                        // to follow, 1 sends follow_type 0 to unfollow, and any other state leaves
                        // follow_type unset.
                        follow_state = item.getFollow_state();
                        //关注
                        if (follow_state == 0) {
                            followApi.setFollow_type(1);
                        } else if (follow_state == 1) { // 取消关注 --  从关注变为未关注
                            followApi.setFollow_type(0);
                        }
                        // The row's account is the one to follow or unfollow.
                        followApi.setTo_account(item.getAccount());

                        // MyHttpLogic runs the request for this activity and reports through
                        // onNext or onError.
                        MyHttpLogic.getDefault(LiveSeekActivity.this).request(followApi, new HttpOnNextListener<FollowStateResult>() {
                            @Override
                            public void onNext(FollowStateResult result) {
                                // A null result changes nothing, so bean and icon keep their old
                                // state.
                                if (result == null) {
                                    return;
                                }
                                //成功
                                if (result.getCode() == 0) {

                                    // 0表示未关注 1表示已关注
                                    follow_state = result.getFollow_state();

                                    // The server's returned follow_state, not the requested
                                    // direction, decides the outcome: 0 marks the bean unfollowed,
                                    // any other value marks it followed and also logs a Facebook
                                    // follow event naming both sides as account(nickname).
                                    if(follow_state == 0){

                                        //取关
                                        item.setFollow_state(0);
                                        // The icon is set for immediate feedback, but
                                        // notifyDataSetChanged below rebinds the row, where the
                                        // bean's new state picks the icon again.
                                        ivFollow.setImageResource(R.drawable.taren_ic_follow);
                                    }else{

                                        //<editor-fold desc="FaceBook">
                                        if (result.getFollow_state() != 0) {
                                            //Facebook
                                            FacebookUtil.logFollowEvent(SpUtil.getStringValue("ACCOUNT", "") + "(" + SpUtil.getStringValue("LOGIN_NICK_NAME", "") + ")", (item.getAccount()
                                                    + "(" + item.getNickname() + ")"), App.getAppContext());
                                        }
                                        //</editor-fold>

                                        //关注
                                        item.setFollow_state(1);
                                        ivFollow.setImageResource(R.drawable.taren_ic_followed);
                                    }

                                    // Rebinds every row so the changed bean is drawn from its new
                                    // state.
                                    notifyDataSetChanged();

                                }
                            }

                            @Override
                            public void onError(ApiException e) {
                                // Failure only logs and shows the follow_failure toast; the bean
                                // and icon keep their previous state.
                                Logs.d("follow","关注失败  "+e);
                                if (follow_state == 0) {
                                    followApi.setFollow_type(1);
                                } else if (follow_state == 1) { // 取消关注 --  从关注变为未关注
                                    followApi.setFollow_type(0);
                                }
                                ToastUtil.show(getString(R.string.follow_failure));
                            }
                        });

                    }
                });
            }
        };

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // The position indexes data directly; any exception, such as an out-of-range
                // position, is printed and the tap ignored.
                try {
                    // 点击item进入其他用户详情
                    String otheruser = data.get(position).getAccount();
                    // Opens the OTHERINFOR route with the account under EXTRA_OTHERINFOR_ACCOUNT.
                    WKRouter.go("OTHERINFOR", new ExtraData("EXTRA_OTHERINFOR_ACCOUNT", otheruser).build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long clicks unconsumed.
                return false;
            }
        });


        mRecycler.setAdapter(mAdapter);
    }

    /**
     * Called by LiveSeekActivity_ViewBinding when iv_back is clicked.
     */
    public void back() {
        finish();
    }

    private void initListener(){
        //设置监听
        mWkSearchView.setSearchViewListener(new WKSearchView.SearchViewListener() {
            @Override
            public void onSearch(String searchText) {

                // Stored so later refresh and load-more reuse the submitted query.
                mTueryText = searchText;

                // Empty submitted text returns to the recommended list; any other text runs a
                // search, both with the default load type.
                if (searchText.isEmpty()) {
                    type = RECOMMEND_ANCHOR;
                    mPresenter.loadRecommendList(LiveSeekActivity.this, C.LoadType.DEFAULT);
                } else {
                    type = SEEK_ANCHOR;
                    mPresenter.loadSeekList(LiveSeekActivity.this, searchText, C.LoadType.DEFAULT);
                }
            }

            @Override
            public void onTextChanged(CharSequence s) {
                // Typing only updates the query and mode without loading, yet a pull made before
                // submitting already uses the typed text.
                mTueryText = s.toString();
                if (s.toString().isEmpty()) {
                    type = RECOMMEND_ANCHOR;
                } else {
                    type = SEEK_ANCHOR;
                }
            }
        });
    }

    private void pullToRefreshView(){

        mPullView.setListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads whichever list type selects, with the REFRESH load type.
                if (type == RECOMMEND_ANCHOR) {
                    mPresenter.loadRecommendList(LiveSeekActivity.this, C.LoadType.REFRESH);
                } else {
                    mPresenter.loadSeekList(LiveSeekActivity.this, mTueryText, C.LoadType.REFRESH);
                }
            }

            @Override
            public void onLoadMore() {
                // Load-more asks for the next page of the active list with LOADMORE; the
                // presenter's loadMore methods differ from the first-page ones.
                if (type == RECOMMEND_ANCHOR) {
                    mPresenter.loadMoreRecommendList(LiveSeekActivity.this, C.LoadType.LOADMORE);
                } else {
                    mPresenter.loadMoreSeekList(LiveSeekActivity.this, mTueryText, C.LoadType.LOADMORE);
                }
            }
        });
    }

    @Override
    public void setListData(List<InforListBean> list, C.LoadType loadType, int flag) {
        // A null or empty list shows the empty message unless a load-more still has rows to show,
        // yet the list below is still replaced, so an empty refresh clears the rows.
        if (list == null || list.size() == 0) {
            if (loadType != C.LoadType.LOADMORE || data.isEmpty()) {
                showEmpty(getString(R.string.null_seek_live));
            }
        } else {
            restoreView();
            // The flag passed in, not the current type, picks the header: RECOMMEND_ANCHOR shows
            // tv_recommend and anything else hides it.
            if (flag == RECOMMEND_ANCHOR) {
                tv_recommend.setVisibility(View.VISIBLE);
            } else {
                tv_recommend.setVisibility(View.GONE);
            }
        }
        // Runs for empty and non-empty results alike, after the empty or header state is chosen.
        refreshUI(mPullView, loadType);

        // Example: with 20 rows shown, a load-more of 10 gives 30, a refresh of 10 leaves 10, and
        // a load-more of null keeps the 20.
        if (loadType != C.LoadType.LOADMORE) {
            data.clear();
            if (list != null) {
                data.addAll(list);
            }
        } else if (list != null) {
            data.addAll(list);
        }

        mAdapter.notifyDataSetChanged();

    }


    @Override
    public void showError(C.LoadType loadType) {
        // mPullView is null before binding or after LiveSeekActivity_ViewBinding.unbind, so a late
        // error is dropped.
        if (mPullView == null) {
            return;
        }

        refreshUI(mPullView, loadType);
        // An error of any load type shows the no-internet message; the data list itself is left as
        // it was.
        showEmpty(getString(R.string.null_internet));
    }
}
