package tv.danmaku.ijk.media.example.widget.media;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Stand-in for the ijkplayer example's video view: opens a path in an IjkMediaPlayer, draws it on
 * a TextureRenderView and starts it once prepared if start was asked for. The HUD table shows the
 * player state and the video size.
 */
public class IjkVideoView extends FrameLayout {
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;
    private static final String[] STATE_NAMES = {"error", "idle", "preparing", "prepared", "playing", "paused", "completed"};

    private Uri mUri;
    private IMediaPlayer mMediaPlayer;
    private IRenderView mRenderView;
    private IRenderView.ISurfaceHolder mSurfaceHolder;
    private int mCurrentState = STATE_IDLE;
    private int mTargetState = STATE_IDLE;
    private int mVideoWidth;
    private int mVideoHeight;
    private boolean mHandleResolutionChange;
    private TableLayout mHudView;

    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;

    public IjkVideoView(Context context) {
        super(context);
        init();
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Always a TextureRenderView here, where the ijkplayer example picks a SurfaceView or
        // TextureView render from its settings.
        mRenderView = new TextureRenderView(getContext());
        mRenderView.getView().setLayoutParams(new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(mRenderView.getView());
        mRenderView.addRenderCallback(new IRenderView.IRenderCallback() {
            @Override
            public void onSurfaceCreated(IRenderView.ISurfaceHolder holder, int width, int height) {
                mSurfaceHolder = holder;
                if (mMediaPlayer != null) {
                    holder.bindToMediaPlayer(mMediaPlayer);
                } else {
                    openVideo();
                }
            }

            @Override
            public void onSurfaceChanged(IRenderView.ISurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void onSurfaceDestroyed(IRenderView.ISurfaceHolder holder) {
                mSurfaceHolder = null;
                if (mMediaPlayer != null) {
                    mMediaPlayer.setSurface(null);
                }
            }
        });
    }

    public void setRenderViewLayoutParams(FrameLayout.LayoutParams params) {
        mRenderView.getView().setLayoutParams(params);
    }

    public void setDisplayAspectRatio(int aspectRatio) {
        mRenderView.setAspectRatio(aspectRatio);
    }

    /**
     * When on, a size change during playback resizes the render view; otherwise only the size
     * known at prepare is used.
     */
    public void setHandleResolutionChange(boolean handleResolutionChange) {
        mHandleResolutionChange = handleResolutionChange;
    }

    public void setHudView(TableLayout hudView) {
        mHudView = hudView;
        updateHud();
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setVideoPath(String path) {
        mUri = Uri.parse(path);
        openVideo();
        requestLayout();
        invalidate();
    }

    /**
     * Called before and after the previous player is released when a new path opens.
     */
    protected void onStartPreparedRelease() {
    }

    protected void onFinishPreparedRelease() {
    }

    private void openVideo() {
        if (mUri == null || mSurfaceHolder == null) {
            return;
        }
        onStartPreparedRelease();
        release(false);
        onFinishPreparedRelease();

        // Always an IjkMediaPlayer with only start-on-prepared set, where the example can pick the
        // Android or Exo player and sets decoder options from its settings; this stub also
        // requests no audio focus before opening.
        IjkMediaPlayer player = new IjkMediaPlayer(false);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
        // Unlike the example, no saved seek position is applied here, and shouldWaitForResize
        // isn't checked before starting, so playback may start before the surface has the video's
        // size.
        player.setOnPreparedListener(mp -> {
            mCurrentState = STATE_PREPARED;
            mVideoWidth = mp.getVideoWidth();
            mVideoHeight = mp.getVideoHeight();
            mRenderView.setVideoSize(mVideoWidth, mVideoHeight);
            mRenderView.setVideoSampleAspectRatio(mp.getVideoSarNum(), mp.getVideoSarDen());
            updateHud();
            if (mTargetState == STATE_PLAYING) {
                start();
            }
        });
        player.setOnVideoSizeChangedListener((mp, width, height, sarNum, sarDen) -> {
            boolean first = mVideoWidth == 0 || mVideoHeight == 0;
            mVideoWidth = width;
            mVideoHeight = height;
            if (first || mHandleResolutionChange) {
                mRenderView.setVideoSize(width, height);
                mRenderView.setVideoSampleAspectRatio(sarNum, sarDen);
            }
            updateHud();
        });
        player.setOnCompletionListener(mp -> {
            mCurrentState = STATE_PLAYBACK_COMPLETED;
            mTargetState = STATE_PLAYBACK_COMPLETED;
            updateHud();
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(mp);
            }
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED) {
                mRenderView.setVideoRotation(extra);
            }
            return mOnInfoListener != null && mOnInfoListener.onInfo(mp, what, extra);
        });
        player.setOnErrorListener((mp, what, extra) -> onError(mp, what, extra));
        mMediaPlayer = player;
        try {
            player.setDataSource(mUri.toString());
            mSurfaceHolder.bindToMediaPlayer(player);
            player.prepareAsync();
            mCurrentState = STATE_PREPARING;
        } catch (Exception e) {
            onError(player, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
        updateHud();
    }

    /**
     * Shows no error dialog and passes on a listener's false, where the example shows a dialog
     * when the listener doesn't handle the error and always returns true.
     */
    private boolean onError(IMediaPlayer mp, int what, int extra) {
        mCurrentState = STATE_ERROR;
        mTargetState = STATE_ERROR;
        updateHud();
        return mOnErrorListener == null || mOnErrorListener.onError(mp, what, extra);
    }

    private boolean isInPlaybackState() {
        return mMediaPlayer != null && mCurrentState != STATE_ERROR && mCurrentState != STATE_IDLE
                && mCurrentState != STATE_PREPARING;
    }

    public void start() {
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
            updateHud();
        }
        mTargetState = STATE_PLAYING;
    }

    public void pause() {
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentState = STATE_PAUSED;
            updateHud();
        }
        mTargetState = STATE_PAUSED;
    }

    public void stopPlayback() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            mTargetState = STATE_IDLE;
        }
    }

    private void release(boolean clearTargetState) {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            if (clearTargetState) {
                mTargetState = STATE_IDLE;
            }
        }
    }

    private void updateHud() {
        final TableLayout hud = mHudView;
        if (hud == null) {
            return;
        }
        // The example's HUD fills in decoder, frame rate and bit rates through its own holder;
        // this stub shows only the state and the size.
        final String state = STATE_NAMES[mCurrentState + 1];
        final String size = mVideoWidth + " x " + mVideoHeight;
        hud.post(() -> {
            hud.removeAllViews();
            addHudRow(hud, "state", state);
            addHudRow(hud, "size", size);
        });
    }

    private static void addHudRow(TableLayout hud, String name, String value) {
        TableRow row = new TableRow(hud.getContext());
        TextView nameView = new TextView(hud.getContext());
        nameView.setText(name);
        TextView valueView = new TextView(hud.getContext());
        valueView.setText(value);
        valueView.setPadding(16, 0, 0, 0);
        row.addView(nameView);
        row.addView(valueView);
        hud.addView(row);
    }
}
