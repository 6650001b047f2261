/*
 * Drives a native H.264 encoder loaded from the yuv and encoder libraries. start sets resolution,
 * frame rate, bitrate, GOP and preset, then opens the encoder. onEncode hands RGBA frames with a
 * millisecond timestamp to native code, which calls onSoftEncodedData with each encoded unit to be
 * packed into FLV data for the collector. syncCommand keeps encoding, start and stop from
 * overlapping.
 */
package com.zenvitor.libstreaming.core.encoder;

import android.util.Log;

import com.zenvitor.libstreaming.core.Packager;
import com.zenvitor.libstreaming.model.RESCoreParameters;
import com.zenvitor.libstreaming.rtmp.RESFlvData;
import com.zenvitor.libstreaming.rtmp.RESFlvDataCollector;

import java.nio.ByteBuffer;

public class X264Encoder implements Encoder {

    static {
        try {
            System.loadLibrary("yuv");
            System.loadLibrary("encoder");
        }catch (UnsatisfiedLinkError e){
            Log.d("17_g", "Couldn't load CallApi " + e.getMessage());
        }
    }

    private RESCoreParameters coreParameters = null;
    private RESFlvDataCollector dataCollector = null;
    private boolean canSoftEncode = false;
    private boolean isEncoding = false;
    private boolean isFlip = false;
    private long startTime = 0;
    private Object syncCommand = new Object();

    public X264Encoder(RESCoreParameters coreParameters, RESFlvDataCollector dataCollector, long startTime, boolean isFlip) {
        this.coreParameters = coreParameters;
        this.dataCollector = dataCollector;
        this.startTime = startTime;
        this.isFlip = isFlip;
    }

    @Override
    public void onEncode(byte[] rgbaFrame, int width, int height) {
        synchronized (syncCommand) {
            if (isEncoding) {
                // The timestamp is milliseconds since startTime. isFlip is read on every call, so
                // setMirror takes effect on the next frame.
                long ct = System.currentTimeMillis() - startTime;
                RGBASoftEncode(rgbaFrame, width, height, isFlip, 180, ct);
            }
        }
    }

    @Override
    public boolean stop() {
        synchronized (syncCommand) {
            // Closing under syncCommand waits for any onEncode already running before the native
            // encoder is closed.
            closeSoftEncoder();
            isEncoding = false;
            return true;
        }
    }

    @Override
    public void adjustBitRate(int bitRate) {
        adjustEncoderBitRate(bitRate);
    }

    @Override
    public void setMirror(boolean isMirror) {
        this.isFlip = isMirror;
    }

    @Override
    public boolean start() {
        synchronized (syncCommand) {
            // All settings are applied before openSoftEncoder. The GOP is two seconds of frames,
            // so 30 fps gives 60.
            setEncoderResolution(coreParameters.encodeWidth, coreParameters.encodeHeight);
            setEncoderFps(coreParameters.videoFPS);
            setEncoderBitRate(coreParameters.mediacdoecAVCBitRate);
            setEncoderGop(coreParameters.videoFPS * 2);
            setEncoderPreset("superfast");
            // isEncoding follows the open result, so onEncode does nothing when the native encoder
            // failed to open.
            canSoftEncode = openSoftEncoder();
            if (canSoftEncode) {
                isEncoding = true;
            } else {
                isEncoding = false;
            }
            return canSoftEncode;
        }
    }

    /**
     * called by native
     *
     * @param realData
     * @param ct
     * @param isKeyFrame
     */
    private void onSoftEncodedData(byte[] realData, long ct, boolean isKeyFrame) {
        RESFlvData resFlvData = null;
        // A unit that starts with an SPS is split into its SPS and PPS NAL units, header bytes
        // included, and sent as a configuration record with timestamp 0. Any other unit is sent
        // from after its 4-byte start code with the native timestamp.
        if (SoftwareEncodeHelper.isSps(realData)) {
            byte[] sps = SoftwareEncodeHelper.getParseData(realData, 7);
            byte[] pps = SoftwareEncodeHelper.getParseData(realData, 8);
            resFlvData = Packager.RESDataPackager.getAVCDecoderConfigurationRecord(0L, ByteBuffer.wrap(sps),ByteBuffer.wrap(pps));
        } else {
            ByteBuffer byteBuffer = ByteBuffer.wrap(realData);
            byteBuffer.position(4);
            byteBuffer.limit(realData.length);
            resFlvData = Packager.RESDataPackager.getFrameData( ct, byteBuffer);
        }
        // With no collector set, encoded data is discarded.
        if (dataCollector != null) {
            dataCollector.collect(resFlvData, 6);
        }
    }

    private native boolean openSoftEncoder();

    private native int RGBASoftEncode(byte[] image, int width, int height, boolean isFilp, int mode, long ct);

    private native byte[] RGBAToI420(byte[] image, int width, int height, boolean isFilp, int mode);

    private native byte[] RGBAToNV12(byte[] image, int width, int height, boolean isFilp, int mode);

    private native void adjustEncoderFps(int fps);

    private native void adjustEncoderBitRate(int bitRate);

    private native void setEncoderFps(int fps);

    private native void setEncoderGop(int gop);

    private native void setEncoderBitRate(int bitRate);

    private native void setEncoderResolution(int outWidth, int outHeight);

    private native void setEncoderPreset(String preset);

    private native void closeSoftEncoder();

    @Override
    public void adjustFps(int fps) {

    }
}
