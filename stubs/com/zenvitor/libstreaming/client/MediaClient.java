/*
 * Keeps its settings in one RESCoreParameters shared with the video client, so prepare must run
 * first: it builds the video client and the rate controller that the preview, streaming, camera
 * and bitrate calls use. Starting the stream hands the video client a sink that only adds up FLV
 * data sizes under this object's lock, reports CONNECTING and CONNECTED back to back, and posts a
 * status task on the main looper. Each second that task turns the counted bytes into a bit rate
 * (250000 bytes give 2000000), clears the count, feeds the rate controller and the status
 * listener, and posts itself again until stopStreaming removes it.
 */
package com.zenvitor.libstreaming.client;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;

import java.net.InetAddress;
import java.net.URI;

import com.zenvitor.libstreaming.core.RateController;
import com.zenvitor.libstreaming.core.listener.StreamStatusListener;
import com.zenvitor.libstreaming.core.listener.StreamingStateChangedListener;
import com.zenvitor.libstreaming.core.listener.VideoChangeListener;
import com.zenvitor.libstreaming.filter.hardvideofilter.BaseHardVideoFilter;
import com.zenvitor.libstreaming.model.MediaConfig;
import com.zenvitor.libstreaming.model.RESCoreParameters;
import com.zenvitor.libstreaming.model.Size;
import com.zenvitor.libstreaming.model.StreamStatus;
import com.zenvitor.libstreaming.model.StreamingState;
import com.zenvitor.libstreaming.rtmp.RESFlvDataCollector;

/**
 * Stand-in for the streaming device boundary: the camera, the microphone, the x264 encoder natives
 * and the RTMP sender, none of which this machine has. It keeps every setting, builds the
 * project's video client (video core, MediaCodec encoder, FLV packing) and rate control, and
 * reports state, sizes and a once-a-second stream status to its listeners. No camera frame ever
 * arrives, and the RTMP side is a sink: it reports CONNECTED for any URL, counts the FLV data it
 * is given and sends nothing.
 */
public class MediaClient {
    private static final long STATUS_INTERVAL_MS = 1000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final RESCoreParameters coreParameters = new RESCoreParameters();
    private RESVideoClient videoClient;
    private RateController rateController;
    private BaseHardVideoFilter hardVideoFilter;
    private boolean hardVideoMirror;
    private boolean recordingAudio;
    private boolean streaming;
    private long videoBytesInWindow;

    private VideoChangeListener videoChangeListener;
    private StreamingStateChangedListener streamingStateChangedListener;
    private StreamStatusListener streamStatusListener;
    private PreviewListener previewListener;

    private final RESFlvDataCollector sink = (flvData, type) -> {
        synchronized (MediaClient.this) {
            videoBytesInWindow += flvData.size;
        }
    };

    private final Runnable statusRunnable = new Runnable() {
        @Override
        public void run() {
            StreamStatus status = new StreamStatus();
            synchronized (MediaClient.this) {
                status.videoBitrate = (int) (videoBytesInWindow * 8 * 1000 / STATUS_INTERVAL_MS);
                videoBytesInWindow = 0;
            }
            status.videoFps = videoClient.getDrawFrameRate();
            status.totalAVBitrate = status.videoBitrate + status.audioBitrate;
            // Nothing ever waits to be sent.
            status.bufferFreePercent = 1f;
            rateController.update(status);
            if (streamStatusListener != null) {
                streamStatusListener.onStreamStatus(status);
            }
            mainHandler.postDelayed(this, STATUS_INTERVAL_MS);
        }
    };

    public MediaClient(Context context) {
    }

    public boolean prepare(MediaConfig mediaConfig) {
        videoClient = new RESVideoClient(coreParameters);
        if (!videoClient.prepare(mediaConfig)) {
            return false;
        }
        rateController = new RateController(videoClient, coreParameters.mediacdoecAVCBitRate,
                coreParameters.videoFPS, coreParameters.mediacdoecAVCBitRate);
        return true;
    }

    public Size getVideoSize() {
        return new Size(coreParameters.encodeWidth, coreParameters.encodeHeight);
    }

    public void startPreview(SurfaceTexture surfaceTexture, int width, int height) {
        videoClient.startPreview(surfaceTexture, width, height);
        if (previewListener != null) {
            previewListener.onPreviewStarted(width, height);
        }
    }

    public void updatePreview(int width, int height) {
        videoClient.updatePreview(width, height);
    }

    public void stopPreview(boolean releaseTexture) {
        videoClient.stopPreview(releaseTexture);
        if (previewListener != null) {
            previewListener.onPreviewStopped();
        }
    }

    public void setVideoChangeListener(VideoChangeListener listener) {
        videoChangeListener = listener;
    }

    public void setStreamingStateChangedListener(StreamingStateChangedListener listener) {
        streamingStateChangedListener = listener;
    }

    public void setStreamStatusListener(StreamStatusListener listener) {
        streamStatusListener = listener;
    }

    public void setPreviewListener(PreviewListener listener) {
        previewListener = listener;
    }

    public void setRateControlBitrateRange(int maxBitrate, int minBitrate) {
        rateController.setBitrateRange(maxBitrate, minBitrate);
    }

    /**
     * Kept for the camera's GL pass, which this machine never runs.
     */
    public void setHardVideoFilter(BaseHardVideoFilter filter) {
        hardVideoFilter = filter;
    }

    public void setHardVideoMirror(boolean mirror) {
        hardVideoMirror = mirror;
        coreParameters.frontCameraRemoteMirror = mirror;
        coreParameters.backCameraRemoteMirror = mirror;
    }

    public void updateRtmpUrl(String rtmpUrl) {
        coreParameters.rtmpAddr = rtmpUrl;
    }

    public void startAudioRecord() {
        recordingAudio = true;
    }

    public void stopAudioRecord() {
        recordingAudio = false;
    }

    public void startStreaming(long startTime) {
        if (streaming) {
            return;
        }
        if (coreParameters.rtmpAddr == null || !videoClient.startStreaming(sink, startTime)) {
            reportState(StreamingState.IOERROR);
            return;
        }
        streaming = true;
        reportState(StreamingState.CONNECTING);
        reportState(StreamingState.CONNECTED);
        rateController.start();
        mainHandler.postDelayed(statusRunnable, STATUS_INTERVAL_MS);
    }

    public void stopStreaming() {
        if (!streaming) {
            return;
        }
        streaming = false;
        mainHandler.removeCallbacks(statusRunnable);
        rateController.stop();
        videoClient.stopStreaming();
        reportState(StreamingState.STOPPED);
    }

    public void swapCamera() {
        int cameraIndex = coreParameters.cameraIndex == 0 ? 1 : 0;
        videoClient.setCurrentCamera(cameraIndex);
        if (videoChangeListener != null) {
            videoChangeListener.onVideoSizeChanged(coreParameters.encodeWidth, coreParameters.encodeHeight);
        }
    }

    /**
     * The address of the RTMP server named by the URL while streaming to it, else null.
     */
    public String getServerIpAddr() {
        if (!streaming) {
            return null;
        }
        try {
            return InetAddress.getByName(URI.create(coreParameters.rtmpAddr).getHost()).getHostAddress();
        } catch (Exception e) {
            return null;
        }
    }

    public void destroy() {
        stopStreaming();
        recordingAudio = false;
        videoClient.destroy();
    }

    private void reportState(StreamingState state) {
        if (streamingStateChangedListener != null) {
            streamingStateChangedListener.onStateChanged(state);
        }
    }

    public interface PreviewListener {
        void onPreviewStarted(int width, int height);

        void onPreviewStopped();
    }
}
