/*
 * Software video core that turns the RESVideoCore interface into calls on one VideoCoreUtils
 * helper, which the constructor creates and every operation shares. The caller builds it with core
 * parameters, then calls prepare so the helper gets those parameters and the media config before
 * any streaming, preview or bitrate call. Raw frames arrive through queueVideo. Filters are
 * swapped through the acquire, release and set methods. Some interface methods here have empty
 * bodies.
 */
package com.zenvitor.libstreaming.core;

import android.graphics.SurfaceTexture;

import com.zenvitor.libstreaming.core.listener.ScreenShotListener;
import com.zenvitor.libstreaming.core.listener.StreamingStateChangedListener;
import com.zenvitor.libstreaming.core.listener.VideoChangeListener;
import com.zenvitor.libstreaming.filter.softvideofilter.BaseSoftVideoFilter;
import com.zenvitor.libstreaming.model.MediaConfig;
import com.zenvitor.libstreaming.model.RESCoreParameters;
import com.zenvitor.libstreaming.rtmp.RESFlvDataCollector;

public class RESSoftVideoCore implements RESVideoCore {
    private StreamingStateChangedListener streamingStateChangedListener;
    private VideoCoreUtils utils;
    /**
     * Kept from construction until prepare passes it to the helper. It is package-private, unlike
     * the other two fields.
     */
    RESCoreParameters resCoreParameters;

    @Override
    public void setCurrentCamera(int cameraId) {
        utils.setCurrentCamera(cameraId);
    }

    public RESSoftVideoCore(RESCoreParameters parameters) {
        utils = new VideoCoreUtils();
        resCoreParameters = parameters;
    }

    @Override
    public boolean prepare(MediaConfig mediaConfig) {
        // Runs the helper's setup steps in a fixed sequence. The method then returns true
        // unconditionally, so this return value never reports a setup failure.
        utils.init(resCoreParameters, mediaConfig);
        utils.initCoreParameter();
        utils.initVideoMediaCodec();
        utils.initYuvMediaCodecVideoBuffer();
        utils.initHandler();
        return true;
    }

    @Override
    public boolean startStreaming(RESFlvDataCollector recorder, long startTime) {
        // The recorder and start time go to the helper unchanged, and its result is returned as
        // is.
        return utils.startYuvMediaCodecStreaming(recorder, startTime);
    }

    @Override
    public boolean stopStreaming() {
        return utils.stopYuvMediaCodecStreaming();
    }

    @Override
    public boolean destroy() {
        // Destroying the core is delegated to the helper's soft-filter teardown, and its result is
        // returned.
        return utils.destroySoftFilter();
    }



    @Override
    public void reSetVideoBitrate(int bitrate) {
        utils.reSetYuvMediaCodecVideoBitrate(bitrate);
    }

    @Override
    public int getVideoBitrate() {
        return utils.getVideoBitrate();
    }

    @Override
    public void reSetVideoFPS(int fps) {
        utils.reSetVideoFPS(fps);
    }

    @Override
    public void startPreview(SurfaceTexture surfaceTexture, int visualWidth, int visualHeight) {
        utils.startSoftFilterPreview(surfaceTexture, visualWidth, visualHeight);
    }

    @Override
    public void updatePreview(int visualWidth, int visualHeight) {

        utils.updateSoftFilterPreview(visualWidth, visualHeight);
    }

    @Override
    public void stopPreview(boolean releaseTexture) {
        utils.stopSoftFilterPreview(releaseTexture);

    }

    public void queueVideo(byte[] originVideoFrameData) {
        utils.queueVideo(originVideoFrameData);
    }

    @Override
    public void updateCamTexture(SurfaceTexture surfaceTexture) {


    }

    @Override
    public void reSetVideoSize(RESCoreParameters newParameters) {

    }

    /**
     * Filter access goes to the helper. Like queueVideo, these three methods are declared only on
     * this class.
     */
    public BaseSoftVideoFilter acquireVideoFilter() {
        return utils.acquireVideoFilter();
    }

    public void releaseVideoFilter() {
        utils.releaseVideoFilter();
    }

    public void setVideoFilter(BaseSoftVideoFilter baseSoftVideoFilter) {
        utils.setVideoFilter(baseSoftVideoFilter);
    }

    @Override
    public void setVideoChangeListener(VideoChangeListener listener) {
    }

    @Override
    public void takeScreenShot(ScreenShotListener listener) {
        utils.takeScreenShot(listener);
    }

    @Override
    public float getDrawFrameRate() {
        return utils.getDrawFrameRate();
    }

    @Override
    public void setStreamingStateChangedListener(StreamingStateChangedListener streamingStateChangedListener) {
        // A null listener is ignored, so any previously set listener stays in place.
        if (streamingStateChangedListener == null) return;
        this.streamingStateChangedListener = streamingStateChangedListener;
    }
}
