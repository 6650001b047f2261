/*
 * Shows who liked a post, given by the post_id extra, in a swipe-to-refresh list wrapped for
 * load-more. A refresh asks the presenter for the first page and load-more asks for the next one.
 * The presenter answers through setList, which clears the list only on a refresh and appends rows
 * in both cases. Follow changes come back through setFollowSuccess, which updates that row in
 * place.
 */
package com.dormero.liveapp.ui.trends.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.LikeListResult;
import com.dormero.liveapp.common.base.MyAbsBasePActivity;
import com.dormero.liveapp.ui.trends.fragment.TrendLikeAdapter;
import com.dormero.liveapp.ui.trends.presenter.LikeListContract;
import com.dormero.liveapp.ui.trends.presenter.LikeListPresenter;
import com.dormero.liveapp.util.ToastUtil;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

import vellenor.lib.utils.LogUtils;

public class LikeListActivity extends MyAbsBasePActivity<LikeListPresenter> implements LikeListContract.View, SwipeRefreshLayout.OnRefreshListener {
    RecyclerView recyclerView;
    ImageView back;
    TrendLikeAdapter adapter;
    LoadMoreWrapper mLoadMore;
    List<LikeListResult.LikeBean> list = new ArrayList<>();
    int postId;
    SwipeRefreshLayout refresh;
    private static final String TAG = "LikeListActivity";
    @Override
    protected int getContentViewID() {
        return R.layout.activity_like_list;
    }
    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        postId = getIntent().getIntExtra("post_id", 0);
        LogUtils.d("post_id",""+postId);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TrendLikeAdapter(list, this,mPresenter);
        // Starts the first load right away and shows the refresh spinner.
        onRefresh();
        back.setOnClickListener(v -> finish());
        mLoadMore = new LoadMoreWrapper<>(adapter);
        // Passing false marks a load-more, so setList appends instead of replacing.
        mLoadMore.setOnLoadMoreListener(() -> mPresenter.getList(LikeListActivity.this, postId, false));
        recyclerView.setAdapter(mLoadMore);
        refresh.setOnRefreshListener(this);
    }
    @Override
    public void setList(List<LikeListResult.LikeBean> necessaryRank, boolean isLastPage, boolean isRefresh) {
        // Only a refresh replaces the contents and stops the pull spinner; load-more pages are
        // appended.
        if (isRefresh) {
            list.clear();
            refresh.setRefreshing(false);
        }
        list.addAll(necessaryRank);
        setLoadMoreViewInner(isLastPage);
        mLoadMore.notifyDataSetChanged();
    }
    @Override
    public void onRefresh() {
        refresh.setRefreshing(true);
        mPresenter.getList(this, postId, true);
    }
    @Override
    public void showMsg(String msg) {
        ToastUtil.show(msg);
    }
    @Override
    public void setFollowSuccess(int actionType, int position) {
        LogUtils.d("follow_state2  "+actionType+"---position---"+position);
        // The position must be an index into this activity's backing list.
        list.get(position).setFollow_state(actionType);
        mLoadMore.notifyDataSetChanged();
    }
    private void setLoadMoreViewInner(boolean isLastPage) {
        if (isLastPage) {
            // A layout id of 0 leaves no loading footer once the last page has arrived.
            mLoadMore.setLoadMoreView(0);
        } else {
            mLoadMore.setLoadMoreView(R.layout.default_loading);
        }
    }
    @Override
    public void error() {
        // The null check covers an error that arrives after the view bindings have been cleared.
        if (refresh != null) {
            refresh.setRefreshing(false);
        }
    }
}
