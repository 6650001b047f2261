/*
 * Frames flow from queueVideo, which copies each one into queuedFrame and posts at most one
 * message, to drawFrame on the filter HandlerThread. drawFrame filters the frame, draws it to the
 * preview or a screenshot, and hands it to the encoder when streaming is on and the rate gate
 * allows. syncFrame guards the queued frame and the handler, syncOp guards the encoder and
 * streaming state, syncPreview guards the surface and screenshot listener, and filterLock guards
 * the filter. init and initCoreParameter must run first, because the format and the buffers are
 * sized from the encode size; until the buffers and the handler exist, queueVideo drops frames.
 */
package com.zenvitor.libstreaming.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.view.Surface;

import com.zenvitor.libstreaming.core.listener.ScreenShotListener;
import com.zenvitor.libstreaming.filter.softvideofilter.BaseSoftVideoFilter;
import com.zenvitor.libstreaming.model.MediaConfig;
import com.zenvitor.libstreaming.model.RESCoreParameters;
import com.zenvitor.libstreaming.rtmp.RESFlvDataCollector;
import com.zenvitor.libstreaming.tools.LogTools;

import java.nio.ByteBuffer;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The YUV path of the video cores. NV21 frames of the encode size are queued, run through the soft
 * filter on a worker thread, drawn on the preview surface and, while streaming, fed to a MediaCodec
 * H.264 encoder whose output VideoSenderThread packs as FLV for the collector. Only the newest
 * queued frame is kept while the worker is busy.
 */
class VideoCoreUtils {
    private static final String MIME = MediaFormat.MIMETYPE_VIDEO_AVC;
    private static final int WHAT_FRAME = 1;

    /**
     * Shared settings; this class writes the encode size, bitrate, fps and camera index into them.
     */
    private RESCoreParameters parameters;
    private MediaConfig mediaConfig;

    private final Object syncOp = new Object();
    private final Object syncFrame = new Object();
    private final Object syncPreview = new Object();
    /**
     * A lock object rather than a monitor, so acquireVideoFilter can hold it across calls until
     * releaseVideoFilter.
     */
    private final ReentrantLock filterLock = new ReentrantLock();

    private MediaFormat videoFormat;
    private MediaCodec videoEncoder;
    private VideoSenderThread senderThread;
    /**
     * streaming, streamStartMs and lastEncodedMs are read and written only under syncOp.
     */
    private boolean streaming;
    /**
     * Wall-clock ms passed to startYuvMediaCodecStreaming; encode timestamps are measured from it.
     */
    private long streamStartMs;
    /**
     * Uptime ms of the last encoded frame, used by the rate gate in drawFrame.
     */
    private long lastEncodedMs;

    private HandlerThread filterThread;
    private Handler filterHandler;
    /**
     * Written by queueVideo; drawFrame copies it out under syncFrame, so it can be overwritten
     * while a frame is being filtered.
     */
    private byte[] queuedFrame;
    private byte[] workFrame;
    /**
     * Filter output, used only when onFrame returns true.
     */
    private byte[] filteredFrame;
    /**
     * True while a WHAT_FRAME message is pending, so a burst of frames posts only one message.
     */
    private boolean frameQueued;
    private int sequenceNum;
    private BaseSoftVideoFilter videoFilter;

    private long rateWindowStartMs;
    private int rateWindowFrames;
    private float drawFrameRate;

    private SurfaceTexture previewTexture;
    private Surface previewSurface;
    private int previewWidth;
    private int previewHeight;
    /**
     * Reused conversion buffer, one int per encode pixel.
     */
    private int[] argbFrame;
    /**
     * One-shot; drawPreview clears it when it answers.
     */
    private ScreenShotListener screenShotListener;

    void init(RESCoreParameters parameters, MediaConfig mediaConfig) {
        this.parameters = parameters;
        this.mediaConfig = mediaConfig;
    }

    /**
     * Must run before initVideoMediaCodec and initYuvMediaCodecVideoBuffer, which take the format
     * size and buffer lengths from the encode size set here.
     */
    void initCoreParameter() {
        parameters.videoWidth = mediaConfig.getTargetVideoSize().getWidth();
        parameters.videoHeight = mediaConfig.getTargetVideoSize().getHeight();
        // NV12/NV21 need even sizes.
        parameters.encodeWidth = mediaConfig.getEncodeVideoSize().getWidth() & ~1;
        // Clearing bit 0 rounds down, e.g. 721 becomes 720; the width is rounded the same way.
        parameters.encodeHeight = mediaConfig.getEncodeVideoSize().getHeight() & ~1;
        parameters.videoFPS = mediaConfig.getVideoFPS();
        parameters.mediacdoecAVCBitRate = mediaConfig.getBitRate();
        parameters.encodeMode = mediaConfig.getEncodeMode();
        parameters.cameraIndex = mediaConfig.getDefaultCamera();
        parameters.frontCameraRemoteMirror = mediaConfig.isFrontCameraRemoteMirror();
        parameters.backCameraRemoteMirror = mediaConfig.isBackCameraRemoteMirror();
    }

