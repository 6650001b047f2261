/*
 * Shows a follow notification and, when go_to runs, opens the live item it carries.
 * initViewsAndEvents copies the item, title, message and stream URL from the launching intent into
 * fields and fills the two text views. go_to writes that stored URL into the item's live_flv_url
 * field, then picks a route: with no app context, or when logged out, it goes through
 * AdvertisementActivity. Otherwise live type 10 is posted as an event, type 11 does nothing, and
 * any other type is routed to PLAY_LIVE. The activity finishes after every route except a missing
 * item.
 */
package com.dormero.liveapp.ui.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lanlaza.WKRouter;
import com.dormero.liveapp.App;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.ExtraData;
import com.dormero.liveapp.bean.LiveItemBean;
import com.dormero.liveapp.bean.event.NotificationLiveEvent;
import com.dormero.liveapp.common.base.MyAbsBaseActivity;

import org.greenrobot.eventbus.EventBus;

public class FollowNotificationActivity extends MyAbsBaseActivity {

    private String title;
    private String message;
    private LiveItemBean liveListItem;
    /**
     * Starts empty but becomes null when the intent has no flvUrl extra; go_to copies it into the
     * item as it is.
     */
    private String mFlvUrl = "";

    @Override
    protected int getContentViewID() {
        return R.layout.activity_follow_notification;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        if (getIntent() != null) {
            liveListItem = getIntent().getParcelableExtra("liveItem");
            title = getIntent().getStringExtra("title");
            message = getIntent().getStringExtra("message");

            tv_nickname.setText(message);
            tv_title.setText(title);
            try {
                mFlvUrl = getIntent().getStringExtra("flvUrl");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    TextView tv_nickname;
    TextView tv_title;

    public void back() {
        finish();
    }

    public void go_to() {

        if (liveListItem == null) {
            return;
        }
        try {
            liveListItem.live_flv_url = mFlvUrl;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (App.getAppContext() == null) {
            Intent intent = new Intent(this, AdvertisementActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is set only on this branch, where App.getAppContext()
            // returned null.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("liveItem", liveListItem);
            startActivity(intent);
        } else {
            if (App.mApp.isLoginOut()) {
                Intent intent = new Intent(this, AdvertisementActivity.class);
                intent.putExtra("liveItem", liveListItem);
                try {
                    if (liveListItem != null && liveListItem.getLive_flv_url() != null) {
                        intent.putExtra("flvUrl", liveListItem.getLive_flv_url());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startActivity(intent);
            } else {
                if (liveListItem.getLive_type() == 10) {
                    EventBus.getDefault().post(new NotificationLiveEvent(liveListItem));
                } else if (liveListItem.getLive_type() == 11) {

                } else {
                    WKRouter.go("PLAY_LIVE", new ExtraData("EXTRA_PLAY_LIST_ITEM_INFO", liveListItem).add("EXTRA_INFOR_LIVE_TIME", 0).build());
                }

            }
        }
        finish();
    }
}
