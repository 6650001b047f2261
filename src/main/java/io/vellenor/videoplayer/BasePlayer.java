/*
 * Wraps an ExoPlayer SimpleExoPlayer that plays one URI in a loop on a supplied player view and
 * reports buffering, ready, ended and load-error states to a PlayerCallBack. Each constructor
 * stores the view and callback and then runs initView, which builds the track selector, load
 * control, player and media source; playUri must be called afterwards to seek, prepare and start
 * playback. The class registers itself as the player's event listener and, for HLS only, as the
 * media source's adaptive event listener, so both kinds of events end in the callback methods
 * below. releasePlayer frees the player and drops the callback, after which forwarding stops.
 */
package io.vellenor.videoplayer;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveVideoTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import io.vellenor.videoplayer.View.MyExoPlayerView;

import java.io.IOException;

public class BasePlayer implements AdaptiveMediaSourceEventListener, ExoPlayer.EventListener {

    /**
     * Created in initView; playUri, stop and releasePlayer all act on this one instance.
     */
    private SimpleExoPlayer player;
    /**
     * Only one of the two view fields is set, depending on which constructor ran; initView
     * attaches the player to whichever is non-null.
     */
    private SimpleExoPlayerView simpleExoPlayer;
    private MyExoPlayerView myExoPlayerView;
    /**
     * Wraps videoSource so it repeats; this, not videoSource, is what playUri prepares.
     */
    private LoopingMediaSource loopingVideoSource;//一个或多个源循环播放
    private MediaSource videoSource;
    /**
     * Created in initView with the constructing thread's Looper and handed to the HLS source so
     * its load events are delivered on that thread.
     */
    private Handler mainHandler;
    private PlayerCallBack playerCallBack;

    public BasePlayer(Context context, MyExoPlayerView myExoPlayerView, Uri uri, PlayerCallBack playerCallBack, final int type,String userAgent) {
        this.myExoPlayerView = myExoPlayerView;
        this.playerCallBack = playerCallBack;
        initView(context, uri, type,userAgent);
    }

    /**
     * Same as the constructor above, but passes "default" as the application name used to build
     * the user agent.
     */
    @Deprecated
    public BasePlayer(Context context, MyExoPlayerView myExoPlayerView, Uri uri, PlayerCallBack playerCallBack, final int type) {
        this.myExoPlayerView = myExoPlayerView;
        this.playerCallBack = playerCallBack;
        initView(context, uri, type,"default");
    }

    public BasePlayer(Context context, SimpleExoPlayerView simpleExoPlayer, Uri uri, PlayerCallBack playerCallBack, final int type,String userAgent) {
        this.simpleExoPlayer = simpleExoPlayer;
        this.playerCallBack = playerCallBack;
        initView(context, uri, type,userAgent);
    }

    @Deprecated
    public BasePlayer(Context context, SimpleExoPlayerView simpleExoPlayer, Uri uri, PlayerCallBack playerCallBack, final int type) {
        this.simpleExoPlayer = simpleExoPlayer;
        this.playerCallBack = playerCallBack;
        initView(context, uri, type,"default");
    }


    /**
     * Builds the playback pipeline in order: track selector and load control first, since the
     * player factory needs them, then the player, then the media source chosen by type.
     */
    private void initView(Context context, Uri uri, final int type,String userAgent) {
        mainHandler = new Handler();
        // 1. Create a default TrackSelector  DefaultTrackSelector轨道选择器
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // The bandwidth meter feeds adaptive video track selection, which picks among variants by
        // measured throughput.
        AdaptiveVideoTrackSelection.Factory videoSelectionFactory = new AdaptiveVideoTrackSelection.Factory(bandwidthMeter);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoSelectionFactory);
        System.out.println("BasePlayer \u521b\u5efa\u4e00\u4e2a\u9ed8\u8ba4TrackSelector");
        //为ExoPlayer创建一个默认的LoadControl
        DefaultLoadControl loadControl = new DefaultLoadControl();
        System.out.println("BasePlayer \u521b\u5efa\u4e00\u4e2a\u9ed8\u8ba4LoadControl");

        // 2. Create the player SimpleExoPlayer
        player = ExoPlayerFactory.newSimpleInstance(context, trackSelector, loadControl);
        // Each constructor sets only one view field, so this attaches the player to the view that
        // was passed in.
        if (myExoPlayerView == null)
            simpleExoPlayer.setPlayer(player);
        else
            myExoPlayerView.setPlayer(player);
        // Produces DataSource instances through which media data is loaded.
        // 创建通过哪能加载媒体数据的DataSource示例。
        // factory通过dataSource创建MediaSource
        DefaultBandwidthMeter dataSourceBandwidthMeter = new DefaultBandwidthMeter();

