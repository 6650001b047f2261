/*
 * Hosts ClippyFragment as the screen's only content, placed into the contentframe container of the
 * chat-list layout.
 */
package com.dormero.liveapp.ui.im.activity;

import android.os.Bundle;

import com.dormero.liveapp.R;
import com.dormero.liveapp.common.base.MyAbsSwipeBackActivity;
import com.dormero.liveapp.ui.im.fragment.ClippyFragment;

import vellenor.lib.utils.ActivityUtils;

public class ClippyActivity extends MyAbsSwipeBackActivity {

    @Override
    protected int getContentViewID() {
        return R.layout.activity_chat_list;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // The fragment is added on every start, including after restore, because
        // savedInstanceState is not checked.
        ClippyFragment chatListFragment = ClippyFragment.newInstance();
        ActivityUtils.replaceFragmentToActivity(getSupportFragmentManager(), chatListFragment, R.id.contentframe);
    }


}
