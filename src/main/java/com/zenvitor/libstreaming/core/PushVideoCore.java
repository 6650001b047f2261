/*
 * Delivers encoded video for streaming from raw frame buffers that the caller pushes in, with no
 * camera or preview. Every operation that does real work is forwarded to a VideoCoreUtils
 * instance. prepare sets up that helper's codec, buffers and handler, and startStreaming and
 * stopStreaming start and stop encoding into the given collector. queueVideo hands raw frames to
 * the helper between those calls. The preview, camera, bitrate, FPS, size and screenshot methods
 * only log an error and return defaults.
 */
package com.zenvitor.libstreaming.core;

import android.graphics.SurfaceTexture;

import com.zenvitor.libstreaming.core.listener.ScreenShotListener;
import com.zenvitor.libstreaming.core.listener.StreamingStateChangedListener;
import com.zenvitor.libstreaming.core.listener.VideoChangeListener;
import com.zenvitor.libstreaming.model.MediaConfig;
import com.zenvitor.libstreaming.model.RESCoreParameters;
import com.zenvitor.libstreaming.rtmp.RESFlvDataCollector;
import com.zenvitor.libstreaming.tools.LogTools;

public class PushVideoCore implements RESVideoCore {
    RESCoreParameters resCoreParameters;
    /**
     * Owns all codec and buffer state; this class holds no media state of its own.
     */
    private VideoCoreUtils utils = new VideoCoreUtils();
    private String className = getClass().getSimpleName();
    private StreamingStateChangedListener streamingStateChangedListener;

    public PushVideoCore(RESCoreParameters resCoreParameters) {
        this.resCoreParameters = resCoreParameters;
    }

    @Override
    public boolean prepare(MediaConfig mediaConfig) {
        // The later init steps take no arguments, so they rely on what init stores; this order
        // must be kept.
        utils.init(resCoreParameters,mediaConfig);
        utils.initCoreParameter();
        utils.initVideoMediaCodec();
        utils.initYuvMediaCodecVideoBuffer();
        utils.initHandler();

        // Always reports success, because none of the helper calls return a status here.
        return true;
    }

    @Override
    public void updateCamTexture(SurfaceTexture surfaceTexture) {
        LogTools.e("This method is un-used: "+className+"(updateCamTexture)");
    }

    @Override
    public void startPreview(SurfaceTexture surfaceTexture, int visualWidth, int visualHeight) {
        LogTools.e("This method is un-used: "+className+"(startPreview)");
    }

    @Override
    public void updatePreview(int dispWidth, int dispHeight) {
        LogTools.e("This method is un-used: "+className+"(updatePreview)");
    }

    @Override
    public void stopPreview(boolean releaseTexture) {
        LogTools.e("This method is un-used: "+className+"(stopPreview)");
    }

    @Override
    public boolean startStreaming(RESFlvDataCollector flvDataCollector, long streamID) {
        // Returns whatever the helper reports for starting encoding into flvDataCollector under
        // streamID.
        return utils.startYuvMediaCodecStreaming(flvDataCollector, streamID);
    }

    @Override
    public boolean stopStreaming() {
        return utils.stopYuvMediaCodecStreaming();
    }

    @Override
    public void reSetVideoBitrate(int bitrate) {
        LogTools.e("This method is un-used: "+className+"(reSetVideoBitrate)");
    }

    @Override
    public int getVideoBitrate() {
        LogTools.e("This method is un-used: "+className+"(getVideoBitrate)");
        // Returns 0 because no bitrate is tracked here.
        return 0;
    }

    @Override
    public void reSetVideoFPS(int fps) {
        LogTools.e("This method is un-used: "+className+"(reSetVideoFPS)");
    }

    @Override
    public void reSetVideoSize(RESCoreParameters newParameters) {
        LogTools.e("This method is un-used: "+className+"(reSetVideoSize)");
    }

    @Override
    public void setCurrentCamera(int cameraIndex) {
        LogTools.e("This method is un-used: "+className+"(setCurrentCamera)");
    }

    @Override
    public void takeScreenShot(ScreenShotListener listener) {
        LogTools.e("This method is un-used: "+className+"(takeScreenShot)");
    }

    @Override
    public void setVideoChangeListener(VideoChangeListener listener) {
        LogTools.e("This method is un-used: "+className+"(setVideoChangeListener)");
    }

    @Override
    public float getDrawFrameRate() {
        LogTools.e("This method is un-used: "+className+"(getDrawFrameRate)");
        return 0;
    }
    @Override
    public void setStreamingStateChangedListener(StreamingStateChangedListener streamingStateChangedListener) {
        // A null listener is ignored, so any earlier listener stays in place.
        if(streamingStateChangedListener!=null){
            this.streamingStateChangedListener = streamingStateChangedListener;
        }
    }


    /**
     * The byte array is passed to the helper unchanged, with no size or format check here.
     */
    public void queueVideo(byte[] buffer){
        utils.queueVideo(buffer);
    }

    @Override
    public boolean destroy(){
        // Returns true without calling the helper, so nothing is released here.
        return true;
    }
}
