/*
 * Shows a guard ranking screen by hosting a RankFragment in R.id.contentFrame. The fragment is
 * created and configured only when the container holds none, and is given the account together
 * with fixed ranking type and room flags before it is added. The title field and back() are wired
 * by GuardRankActivity_ViewBinding.
 */
package com.dormero.liveapp.ui.infor.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dormero.liveapp.R;
import com.dormero.liveapp.common.base.MyAbsBaseActivity;
import com.dormero.liveapp.ui.H5.RankFragment;
import com.dormero.liveapp.util.Util;

import vellenor.lib.utils.ActivityUtils;

public class GuardRankActivity extends MyAbsBaseActivity {

    public String account;
    TextView title;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_guard_rank;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        title.setTypeface(Util.getTypeface(this));

        // Checking the container first stops a second RankFragment being added when the fragment
        // manager has restored the earlier one, for example after the activity is recreated.
        RankFragment rankFragment = (RankFragment) getSupportFragmentManager().
                findFragmentById(R.id.contentFrame);
        if (rankFragment == null) {
            // Create the fragment
            rankFragment = new RankFragment();
            // All setters run before addFragmentToActivity, so the fragment already has its
            // account and flags when it is attached.
            rankFragment.setAccount(account);
            rankFragment.setRanking_type(5);
            rankFragment.setInRoomOrAll(false);
            rankFragment.setInRoomOrOut(true);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    rankFragment, R.id.contentFrame);
        }
    }

    public void back() {
        finish();
    }
}
