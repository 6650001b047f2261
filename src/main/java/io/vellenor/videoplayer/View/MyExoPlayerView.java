/*
 * Stacks a TextureView over the whole frame with a centred ImageView above it. setPlayer sends the
 * player's video to the texture and adds a listener whose state changes refresh the button image,
 * and a tap on the button flips playWhenReady. The listener is removed on detach and added again
 * on attach. The button images are fetched by key through VideoPlayerObserver, which needs the
 * app's VideoPlayerObservable registered beforehand.
 */
package io.vellenor.videoplayer.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import io.vellenor.videoplayer.VideoPlayerC;
import io.vellenor.videoplayer.observable.VideoPlayerObserver;

/**
 * Shows a player's video with a play/pause button in the middle; the button's images come from
 * the app through VideoPlayerObserver.
 */
public class MyExoPlayerView extends FrameLayout {
    private final TextureView textureView;
    private final ImageView playButton;
    private SimpleExoPlayer player;
    /**
     * The listener added in setPlayer, kept so it can be removed from the player when swapping
     * players or detaching.
     */
    private ExoPlayer.EventListener listener;

    public MyExoPlayerView(Context context) {
        this(context, null);
    }

    public MyExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        // The texture is added first, so the button, added second, is drawn above it.
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playButton = new ImageView(context);
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before any player is set does nothing.
                if (player != null) player.setPlayWhenReady(!player.getPlayWhenReady());
            }
        });
    }

    public void setPlayer(SimpleExoPlayer player) {
        // Removes the old player's listener so that player no longer updates this view's button.
        if (this.player != null && listener != null) this.player.removeListener(listener);
        this.player = player;
        player.setVideoTextureView(textureView);
        // Only onPlayerStateChanged acts; the others are empty bodies the interface requires.
        player.addListener(listener = new ExoPlayer.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                updateButton();
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest) {
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
            }

            @Override
            public void onPositionDiscontinuity() {
            }
        });
        // Shows the matching image at once instead of waiting for the first state change.
        updateButton();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Adds the listener back to match its removal on detach, and refreshes the button because
        // the state may have changed meanwhile.
        if (player != null && listener != null) {
            player.addListener(listener);
            updateButton();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (player != null && listener != null) player.removeListener(listener);
        super.onDetachedFromWindow();
    }

    private void updateButton() {
        // Each caller runs after a player is set, so player is non-null here; playWhenReady true
        // shows the pause image and false the play image.
        playButton.setImageDrawable(VideoPlayerObserver.getImageResId(player.getPlayWhenReady()
                ? VideoPlayerC.IMAGE_STRING.IC_PAUSE : VideoPlayerC.IMAGE_STRING.IC_PLAY));
    }
}
