/*
 * Stand-in for ExoPlayer 2.1 (a renderer and a device; no registry serves it):
 * SimpleExoPlayerView: a view that shows a player's video. Only the members that
 * io.vellenor.videoplayer and the app call.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

public final class SimpleExoPlayerView extends FrameLayout {
    private final TextureView textureView;

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayer(SimpleExoPlayer player) {
        player.setVideoTextureView(textureView);
    }
}
