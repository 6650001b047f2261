package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.TimedText;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for ijkplayer's wrapper of the platform player: plays through android.media.MediaPlayer.
 */
public class AndroidMediaPlayer extends AbstractMediaPlayer {
    private final MediaPlayer mInternalMediaPlayer = new MediaPlayer();

    public AndroidMediaPlayer() {
        mInternalMediaPlayer.setOnPreparedListener(mp -> notifyOnPrepared());
        mInternalMediaPlayer.setOnCompletionListener(mp -> notifyOnCompletion());
        mInternalMediaPlayer.setOnBufferingUpdateListener((mp, percent) -> notifyOnBufferingUpdate(percent));
        mInternalMediaPlayer.setOnSeekCompleteListener(mp -> notifyOnSeekComplete());
        mInternalMediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> notifyOnVideoSizeChanged(width, height, 1, 1));
        mInternalMediaPlayer.setOnErrorListener((mp, what, extra) -> notifyOnError(what, extra));
        mInternalMediaPlayer.setOnInfoListener((mp, what, extra) -> notifyOnInfo(what, extra));
        mInternalMediaPlayer.setOnTimedTextListener((mp, text) -> notifyOnTimedText(text == null ? null : text.getText()));
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        mInternalMediaPlayer.setDisplay(sh);
    }

    @Override
    public void setSurface(Surface surface) {
        mInternalMediaPlayer.setSurface(surface);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        mInternalMediaPlayer.setDataSource(context, uri, headers);
    }

    @Override
    public void setDataSource(String path) throws IOException {
        mInternalMediaPlayer.setDataSource(path);
    }

    @Override
    public void prepareAsync() {
        mInternalMediaPlayer.prepareAsync();
    }

    @Override
    public void start() {
        mInternalMediaPlayer.start();
    }

    @Override
    public void stop() {
        mInternalMediaPlayer.stop();
    }

    @Override
    public void pause() {
        mInternalMediaPlayer.pause();
    }

    @Override
    public boolean isPlaying() {
        return mInternalMediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(int msec) {
        mInternalMediaPlayer.seekTo(msec);
    }

    /**
     * On a player in a bad state, such as one already released, the platform call throws
     * IllegalStateException here; ijkplayer's wrapper catches it in this getter and in getDuration
     * and returns 0.
     */
    @Override
    public long getCurrentPosition() {
        return mInternalMediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mInternalMediaPlayer.getDuration();
    }

    @Override
    public int getVideoWidth() {
        return mInternalMediaPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mInternalMediaPlayer.getVideoHeight();
    }

    @Override
    public int getVideoSarNum() {
        return 1;
    }

    @Override
    public int getVideoSarDen() {
        return 1;
    }

    @Override
    public void reset() {
        mInternalMediaPlayer.reset();
    }

    @Override
    public void release() {
        mInternalMediaPlayer.release();
    }
}
