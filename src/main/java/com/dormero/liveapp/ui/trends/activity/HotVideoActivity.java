/*
 * Reads the video url from the TRENDS_VEDIO_URL intent extra and finishes at once when it is
 * missing or empty. Otherwise it builds a SimpleVideoLayout player on PlayerFactory.AndroidPlayer,
 * sets the url as its path and prepares it asynchronously, and onDestroy releases the player.
 */
package com.dormero.liveapp.ui.trends.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dormero.liveapp.R;
import com.dormero.liveapp.common.base.MyAbsBaseActivity;

import tv.danmaku.ijk.media.example.widget.media.custom.SimpleVideoLayout;
import tv.danmaku.ijk.media.example.widget.media.custom.factory.PlayerFactory;

/**
 * Plays one hot video, given by its url in the TRENDS_VEDIO_URL extra, full screen.
 */
public class HotVideoActivity extends MyAbsBaseActivity {

    private SimpleVideoLayout videoLayout;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_hot_video;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        videoLayout = findViewById(R.id.video_player);
        String url = getIntent().getStringExtra("TRENDS_VEDIO_URL");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        videoLayout.createBuilder()
                .setPlayerFactory(PlayerFactory.AndroidPlayer.INSTANCE)
                .setLifeCycleOwner(this)
                .ready()
                .setPath(Uri.parse(url))
                .prepareAsync(true);
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy before the views were looked up.
        if (videoLayout != null) {
            videoLayout.release(true);
        }
        super.onDestroy();
    }
}
