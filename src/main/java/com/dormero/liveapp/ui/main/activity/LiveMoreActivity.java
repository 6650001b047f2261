/*
 * Shows a recycler list inside a pull-to-refresh container, asks its presenter to load data once
 * initData runs, and ends every pull gesture at once. The two view fields stay null until
 * LiveMoreActivity_ViewBinding's constructor assigns them, so pullToRefreshView needs that binding
 * done before initViewsAndEvents runs.
 */
package com.dormero.liveapp.ui.main.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.anthony.pullrefreshview.PullToRefreshView;
import com.dormero.liveapp.R;
import com.dormero.liveapp.common.base.MyAbsBasePActivity;
import com.dormero.liveapp.ui.main.presenter.LiveMoreContract;
import com.dormero.liveapp.ui.main.presenter.LiveMorePresenter;

public class LiveMoreActivity extends MyAbsBasePActivity<LiveMorePresenter> implements LiveMoreContract.View {

    RecyclerView mCommLivesRecycler;
    PullToRefreshView mPullView;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_live_more;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        pullToRefreshView();
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.loadData();
    }

    private void pullToRefreshView(){

        // Refresh and load-more both only call onFinishLoading, closing the gesture without asking
        // the presenter for any data.
        mPullView.setListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPullView.onFinishLoading();
            }

            @Override
            public void onLoadMore() {
                mPullView.onFinishLoading();
            }
        });
    }
}
