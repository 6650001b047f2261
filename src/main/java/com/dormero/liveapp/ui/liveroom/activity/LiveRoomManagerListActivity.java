/*
 * Shows a titled list screen for a live room and hosts a LiveRoomManagerListFragment built from
 * the public fields live_stream_id, live_id and type. The left title arrow finishes the activity
 * through the generated binding, which calls backAction.
 */
package com.dormero.liveapp.ui.liveroom.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormero.liveapp.R;
import com.dormero.liveapp.common.base.MyAbsSwipeBackActivity;
import com.dormero.liveapp.ui.liveroom.fragment.LiveRoomManagerListFragment;

import vellenor.lib.utils.ActivityUtils;

public class LiveRoomManagerListActivity extends MyAbsSwipeBackActivity {
    TextView textView_title;
    ImageView imageView_title_left;
    ImageView imageView_title_right;
    public String live_stream_id;
    public int live_id;
    public int type;

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        imageView_title_left.setImageResource(R.drawable.icon_arrow);
        imageView_title_right.setVisibility(View.INVISIBLE);
        // Type 0 shows the manager list title, and any other value shows the banned list title.
        if (type == 0) {
            textView_title.setText(R.string.dialog_manager_list);
        }else{
            textView_title.setText(getString(R.string.baned_list));
        }
        showInfoFragment();
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_live_room_manager;
    }

    private void showInfoFragment(){
        // A fragment restored after recreation stays, so a second one is not added over it.
        if (getSupportFragmentManager().findFragmentById(R.id.list_frame) != null) return;
        // The fragment gets the field values as they are when initViewsAndEvents runs, so they
        // must be set before then.
        LiveRoomManagerListFragment infoFragment = LiveRoomManagerListFragment.newInstance(live_stream_id, live_id, type);
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),infoFragment,R.id.list_frame);
    }

    public void backAction(){
        finish();
    }
}
