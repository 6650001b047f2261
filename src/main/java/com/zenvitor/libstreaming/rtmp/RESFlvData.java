package com.zenvitor.libstreaming.rtmp;

import com.zenvitor.libstreaming.core.Packager;

/**
 * One FLV tag body ready for the RTMP sender: byteBuffer holds size bytes, dts is in milliseconds
 * and flvTagType is 8 for audio or 9 for video.
 */
public class RESFlvData {
    public byte[] byteBuffer;
    public int size;
    public int dts;
    public int flvTagType;
    public int videoFrameType;
    public boolean droppable;

    public boolean isKeyframe() {
        return videoFrameType == Packager.H264Packager.FRAME_TYPE_IDR;
    }
}
