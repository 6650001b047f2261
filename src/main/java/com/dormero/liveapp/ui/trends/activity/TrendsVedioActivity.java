/*
 * Plays the video at url in a VideoView that repeats it, and finishes at once when url is null or
 * empty. url is read only in initViewsAndEvents, so it must be set before that runs. Playback
 * pauses in onPause, restarts in onResume and stops in onDestroy.
 */
package com.dormero.liveapp.ui.trends.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import com.dormero.liveapp.R;
import com.dormero.liveapp.common.base.MyAbsBaseActivity;
import com.dormero.liveapp.util.Util;
import com.lanlaza.WKRouter;

/**
 * Plays the video picked for a new post, in a loop, so the user can check it before publishing.
 * Reached through the TRENDS_VEDIO route, which hands over url.
 */
public class TrendsVedioActivity extends MyAbsBaseActivity {

    public String url;
    private VideoView video_view;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_trends_vedio;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        if (Util.isNullOrEmpty(url)) {
            finish();
            return;
        }
        video_view = findViewById(R.id.video_view);
        // Looping is set on the MediaPlayer once it is prepared, so the clip restarts by itself at
        // its end.
        video_view.setOnPreparedListener(mp -> mp.setLooping(true));
        video_view.setVideoURI(Uri.parse(url));
        video_view.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (video_view != null) {
            video_view.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // video_view stays null after an early finish, so these checks skip playback then.
        if (video_view != null) {
            video_view.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (video_view != null) {
            video_view.stopPlayback();
        }
    }
}
