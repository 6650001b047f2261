/*
 * Contract for a video pipeline as RESVideoClient drives it: prepare() with a MediaConfig first,
 * then preview on a SurfaceTexture and stream into an FLV data collector. Bitrate, frame rate,
 * size and camera can change along the way.
 */
package com.zenvitor.libstreaming.core;

import android.graphics.SurfaceTexture;

import com.zenvitor.libstreaming.core.listener.ScreenShotListener;
import com.zenvitor.libstreaming.core.listener.StreamingStateChangedListener;
import com.zenvitor.libstreaming.core.listener.VideoChangeListener;
import com.zenvitor.libstreaming.model.MediaConfig;
import com.zenvitor.libstreaming.model.RESCoreParameters;
import com.zenvitor.libstreaming.rtmp.RESFlvDataCollector;

public interface RESVideoCore {
    boolean prepare(MediaConfig mediaConfig);

    void updateCamTexture(SurfaceTexture surfaceTexture);

    void startPreview(SurfaceTexture surfaceTexture, int visualWidth, int visualHeight);

    void updatePreview(int visualWidth, int visualHeight);

    void stopPreview(boolean releaseTexture);

    boolean startStreaming(RESFlvDataCollector flvDataCollector, long startTime);

    boolean stopStreaming();

    void reSetVideoBitrate(int bitrate);

    int getVideoBitrate();

    void reSetVideoFPS(int fps);

    void reSetVideoSize(RESCoreParameters newParameters);

    void setCurrentCamera(int cameraIndex);

    void takeScreenShot(ScreenShotListener listener);

    void setVideoChangeListener(VideoChangeListener listener);

    /**
     * RESVideoClient passes this value on, or 0 when it has no core.
     */
    float getDrawFrameRate();

    void setStreamingStateChangedListener(StreamingStateChangedListener listener);

    boolean destroy();
}
