/*
 * Wraps one video core behind null checks: nothing reaches a core before prepare() builds one, and
 * after destroy() calls fall back to defaults until prepare() runs again. Bitrate and camera
 * changes are written into the shared parameters whether or not a core exists, so a core built
 * later by prepare() starts from them.
 */
package com.zenvitor.libstreaming.client;

import android.graphics.SurfaceTexture;

import com.zenvitor.libstreaming.core.RESSoftVideoCore;
import com.zenvitor.libstreaming.core.RESVideoCore;
import com.zenvitor.libstreaming.model.MediaConfig;
import com.zenvitor.libstreaming.model.RESCoreParameters;
import com.zenvitor.libstreaming.rtmp.RESFlvDataCollector;

/**
 * The video side of a push: owns the video core and keeps the parameters in step with the rates
 * it is given.
 */
public class RESVideoClient {
    private final RESCoreParameters resCoreParameters;
    private RESVideoCore videoCore;

    public RESVideoClient(RESCoreParameters parameters) {
        resCoreParameters = parameters;
    }

    public boolean prepare(MediaConfig mediaConfig) {
        // Each call builds a new software core from the same parameters object, replacing any
        // earlier one.
        videoCore = new RESSoftVideoCore(resCoreParameters);
        return videoCore.prepare(mediaConfig);
    }

    public boolean startStreaming(RESFlvDataCollector flvDataCollector, long startTime) {
        // Returns false before prepare(). stopStreaming below returns true when there is no core,
        // since nothing is running.
        return videoCore != null && videoCore.startStreaming(flvDataCollector, startTime);
    }

    public boolean stopStreaming() {
        return videoCore == null || videoCore.stopStreaming();
    }

    public void startPreview(SurfaceTexture surfaceTexture, int visualWidth, int visualHeight) {
        if (videoCore != null) {
            videoCore.startPreview(surfaceTexture, visualWidth, visualHeight);
        }
    }

    public void updatePreview(int visualWidth, int visualHeight) {
        if (videoCore != null) {
            videoCore.updatePreview(visualWidth, visualHeight);
        }
    }

    public void stopPreview(boolean releaseTexture) {
        if (videoCore != null) {
            videoCore.stopPreview(releaseTexture);
        }
    }

    public void reSetVideoBitrate(int bitrate) {
        resCoreParameters.mediacdoecAVCBitRate = bitrate;
        if (videoCore != null) {
            videoCore.reSetVideoBitrate(bitrate);
        }
    }

    public void setCurrentCamera(int cameraIndex) {
        resCoreParameters.cameraIndex = cameraIndex;
        if (videoCore != null) {
            videoCore.setCurrentCamera(cameraIndex);
        }
    }

    public float getDrawFrameRate() {
        // Returns 0 while there is no core.
        return videoCore == null ? 0 : videoCore.getDrawFrameRate();
    }

    public boolean destroy() {
        // Returns true when there was no core; the field is cleared either way, so later calls do
        // nothing.
        boolean destroyed = videoCore == null || videoCore.destroy();
        videoCore = null;
        return destroyed;
    }
}
