/*
 * Keeps the parameters, collector, start time and flip flag that SoftwareEncodeHelper passes when
 * encodeMode is 3. Its encoder methods do no work.
 */
package com.zenvitor.libstreaming.core.encoder;

import com.zenvitor.libstreaming.model.RESCoreParameters;
import com.zenvitor.libstreaming.rtmp.RESFlvDataCollector;

public class OpenH264Encoder implements Encoder {

    private RESCoreParameters coreParameters = null;
    private RESFlvDataCollector dataCollector = null;
    private long startTime = 0;
    private boolean isFlip = false;

    public OpenH264Encoder(RESCoreParameters coreParameters, RESFlvDataCollector dataCollector, long startTime, boolean isFlip) {
        this.coreParameters = coreParameters;
        this.dataCollector = dataCollector;
        this.startTime = startTime;
        this.isFlip = isFlip;
    }

    @Override
    public boolean start() {
        // Returning false reports that no encoder opened. SoftwareEncoder.start does not check
        // this result, and onEncode then drops every frame.
        return false;
    }

    @Override
    public void onEncode(byte[] yuvFrame, int width, int height) {
    }

    @Override
    public boolean stop() {
        return false;
    }

    @Override
    public void adjustBitRate(int bitRate) {
    }

    @Override
    public void setMirror(boolean isMirror) {

    }

    @Override
    public void adjustFps(int fps) {

    }
}
