/*
 * Feeds frames from the video filter into a software Encoder on the main thread. start installs a
 * static frame listener on OriginalHardVideoFilter, then creates and starts the encoder. Each
 * frame is posted as a message, and handleMessage passes it on with the latest size. A counter
 * guarded by syncFrameNum keeps at most one frame waiting, so frames that arrive meanwhile are
 * dropped rather than buffered. Mirror and camera changes recompute a flip flag that is pushed to
 * the encoder.
 */
package com.zenvitor.libstreaming.core.encoder;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenvitor.libstreaming.filter.hardvideofilter.OriginalHardVideoFilter;
import com.zenvitor.libstreaming.model.RESCoreParameters;
import com.zenvitor.libstreaming.rtmp.RESFlvDataCollector;

public class SoftwareEncoder extends Handler {

    private final static int WHAT_ENCODE = 0;

    /**
     * start sets this and stop clears it. onEncode ignores frames while it is false, even though
     * the listener stays installed after stop.
     */
    private boolean isStreaming = false;

    private Encoder softwareEncoder = null;
    private RESCoreParameters coreParameters = null;
    private RESFlvDataCollector dataCollector = null;

    private Object syncFrameNum = new Object();
    /**
     * Counts encode messages posted but not yet handled. onEncode raises it, handleMessage lowers
     * it, and start, stop and setMirror reset it to 0.
     */
    private int queueFrame = 0;
    private long startTime = 0;
    /**
     * Set by setMirror, so the first frame after a mirror change is discarded along with any frame
     * already queued.
     */
    private boolean dropNextFrame = false;
    private boolean isFlip = false;

    private int width;
    private int height;

    public SoftwareEncoder(RESCoreParameters coreParameters) {
        super(Looper.getMainLooper());
        this.coreParameters = coreParameters;
    }

    public SoftwareEncoder(RESCoreParameters coreParameters, RESFlvDataCollector dataCollector, long startTime) {
        super(Looper.getMainLooper());
        this.coreParameters = coreParameters;
        this.dataCollector = dataCollector;
        this.startTime = startTime;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case WHAT_ENCODE: {
                synchronized (syncFrameNum) {
                    // Lowered before encoding, so the next filter frame can be queued while this
                    // one is still being encoded.
                    queueFrame--;
                }
                if (softwareEncoder != null) {
                    softwareEncoder.onEncode((byte[]) msg.obj, width, height);
                }
                break;
            }
        }
    }

    public void onEncode(byte[] data) {
        if (isStreaming) {
            synchronized (syncFrameNum) {
                /*********************flush old video frame ->queueFrame >= 1**************/
                if (queueFrame >= 1) {
                    return;
                } else if (dropNextFrame) {
                    dropNextFrame = false;
                    return;
                } else {
                    sendMessage(obtainMessage(WHAT_ENCODE, data));
                    queueFrame++;
                }
            }
        }
    }

    public void setDataCollector(RESFlvDataCollector dataCollector) {
        this.dataCollector = dataCollector;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void start() {
        isStreaming = true;
        queueFrame = 0;
        /********* 打开视频数据回调*************************/
        OriginalHardVideoFilter.getFrameListener = new OriginalHardVideoFilter.IGetFrameListener() {
            @Override
            public void onSuccess(byte[] data, int width, int height) {
                // handleMessage reads these fields when it runs, so a frame is encoded with the
                // latest reported size, not the size at posting time.
                SoftwareEncoder.this.width = width;
                SoftwareEncoder.this.height = height;
                SoftwareEncoder.this.onEncode(data);
            }
        };

        int cameraIndex = coreParameters.cameraIndex;
        boolean mirror = cameraIndex == 1 ? coreParameters.frontCameraRemoteMirror : coreParameters.backCameraRemoteMirror;
        updateFlipStatus(cameraIndex, mirror);
        // The encoder is built once, with the flip flag just computed, and reused by later start
        // calls.
        if (softwareEncoder == null) {
            softwareEncoder = SoftwareEncodeHelper.createEncoder(coreParameters, dataCollector, startTime, isFlip);
        }
        if (softwareEncoder != null) {
            softwareEncoder.start();
        }
    }

    public void stop() {
        if (softwareEncoder != null) {
            softwareEncoder.stop();
        }
        isStreaming = false;
        queueFrame = 0;
    }

    /*********update video bitrate**********/
    public void adjustBitRate(int bitRate) {
        if (softwareEncoder != null) {
            softwareEncoder.adjustBitRate(bitRate);
        }
    }

    /*********update video frame rate**********/
    public void adjustFrameRate(int frameRate) {
        if (softwareEncoder != null) {
            softwareEncoder.adjustFps(frameRate);
        }
    }

    public void setMirror(int cameraIndex, boolean isMirror) {
        synchronized (syncFrameNum) {
            removeMessages(WHAT_ENCODE);
            queueFrame = 0;
            dropNextFrame = true;
        }
        updateFlipStatus(cameraIndex, isMirror);
    }

    public void updateCameraIndex(int cameraIndex) {
        boolean mirror = cameraIndex == 1 ? coreParameters.frontCameraRemoteMirror : coreParameters.backCameraRemoteMirror;
        updateFlipStatus(cameraIndex, mirror);
    }

    private void updateFlipStatus(int cameraIndex, boolean isMirror) {
        // Index 1 with mirroring, or index 0 without it, sets flip. Index 1 unmirrored, index 0
        // mirrored and any other index clear it.
        if ((cameraIndex == 1 && isMirror) || (cameraIndex == 0 && !isMirror)) {
            this.isFlip = true;
        } else {
            this.isFlip = false;
        }

        if (softwareEncoder != null) {
            softwareEncoder.setMirror(this.isFlip);
        }
    }

}
