/*
 * Hosts the post-editing fragment and passes it the media Uri, media type, publish code and guide
 * flag that startAction put into the intent. The fragment is created only when none is already
 * attached to the content frame, so a recreated activity keeps its restored fragment. The back key
 * is consumed and turned into an EditTrendBackEvent on the event bus. Activity results are
 * forwarded to the fragment.
 */
package com.dormero.liveapp.ui.trends.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.event.EditTrendBackEvent;
import com.dormero.liveapp.common.base.MyAbsBaseActivity;
import com.dormero.liveapp.ui.trends.fragment.EditTrendsFragment;

import org.greenrobot.eventbus.EventBus;

import vellenor.lib.utils.ActivityUtils;

public class EditTrendsActivity extends MyAbsBaseActivity {

    public Uri imageUrl;
    public int type, is_guide;
    public String publish_code;
    private EditTrendsFragment editTrendsFragment;
    public static final int VIDEO_TYPE = 0;
    public static final int IMAGE_TYPE = 1;
    public static final int NULL_TYPE = 2; // 没有图片或视频
    public static final int PUBLISH_TYPE = 3; //发布

    /**
     * The extra keys written here must match the ones read in initViewsAndEvents.
     */
    public static void startAction(Activity activity, Uri imageUrl, int type, String publish_code, int is_guide) {
        Intent starter = new Intent(activity, EditTrendsActivity.class);
        starter.putExtra("EDIT_TRENDS_IMAGEURL", imageUrl);
        starter.putExtra("EDIT_TRENDS_TYPE", type);
        starter.putExtra("EDIT_TRENDS_CODE", publish_code);
        starter.putExtra("EDIT_GUIDE", is_guide);
        activity.startActivity(starter);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_edit_trends;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        imageUrl = getIntent().getParcelableExtra("EDIT_TRENDS_IMAGEURL");
        type = getIntent().getIntExtra("EDIT_TRENDS_TYPE", VIDEO_TYPE);
        publish_code = getIntent().getStringExtra("EDIT_TRENDS_CODE");
        is_guide = getIntent().getIntExtra("EDIT_GUIDE", 0);
        // After recreation the fragment manager has already restored the fragment, so looking it
        // up first avoids adding a second copy.
        editTrendsFragment = (EditTrendsFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (editTrendsFragment == null) {
            editTrendsFragment = EditTrendsFragment.newInstance(imageUrl, type, publish_code, is_guide);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), editTrendsFragment, R.id.contentFrame);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            //监控/拦截/屏蔽返回键
            EventBus.getDefault().post(new EditTrendBackEvent());
            // Returning true consumes the back press, so the default back handling, which would
            // finish the activity, does not run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded explicitly to the fragment. This relies on initViewsAndEvents having set the
        // field first.
        editTrendsFragment.onActivityResult(requestCode, resultCode, data);
    }
}
