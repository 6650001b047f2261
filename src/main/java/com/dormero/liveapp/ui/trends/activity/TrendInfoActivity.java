/*
 * Shows a trend post's detail as a dialog fragment, using the post id from the TREND_MSG extra.
 * The activity finishes itself when a TrendInfoCloseEvent is posted. It registers on the event bus
 * during setup and unregisters in onDestroy.
 */
package com.dormero.liveapp.ui.trends.activity;

import android.os.Bundle;

import com.google.gson.Gson;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.TrendInfoCloseEvent;
import com.dormero.liveapp.common.base.MyAbsBaseActivity;
import com.dormero.liveapp.ui.trends.fragment.TrendInfoDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrendInfoActivity extends MyAbsBaseActivity {

    private int post_id;
    public static final String TREND_MSG = "TREND_MSG";

    @Override
    protected int getContentViewID() {
        return R.layout.activity_trend_info;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // A missing extra gives a post id of 0.
        post_id = getIntent().getIntExtra(TREND_MSG, 0);
        TrendInfoDialog fragment = new TrendInfoDialog();
        Gson gson = new Gson();
        fragment.setTrend_post_id(post_id);
        fragment.show(getSupportFragmentManager(),"trend");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void close(TrendInfoCloseEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