    void initVideoMediaCodec() {
        // Each start configures the encoder from this format, so later changes to it apply only
        // from the next start.
        videoFormat = MediaFormat.createVideoFormat(MIME, parameters.encodeWidth, parameters.encodeHeight);
        // Semi-planar input, matching the NV12 layout that encode writes.
        videoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
        videoFormat.setInteger(MediaFormat.KEY_BIT_RATE, parameters.mediacdoecAVCBitRate);
        videoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, parameters.videoFPS);
        // This key is in seconds, so a key frame is requested every two seconds.
        videoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 2);
    }

    void initYuvMediaCodecVideoBuffer() {
        // A Y plane plus an interleaved chroma plane of half that size, e.g. 1280x720 gives 921600
        // + 460800 = 1382400 bytes; queueVideo accepts only this length.
        int size = parameters.encodeWidth * parameters.encodeHeight * 3 / 2;
        queuedFrame = new byte[size];
        workFrame = new byte[size];
        filteredFrame = new byte[size];
        argbFrame = new int[parameters.encodeWidth * parameters.encodeHeight];
    }

    void initHandler() {
        filterThread = new HandlerThread("VideoFilterThread");
        filterThread.start();
        // Frames are processed on this thread only, so workFrame, filteredFrame and sequenceNum
        // have a single user.
        filterHandler = new Handler(filterThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == WHAT_FRAME) {
                    drawFrame();
                }
            }
        };
    }

    /**
     * Frames of another length than the encode size are dropped.
     */
    void queueVideo(byte[] frame) {
        synchronized (syncFrame) {
            // Drops frames that arrive before the buffers and handler exist, after
            // destroySoftFilter clears the handler, or at any other size.
            if (filterHandler == null || queuedFrame == null || frame == null || frame.length != queuedFrame.length) {
                return;
            }
            // Overwrites whatever is already queued, so only the newest frame survives.
            System.arraycopy(frame, 0, queuedFrame, 0, frame.length);
            // A message is posted only when none is pending; e.g. three frames that arrive during
            // one draw produce one further draw, of the third frame.
            if (!frameQueued) {
                frameQueued = true;
                filterHandler.sendEmptyMessage(WHAT_FRAME);
            }
        }
    }

    private void drawFrame() {
        synchronized (syncFrame) {
            // Copying under syncFrame and then letting go lets queueVideo refill queuedFrame while
            // this frame is being filtered.
            System.arraycopy(queuedFrame, 0, workFrame, 0, workFrame.length);
            // Cleared after the copy, so the next queueVideo posts a fresh message.
            frameQueued = false;
        }
        countDrawRate();
        long nowMs = SystemClock.uptimeMillis();
        byte[] frame = workFrame;
        // Blocks while another caller holds the filter through acquireVideoFilter, or while
        // setVideoFilter swaps it.
        filterLock.lock();
        try {
            // sequenceNum advances only when a filter is set, because && skips onFrame otherwise.
            if (videoFilter != null && videoFilter.onFrame(workFrame, filteredFrame, nowMs, sequenceNum++)) {
                frame = filteredFrame;
            }
        } finally {
            filterLock.unlock();
        }
        drawPreview(frame);
        // Held during encode so stopYuvMediaCodecStreaming cannot release the encoder in the
        // middle of it.
        synchronized (syncOp) {
            // Frames above the set rate are not encoded.
            if (streaming && nowMs - lastEncodedMs >= 1000 / Math.max(1, parameters.videoFPS)) {
                lastEncodedMs = nowMs;
                // Microseconds since the wall-clock start time, e.g. 1500 ms after start gives
                // 1500000.
                encode(frame, (System.currentTimeMillis() - streamStartMs) * 1000);
            }
        }
    }

    /**
     * Counts frames over a window of at least one second, then sets the rate; e.g. 31 frames over
     * 1020 ms give about 30.4.
     */
    private void countDrawRate() {
        long now = SystemClock.uptimeMillis();
        if (rateWindowStartMs == 0) {
            rateWindowStartMs = now;
        }
        rateWindowFrames++;
        if (now - rateWindowStartMs >= 1000) {
            drawFrameRate = rateWindowFrames * 1000f / (now - rateWindowStartMs);
            rateWindowFrames = 0;
            rateWindowStartMs = now;
        }
    }

    /**
     * The encoder takes NV12, so the V/U pairs of the NV21 chroma plane are swapped.
     */
    private void encode(byte[] nv21, long ptsUs) {
        // A failure is logged and loses only this frame; streaming goes on.
        try {
            // Timeout 0 returns at once; when no input buffer is free, the frame is dropped.
            int index = videoEncoder.dequeueInputBuffer(0);
            if (index < 0) {
                return;
            }
            ByteBuffer input = videoEncoder.getInputBuffer(index);
            int ySize = parameters.encodeWidth * parameters.encodeHeight;
            input.clear();
            input.put(nv21, 0, ySize);
            // Swaps each byte pair, e.g. V0 U0 V1 U1 becomes U0 V0 U1 V1; i + 1 < length stops
            // before an odd trailing byte.
            for (int i = ySize; i + 1 < nv21.length; i += 2) {
                input.put(nv21[i + 1]);
                input.put(nv21[i]);
            }
            videoEncoder.queueInputBuffer(index, 0, nv21.length, ptsUs, 0);
        } catch (Exception e) {
            LogTools.e("VideoCoreUtils, encode failed: " + e);
        }
    }

    boolean startYuvMediaCodecStreaming(RESFlvDataCollector flvDataCollector, long startTime) {
        synchronized (syncOp) {
            // Calling start again does nothing and reports success.
            if (streaming) {
                return true;
            }
            try {
                videoEncoder = MediaCodec.createEncoderByType(MIME);
                // Reads videoFormat, so initVideoMediaCodec must have run; bitrate and fps changes
                // made since then apply here.
                videoEncoder.configure(videoFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                videoEncoder.start();
            } catch (Exception e) {
                LogTools.e("VideoCoreUtils, no H.264 encoder: " + e);
                // Frees a codec that was created before configure or start failed, leaving
                // videoEncoder null.
                releaseEncoder();
                return false;
            }
            streamStartMs = startTime;
            // Reset so the first frame after a start passes the rate gate.
            lastEncodedMs = 0;
            // The sender gets the same codec and start time.
            senderThread = new VideoSenderThread("VideoSenderThread", videoEncoder, flvDataCollector, startTime);
            senderThread.start();
            // Set last, so drawFrame never sees streaming without a started encoder.
            streaming = true;
            return true;
        }
    }

    boolean stopYuvMediaCodecStreaming() {
        synchronized (syncOp) {
            if (!streaming) {
                return true;
            }
            streaming = false;
            // The sender is stopped and joined before releaseEncoder, because it reads from the
            // codec.
            senderThread.quit();
            try {
                senderThread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the encoder is released even when the wait was cut
                // short.
                Thread.currentThread().interrupt();
            }
            senderThread = null;
            releaseEncoder();
            return true;
        }
    }

    private void releaseEncoder() {
        if (videoEncoder != null) {
            try {
                // stop can throw, e.g. for a codec that never started; release still runs.
                videoEncoder.stop();
            } catch (Exception ignored) {
            }
            videoEncoder.release();
            videoEncoder = null;
        }
    }

    void reSetYuvMediaCodecVideoBitrate(int bitrate) {
        synchronized (syncOp) {
            parameters.mediacdoecAVCBitRate = bitrate;
            // Stored in the format so a later start uses it too.
            videoFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
            if (videoEncoder != null) {
                Bundle bundle = new Bundle();
                bundle.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, bitrate);
                // Changes the running encoder without a restart.
                videoEncoder.setParameters(bundle);
            }
        }
    }

    int getVideoBitrate() {
        return parameters.mediacdoecAVCBitRate;
    }

    void reSetVideoFPS(int fps) {
        synchronized (syncOp) {
            // The rate gate in drawFrame uses the new value at once; the encoder's configured rate
            // changes only at the next start.
            parameters.videoFPS = fps;
            videoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, fps);
        }
    }

    float getDrawFrameRate() {
        return drawFrameRate;
    }

    void setCurrentCamera(int cameraIndex) {
        parameters.cameraIndex = cameraIndex;
    }

    /**
     * Holds the filter lock until releaseVideoFilter, so the filter is not swapped or run meanwhile.
     */
    BaseSoftVideoFilter acquireVideoFilter() {
        // Must be released by the same thread; ReentrantLock throws IllegalMonitorStateException
        // otherwise.
        filterLock.lock();
        return videoFilter;
    }

    void releaseVideoFilter() {
        filterLock.unlock();
    }

    void setVideoFilter(BaseSoftVideoFilter filter) {
        filterLock.lock();
        try {
            if (videoFilter != null) {
                // The old filter is destroyed before the new one is initialised, both under the
                // lock, so drawFrame never runs a half-set filter.
                videoFilter.onDestroy();
            }
            videoFilter = filter;
            if (videoFilter != null) {
                // Initialised with the encode size, which matches the length of the frames
                // drawFrame passes.
                videoFilter.onInit(parameters.encodeWidth, parameters.encodeHeight);
            }
        } finally {
            filterLock.unlock();
        }
    }

    void startSoftFilterPreview(SurfaceTexture surfaceTexture, int visualWidth, int visualHeight) {
        synchronized (syncPreview) {
            previewTexture = surfaceTexture;
            previewSurface = new Surface(surfaceTexture);
            previewWidth = visualWidth;
            previewHeight = visualHeight;
        }
    }

    void updateSoftFilterPreview(int visualWidth, int visualHeight) {
        synchronized (syncPreview) {
            previewWidth = visualWidth;
            previewHeight = visualHeight;
        }
    }

    void stopSoftFilterPreview(boolean releaseTexture) {
        synchronized (syncPreview) {
            if (previewSurface != null) {
                previewSurface.release();
                previewSurface = null;
            }
            // With false the texture stays with the caller; destroySoftFilter passes false.
            if (releaseTexture && previewTexture != null) {
                previewTexture.release();
            }
            previewTexture = null;
        }
    }

    /**
     * Answered with the next frame that passes the filter.
     */
    void takeScreenShot(ScreenShotListener listener) {
        synchronized (syncPreview) {
            // A second call before the next frame replaces the first listener, which is then never
            // called.
            screenShotListener = listener;
        }
    }

    private void drawPreview(byte[] nv21) {
        ScreenShotListener shotListener;
        synchronized (syncPreview) {
            // Read and cleared together, so each request is answered once.
            shotListener = screenShotListener;
            screenShotListener = null;
            // Skips the conversion when neither a surface nor a request needs it.
            if (previewSurface == null && shotListener == null) {
                return;
            }
            int width = parameters.encodeWidth;
            int height = parameters.encodeHeight;
            nv21ToArgb(nv21, width, height, argbFrame);
            // A new bitmap is made for each frame; the screenshot listener receives this same
            // object.
            Bitmap bitmap = Bitmap.createBitmap(argbFrame, width, height, Bitmap.Config.ARGB_8888);
            if (previewSurface != null && previewSurface.isValid()) {
                Canvas canvas = previewSurface.lockCanvas(null);
                // Scales the encode-size bitmap to the preview size.
                canvas.drawBitmap(bitmap, null, new Rect(0, 0, previewWidth, previewHeight), null);
                previewSurface.unlockCanvasAndPost(canvas);
            }
            if (shotListener != null) {
                // Runs on the filter thread while syncPreview is held.
                shotListener.onScreenShotResult(bitmap);
            }
        }
    }

    private static void nv21ToArgb(byte[] nv21, int width, int height, int[] argb) {
        int ySize = width * height;
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int y = (nv21[row * width + col] & 0xFF) - 16;
                // Each 2x2 pixel block shares one V,U pair; e.g. with width 8, row 3, col 5 reads
                // ySize + 8 + 4.
                int uvIndex = ySize + (row >> 1) * width + (col & ~1);
                int v = (nv21[uvIndex] & 0xFF) - 128;
                int u = (nv21[uvIndex + 1] & 0xFF) - 128;
                // Fixed point, with factors scaled by 1024 and undone by the shift in clamp; e.g.
                // Y 235 with U and V at 128 gives c = 1192 * 219 = 261048, which shifts to 254 in
                // all three channels.
                int c = 1192 * Math.max(y, 0);
                int r = clamp(c + 1634 * v);
                int g = clamp(c - 833 * v - 400 * u);
                int b = clamp(c + 2066 * u);
                argb[row * width + col] = 0xFF000000 | (r << 16) | (g << 8) | b;
            }
        }
    }

    private static int clamp(int value) {
        // Shifts first, then limits to 0..255; negative sums become 0.
        return Math.min(255, Math.max(0, value >> 10));
    }

    boolean destroySoftFilter() {
        // Streaming stops before the filter is destroyed and the thread quits.
        stopYuvMediaCodecStreaming();
        stopSoftFilterPreview(false);
        setVideoFilter(null);
        synchronized (syncFrame) {
            if (filterThread != null) {
                // quitSafely still delivers messages already due, so a pending drawFrame may run
                // once more with the filter and preview gone; the null handler makes queueVideo
                // drop later frames.
                filterThread.quitSafely();
                filterThread = null;
                filterHandler = null;
            }
        }
        return true;
    }
}
