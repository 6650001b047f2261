package com.zenvitor.libstreaming.model;

/**
 * One sample of the push: frames and bits per second, and the share of the send buffer still free
 * (1 means nothing is waiting to be sent).
 */
public class StreamStatus {
    public float videoFps;
    public int videoBitrate;
    public int audioBitrate;
    public int totalAVBitrate;
    public float bufferFreePercent;
}
