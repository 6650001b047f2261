package com.zenvitor.libstreaming.game.core;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * Plays short sound effects from the assets, each on its own player released when it ends.
 */
public class Music {
    private static final String TAG = "Music";

    /**
     * A null context or a missing asset plays nothing.
     */
    public static void play(Context context, String assetPath) {
        if (context == null) {
            return;
        }
        MediaPlayer player = null;
        try (AssetFileDescriptor afd = context.getAssets().openFd(assetPath)) {
            player = new MediaPlayer();
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            player.setOnCompletionListener(MediaPlayer::release);
            player.setOnPreparedListener(MediaPlayer::start);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "can't play " + assetPath + ": " + e.getMessage());
            if (player != null) {
                player.release();
            }
        }
    }
}