        // 2 表示 HLS 流
        if (type == 2) {
            // For HLS the data is loaded over HTTP through this factory, which sends a user agent
            // built from the given name.
            DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory(
                    Util.getUserAgent(context, userAgent), dataSourceBandwidthMeter);
            // Passing mainHandler and this registers the adaptive event listener, so the onLoad*,
            // onUpstreamDiscarded and onDownstreamFormatChanged callbacks, including the error
            // forwarding in onLoadError, fire only for HLS streams; any type other than 2 takes
            // the else branch.
            videoSource = new HlsMediaSource(uri, dataSourceFactory, 5, mainHandler, this);
        } else {
            // This is the MediaSource representing the media to be played.
            // 正在播放的多媒体
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context,
                    Util.getUserAgent(context, userAgent), dataSourceBandwidthMeter);
            // Produces Extractor instances for parsing the media data.
            //多媒提取器厂库
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            // The two nulls give no event handler or listener, so none of the adaptive load
            // callbacks in this class fire for non-HLS media.
            videoSource = new ExtractorMediaSource(uri, dataSourceFactory, extractorsFactory, null, null);
        }
        System.out.println("BasePlayer playUri=========play" + uri);

        //循环播放的媒体源
        loopingVideoSource = new LoopingMediaSource(videoSource);

        // Routes audio to the music stream, so the media volume controls apply.
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);

        // Registers this class for player events; without it onPlayerStateChanged and the callback
        // forwarding in it never run.
        player.addListener(this);
    }


    /**
     * Seeks, prepares and starts in that order: the seek made before prepare sets the starting
     * window and offset, prepare begins loading the looping source, and setPlayWhenReady(true)
     * lets playback begin as soon as the player reaches STATE_READY.
     */
    public void playUri() {
        System.out.println("BasePlayer playUri=========playUri");
        player.seekTo(0, 1103L);//long windowPositionMs当前播放媒体的位置 设置初始位置
        player.prepare(loopingVideoSource);//准备播放资源
        player.setPlayWhenReady(true);//再准备就绪时立即开始播放

    }

    /**
     * Stops playback while keeping the player instance, so playUri can prepare it again.
     */
    public void stop() {
        player.stop();
    }

    //释放播放器和所有占用的资源
    public void releasePlayer() {
        // The player is released but the field keeps its reference; mainHandler and playerCallBack
        // are cleared, and the null checks before every callback call make later events only log
        // without forwarding.
        if (player != null) {
            player.release();
            System.out.println("BasePlayer playUri=========releasePlayer");
        }
        if (mainHandler != null) {
            System.out.println("BasePlayer playUri=========releasemainHandler");
            mainHandler = null;
        }
        if (playerCallBack != null) {
            System.out.println("BasePlayer playUri=========releaseplayerCallBack");
            playerCallBack = null;
        }
    }

    /**
     * 加载
     */
    @Override
    public void onLoadStarted(DataSpec dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs) {
        System.out.println("BasePlayer onLoadStarted=========");
    }

    /**
     * 完成加载
     */
    @Override
    public void onLoadCompleted(DataSpec dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {
        System.out.println("BasePlayer onLoadCompleted=========");
    }

    /**
     * 加载取消
     */
    @Override
    public void onLoadCanceled(DataSpec dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {
        //播放器已取消
        System.out.println("BasePlayer onLoadCanceled=========");
    }

    /**
     * 加载错误方法
     */
    @Override
    public void onLoadError(DataSpec dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded, IOException error, boolean wasCanceled) {
        //播放器加载错误
        System.out.println("BasePlayer onLoadCanceled=========");
        // Guarded because releasePlayer clears playerCallBack while the source may still report
        // events.
        if (playerCallBack != null) {
            playerCallBack.setPlayerLoadError();
        }
    }

    @Override
    public void onUpstreamDiscarded(int trackType, long mediaStartTimeMs, long mediaEndTimeMs) {
        System.out.println("BasePlayer onUpstreamDiscarded=========");
    }

    @Override
    public void onDownstreamFormatChanged(int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaTimeMs) {
        System.out.println("BasePlayer onDownstreamFormatChanged=========");
    }

    /**
     * 初始时间线
     */
    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
        System.out.println("BasePlayer onTimelineChanged=========");
    }

    /**
     * 轨道变化
     */
    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        System.out.println("BasePlayer onTracksChanged=========");
    }

    /**
     * 加载变化
     */
    @Override
    public void onLoadingChanged(boolean isLoading) {
        System.out.println("BasePlayer onLoadingChanged=========");
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        System.out.println("BasePlayer onPlayerStateChanged=========playbackState==" + playbackState);
        // Maps ExoPlayer states to callback methods: READY to setPlayerStateReady, BUFFERING to
        // setPlayerLoading, ENDED to setPlayerStateEnded; STATE_IDLE falls to default and is
        // ignored. For example, a network stall drives BUFFERING then READY, giving
        // setPlayerLoading followed by setPlayerStateReady.
        switch (playbackState) {

            case ExoPlayer.STATE_READY://缓存完毕，准备就绪。
                if (playerCallBack != null) {
                    playerCallBack.setPlayerStateReady();
                }
                break;

            case ExoPlayer.STATE_BUFFERING://缓存中
                if (playerCallBack != null) {
                    playerCallBack.setPlayerLoading();
                }
                break;
            case ExoPlayer.STATE_ENDED://结束
                if (playerCallBack != null) {
                    playerCallBack.setPlayerStateEnded();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Playback errors are only logged here; the callback hears of errors solely through
        // onLoadError.
        System.out.println("BasePlayer onPlayerError=========" + error.getMessage());
    }

    @Override
    public void onPositionDiscontinuity() {
        System.out.println("BasePlayer onPositionDiscontinuity=========");
    }


}
