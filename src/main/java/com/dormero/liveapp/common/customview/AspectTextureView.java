/*
 * Sizes a TextureView to a target aspect ratio, centers it in its parent, and uses it to host a
 * MediaClient camera preview and RTMP stream. startPreview builds the MediaConfig, prepares the
 * client, picks a hard video filter and registers the listeners. The SurfaceTextureListener
 * callbacks then start, resize and stop the preview as the surface appears, changes and goes away.
 * The client's video size callback feeds setAspectRatio, and onMeasure and layout use that ratio
 * to crop or fit the view. startStreaming saves the URL and sets a published flag; a disconnect,
 * an IO error or error code 9 stops the stream and posts a delayed restart on the MessageHandler.
 */
package com.dormero.liveapp.common.customview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.EGLContext;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

import com.faceunity.beautycontrolview.FURenderer;
import com.zenvitor.libstreaming.client.MediaClient;
import com.zenvitor.libstreaming.core.listener.StreamStatusListener;
import com.zenvitor.libstreaming.core.listener.StreamingStateChangedListener;
import com.zenvitor.libstreaming.core.listener.VideoChangeListener;
import com.zenvitor.libstreaming.filter.hardvideofilter.BaseHardVideoFilter;
import com.zenvitor.libstreaming.filter.magicfilter.advanced.BeautyFilter;
import com.zenvitor.libstreaming.model.MediaConfig;
import com.zenvitor.libstreaming.model.Size;
import com.zenvitor.libstreaming.model.StreamingState;
import com.dormero.liveapp.filter.FUFilter;
import com.dormero.liveapp.modules.im.MessageHandler;
import com.dormero.liveapp.util.Logs;
import com.dormero.liveapp.util.SpUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class AspectTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    public static final int MODE_FITXY = 0;
    public static final int MODE_INSIDE = 1;
    public static final int MODE_OUTSIDE = 2;

    private static final String TAG = AspectTextureView.class.getSimpleName();
    /**
     * Width divided by height. Any value not above zero leaves measuring to the superclass, and
     * the initial -1 means nothing is forced until a ratio is set.
     */
    private double mTargetAspect = -1.0;
    /**
     * The default, OUTSIDE, fills the parent and crops the overflow; INSIDE fits within the
     * measured box.
     */
    private int mAspectMode = MODE_OUTSIDE;

    /**
     * Value passed to the next setMirror call; it is flipped after each call.
     */
    private boolean mIsMirror;
    private MediaClient mMediaClient;
    private MediaConfig mMediaConfig;

    /**
     * Filter handed to the client; it is created only while null, so later startPreview calls
     * reuse it.
     */
    private BaseHardVideoFilter mFUFilter;


    private IVideoCaptureListener mVideoCaptureListener;
    private IVideoInfoListener mVideoInfoListener;


    public AspectTextureView(Context context) {
        super(context);
        init();
    }

    public AspectTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AspectTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Logs.d("Vince", "init aspect texture view");
        mHandler = new MessageHandler();
    }

    /**
     * A ratio of zero passes these checks but turns off the resize in onMeasure. Layout is
     * requested only when the mode or the ratio actually changes, so repeated identical calls from
     * the video size callback cause no relayout.
     */
    public void setAspectRatio(int mode, double aspectRatio) {
        if (mode != MODE_INSIDE && mode != MODE_OUTSIDE && mode != MODE_FITXY) {
            throw new IllegalArgumentException("illegal mode");
        }
        if (aspectRatio < 0.0) {
            throw new IllegalArgumentException("illegal aspect ratio");
        }
        if (mTargetAspect != aspectRatio || mAspectMode != mode) {
            mTargetAspect = aspectRatio;
            mAspectMode = mode;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mTargetAspect > 0.0) {
            int vWidth = MeasureSpec.getSize(widthMeasureSpec);
            int vHeight = MeasureSpec.getSize(heightMeasureSpec);
            // limit one side to aspect ratio.
            double viewAspect = (double) vWidth / vHeight;
            // Relative mismatch between the wanted and the current ratio. Example: a 1080x1920
            // spec gives 0.5625, and a target of 0.75 gives 0.75/0.5625 - 1 ≈ 0.333, so the view
            // is too narrow. Differences of 1% or less are left alone.
            double changePerc = mTargetAspect / viewAspect - 1.0;
            if (Math.abs(changePerc) > 0.01) {
                if (mAspectMode != MODE_FITXY) { // fix one side.
                    // INSIDE shrinks one side: with the numbers above, the height becomes
                    // 1080/0.75 = 1440 and the width stays 1080, so the box fits inside the spec.
                    if (mAspectMode == MODE_INSIDE) {
                        if (changePerc > 0.0) {
                            vHeight = (int) (vWidth / mTargetAspect);
                        } else {
                            vWidth = (int) (vHeight * mTargetAspect);
                        }
                    } else if (mAspectMode == MODE_OUTSIDE) {
                        // OUTSIDE grows one side instead: the width becomes 1920*0.75 = 1440 and
                        // the height stays 1920, so the view overflows the parent and layout
                        // centers it, cropping equally on both sides.
                        if (changePerc > 0.0) {
                            vWidth = (int) (vHeight * mTargetAspect);
                        } else {
                            vHeight = (int) (vWidth / mTargetAspect);
                        }
                    }
                    // EXACTLY makes the superclass take the adjusted size instead of the limits of
                    // the original spec.
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(vWidth, MeasureSpec.EXACTLY);
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(vHeight, MeasureSpec.EXACTLY);
                } // else, ignore for fitxy.
            } // else, ignore for no distortion.
        } // else, ignore for missing aspect ratio.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    @Override
    public void layout(int l, int t, int r, int b) {
        // Ignores the left and top chosen by the parent and centers the measured size within the
        // parent's measured size. The offsets go negative when the view is larger than the parent,
        // as it is in OUTSIDE mode.
        View parent = (View) this.getParent();
        if (parent != null) {
            int width = parent.getMeasuredWidth();
            int height = parent.getMeasuredHeight();

            int mw = this.getMeasuredWidth();
            int mh = this.getMeasuredHeight();

            // 计算偏移量，使之能够居中
            t = (height - mh) / 2;
            l = (width - mw) / 2;
            // The same offsets are added to the incoming right and bottom edges.
            r += l;
            b += t;
        }
        super.layout(l, t, r, b);
    }

    /**-------------------------视频推流相关-----------------------**/

    private VideoChangeListener videoSizeChangeListener = new VideoChangeListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {
            // Keeps the view's ratio in step with the video size the client reports, always in
            // OUTSIDE mode.
            setAspectRatio(MODE_OUTSIDE, (double) width / height);
        }
    };

    private StreamStatusListener streamStatusCallback = status -> {
        if (mVideoInfoListener != null){
            // Both bitrates are divided by 1024 before reporting, and the second argument is the
            // combined audio and video rate, not video alone. Nothing is reported until a listener
            // is set.
            mVideoInfoListener.onInfo((int) status.videoFps, status.totalAVBitrate / 1024, status.audioBitrate / 1024);
        }
    };

    private StreamingStateChangedListener streamingStateChangedListener = new StreamingStateChangedListener() {
        @Override
        public void onStateChanged(StreamingState state) {
            switch (state) {
                case CONNECTED:
                    Logs.d("Vince", "CONNECTED");
                    if (mHandler != null) {
                        // A successful connect cancels any pending restart posted by
                        // startReconnect.
                        mHandler.removeCallbacks(mRestartStreamingRunnable);
                    }
                    break;
                case DISCONNECTED:
                    Logs.d("Vince", "DISCONNECTED");
                    // Disconnect and IO error both go through startReconnect, which acts only
                    // while a stream is published.
                    startReconnect(state.ordinal());
                    break;
                case IOERROR:
                    Logs.d("Vince", "onStateChanged", "onStateChanged state: io error");
                    startReconnect(state.ordinal());
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onError(int errorCode) {
            Logs.d("Vince", "onError", "errorCode: " + errorCode);
            // Only this error code triggers a reconnect; any other code is just logged.
            if (errorCode == 9) {
                startReconnect(errorCode);
            }
        }
    };

    private MessageHandler mHandler;
    private String mRtmpUrl;
    private boolean mIsPublishedStream;

    /**
     * Reuses the URL saved by the most recent startStreaming call.
     */
    private Runnable mRestartStreamingRunnable = new Runnable() {
        @Override
        public void run() {
            Logs.d("Vince", "rtmp url: " + mRtmpUrl);
            startStreaming(mRtmpUrl);
        }
    };

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (mMediaClient != null) {
            // Fires when the surface appears after startPreview; if the surface already existed,
            // startPreview starts the preview itself.
            mMediaClient.startPreview(surface, width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (mMediaClient != null) {
            mMediaClient.updatePreview(width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mMediaClient != null) {
            mMediaClient.stopPreview(true);
        }
        // Returning false tells the TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    public void setVideoCaptureListener(IVideoCaptureListener listener) {
        this.mVideoCaptureListener = listener;
    }

    public interface IVideoCaptureListener {
        void onTextureFrameCaptured(int textureId, int width, int height, EGLContext eglContext,
                                    float[] matrix, int deviceOrientation, long timestamp);
    }

    /**
     * Must run before startStreaming, which does nothing while the client is null. Each call
     * creates a new MediaClient and a new config.
     */
    public void startPreview(FURenderer fuRenderer) {
        setKeepScreenOn(true);
        // Registered before the client exists, so each callback checks for null until the client
        // is created.
        setSurfaceTextureListener(this);
        mMediaClient = new MediaClient(getContext());
        mMediaConfig = MediaConfig.obtain();

        mMediaConfig.setPushMode(17);
        mMediaConfig.setFilterMode(1);
        mMediaConfig.setEncodeMode(1);
        mMediaConfig.setTargetVideoSize(new Size(1280, 720));
        mMediaConfig.setEncodeVideoSize(new Size(352, 624));
        mMediaConfig.setBitRate(800 * 1024);
        mMediaConfig.setVideoFPS(24);
        mMediaConfig.setRenderingMode(2);
        mMediaConfig.setDefaultCamera(1);
        mMediaConfig.setBackCameraRemoteMirror(false);
        mMediaConfig.setFrontCameraRemoteMirror(false);
        // Needs mMediaConfig, so it must follow obtain and come before prepare.
        updateMediaCameraConfig();

        // If prepare fails, no listeners, filter or preview are set up.
        if (mMediaClient.prepare(mMediaConfig)) {
            mMediaClient.setVideoChangeListener(videoSizeChangeListener);
            Size videoSize = mMediaClient.getVideoSize();
            setAspectRatio(MODE_OUTSIDE, (double) videoSize.getWidth() / videoSize.getHeight());
            // The first call passes false, since mIsMirror starts false, and leaves the flag true.
            setMirror();
            // The preference defaults to true. If it is on and no renderer is given, the filter
            // stays null unless an earlier call created one. Because a filter is only created
            // while the field is null, the first one chosen stays even if the preference changes.
            if (SpUtil.getBooleanValue("ENABLE_FACE_UNITY", true)){
                if (mFUFilter == null && fuRenderer != null) {
                    mFUFilter = new FUFilter(getContext(), fuRenderer);
                }
            }else {
                if (mFUFilter == null){
                    mFUFilter = new BeautyFilter(getContext(), true);
                }
            }


            mMediaClient.setStreamingStateChangedListener(streamingStateChangedListener);
            mMediaClient.setStreamStatusListener(streamStatusCallback);
            mMediaClient.setRateControlBitrateRange(800 * 1024, 400 * 1024);
            mMediaClient.setHardVideoFilter(mFUFilter);
            // onSurfaceTextureAvailable does not fire again for a surface that already exists, so
            // the preview is started directly here.
            if (isAvailable()) {
                mMediaClient.startPreview(getSurfaceTexture(), getWidth(), getHeight());
            }
        }
    }

    public void startStreaming(String rtmpUrl) {
        // An empty URL or a missing client skips starting and leaves the published flag as it was,
        // but the URL is still stored for later restarts.
        if (mMediaClient != null && !TextUtils.isEmpty(rtmpUrl)) {
            mMediaClient.updateRtmpUrl(rtmpUrl);
            mMediaClient.startAudioRecord();
            mMediaClient.startStreaming(System.currentTimeMillis());
            mIsPublishedStream = true;
        }
        mRtmpUrl = rtmpUrl;
    }

    public void swapCamera() {
        if (mMediaClient != null) {
            mMediaClient.swapCamera();
        }
    }

    public String getServerIp() {
        String ip = null;
        try {
            // Any exception, including the one from a null client before startPreview, yields
            // null.
            ip = mMediaClient.getServerIpAddr();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ip;
    }


    /**
     * Applies the current flag and then inverts it, so successive calls alternate between the two
     * states.
     */
    public void setMirror() {
        if (mMediaClient != null) {
            mMediaClient.setHardVideoMirror(mIsMirror);
            mIsMirror = !mIsMirror;
        }
    }

    public void stopStreaming() {
        if (mMediaClient != null) {
            mMediaClient.setPreviewListener(null);
            mMediaClient.stopStreaming();
            mMediaClient.stopPreview(false);
            mMediaClient.stopAudioRecord();
        }
        // Cancelling the pending restart and clearing the flag keep a queued reconnect from
        // starting the stream again.
        if (mHandler != null) {
            mHandler.removeCallbacks(mRestartStreamingRunnable);
        }
        mIsPublishedStream = false;
    }

    /**
     * After this the handler is null, so the state listener and startReconnect skip their handler
     * calls. The client is destroyed, but the field still holds it.
     */
    public void destroy() {
        if (mMediaClient != null) {
            mMediaClient.destroy();
        }
        if (mHandler != null) {
            mHandler.closeHandler();
        }
        mHandler = null;
    }

    private void updateMediaCameraConfig() {
        int frontOrientation;
        int backOrientation;

        // One CameraInfo is used for both cameras. If either query throws, both orientations fall
        // back to 90.
        try {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, cameraInfo);
            frontOrientation = cameraInfo.orientation;
            Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, cameraInfo);
            backOrientation = cameraInfo.orientation;
        } catch (RuntimeException e) {
            e.printStackTrace();
            backOrientation = 90;
            frontOrientation = 90;
        }

        Configuration configuration = getResources().getConfiguration();
        boolean isPortrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT;

        // The direction flags depend on the screen orientation and on whether each sensor reports
        // 90. The front camera always gets an extra bit 1 OR'd in.
        if (isPortrait) {
            mMediaConfig.setFrontCameraDirectionMode(1 | (frontOrientation == 90 ? 128 : 32));
            mMediaConfig.setBackCameraDirectionMode(backOrientation == 90 ? 32 : 128);
        } else {
            mMediaConfig.setBackCameraDirectionMode(backOrientation == 90 ? 16 : 64);
            mMediaConfig.setFrontCameraDirectionMode(1 | (frontOrientation == 90 ? 64 : 16));
        }
    }

    /**
     * Receives the frame rate and the bitrates from streamStatusCallback.
     */
    public interface IVideoInfoListener{
        void onInfo(int fps, int videoKbps, int audioKbps);
    }

    public void setVideoInfoListener(IVideoInfoListener listener){
        mVideoInfoListener = listener;
    }

    private static void Logs(String tag, String method, String msg){
        Logs.d(tag, method, msg);
    }

    /**
     * Scans each line of /proc/cpuinfo case-insensitively and returns false at the first line
     * containing any of the listed words. It returns true when the file is missing, cannot be
     * read, or has no match.
     */
    private boolean isSuitableHardwareEncode() {
        boolean isSupport = true;
        if (new File("/proc/cpuinfo").exists()) {
            try {
                BufferedReader br = new BufferedReader(
                        new FileReader(new File("/proc/cpuinfo")));
                String aLine;
                while ((aLine = br.readLine()) != null) {
                    if (aLine.toLowerCase().contains("intel")
                            || aLine.toLowerCase().contains("kirin")
                            || aLine.toLowerCase().contains("placeholder")) {
                        isSupport = false;
                        break;
                    }
                }
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return isSupport;
    }

    /**
     * Synchronized so that overlapping error callbacks do not both stop and repost. Clearing the
     * flag makes later calls do nothing until startStreaming sets it again, so one outage queues
     * one restart. If the client is null, the flag stays set.
     */
    private synchronized void startReconnect(int errCode){
        Logs.d("Vince", "startReconnect: " + mIsPublishedStream);
        if (mIsPublishedStream) {
            if (mMediaClient != null) {
                mMediaClient.stopStreaming();
                mIsPublishedStream = false;
            }
            if (mHandler != null) {
                // The restart runs 3000 ms later on the handler unless CONNECTED or stopStreaming
                // removes it first.
                mHandler.postDelayed(mRestartStreamingRunnable, 3 * 1000);
            }
        }
    }

}
