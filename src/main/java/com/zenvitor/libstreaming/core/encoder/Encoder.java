/*
 * Common contract for software video encoders: start, feed frames, stop, and retune bitrate, frame
 * rate and mirroring.
 */
package com.zenvitor.libstreaming.core.encoder;

public interface Encoder {
    boolean start();

    void onEncode(byte[] yuvFrame, int width, int height);

    boolean stop();

    void adjustBitRate(int bitRate);

    void adjustFps(int fps);

    void setMirror(boolean isMirror);
}
