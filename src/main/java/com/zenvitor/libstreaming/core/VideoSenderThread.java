/*
 * Drains a MediaCodec H.264 encoder on its own thread and passes each output to an
 * RESFlvDataCollector as FLV data. On an output-format change, the SPS and PPS are packed into a
 * decoder configuration record. Each later frame is trimmed to its payload and timestamped from
 * wall-clock time since startTime. Key frames also get the stored SPS and PPS, and each frame
 * takes at most one SEI message queued by sendDataWithSeiFrame. run and updateMediaCodec share the
 * encoder under one lock.
 */
package com.zenvitor.libstreaming.core;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.zenvitor.libstreaming.rtmp.RESFlvData;
import com.zenvitor.libstreaming.rtmp.RESFlvDataCollector;
import com.zenvitor.libstreaming.tools.LogTools;

import java.nio.ByteBuffer;
import java.util.LinkedList;

public class VideoSenderThread extends Thread {
    private long startTime = 0;
    /**
     * Guards dstVideoEncoder. run holds it for a whole dequeue-and-send pass, so updateMediaCodec
     * can wait up to one dequeue timeout before the swap lands.
     */
    private final Object syncDstVideoEncoder = new Object();
    private static final long WAIT_TIME = 5000;
    private MediaCodec dstVideoEncoder;
    private boolean shouldQuit;
    private ByteBuffer mSPSByteBuff = null;
    private ByteBuffer mPPSByteBuff = null;
    private boolean isFirstFrame = true;
    private boolean isInsetSei = false;
    /**
     * FIFO of ready-made SEI NAL units. Callers of sendDataWithSeiFrame fill it and run empties
     * it, both under a lock on the list itself.
     */
    private LinkedList<byte[]> mSeiDatas = new LinkedList<byte[]>();
    private RESFlvDataCollector dataCollector;
    private byte[] SEI_UUID = { (byte)0x76, (byte)0x27, (byte)0xDF, (byte)0xE0,(byte)0x49, (byte)0x24,(byte)0x40,(byte)0x84,(byte)0xB9, (byte)0x8D, (byte)0xF2, (byte)0xC9, (byte)0x44, (byte)0x4B, (byte)0x8E, (byte)0x98};
    private MediaCodec.BufferInfo eInfo;

    VideoSenderThread(String name, MediaCodec encoder, RESFlvDataCollector resFlvDataCollector, long startTime) {
        super(name);
        this.shouldQuit = false;
        eInfo = new MediaCodec.BufferInfo();
        this.startTime = startTime;
        dstVideoEncoder = encoder;
        dataCollector = resFlvDataCollector;
    }

    public void updateMediaCodec(MediaCodec encoder) {
        synchronized (syncDstVideoEncoder) {
            dstVideoEncoder = encoder;
        }
    }

    public void sendDataWithSeiFrame(byte[] seiData) {
        generateFakeSEI(seiData);
    }

    private void generateFakeSEI(byte[] seiData) {
        byte[] sei_body = seiData;
        // The size field counts the UUID, the 0x01 byte and the body. For a 10-byte body that is
        // 16 + 1 + 10 = 27, encoded as the single byte 27.
        byte[] sei_size = transSizeIntoFormat(SEI_UUID.length + 1 + sei_body.length);
        // Holds 5 header bytes, the size bytes, the UUID, the 0x01 byte, the body and the trailing
        // 0x80 byte. The 10-byte example gives 5 + 1 + 16 + 1 + 10 + 1 = 34 bytes.
        byte[] sei_fake = new byte[5 + sei_size.length + SEI_UUID.length + 1 + sei_body.length + 1];

        int pos = 0;
        sei_fake[pos] = 0x00; pos++;
        sei_fake[pos] = 0x00; pos++;
        sei_fake[pos] = 0x01; pos++;
        sei_fake[pos] = 0x66; pos++;
        sei_fake[pos] = 0x05; pos++;
        System.arraycopy(sei_size, 0, sei_fake, pos, sei_size.length); pos += sei_size.length;
        System.arraycopy(SEI_UUID, 0, sei_fake, pos, SEI_UUID.length); pos += SEI_UUID.length;
        sei_fake[pos] = 0x01; pos++;
        System.arraycopy(sei_body, 0, sei_fake, pos, sei_body.length); pos += sei_body.length;
        sei_fake[pos] = (byte)0x80; pos++;
        synchronized (mSeiDatas) {
            mSeiDatas.addLast(sei_fake);
        }
    }

    /**
     * Writes one 0xFF byte per full 255, then the remainder byte. 300 gives 300/255 + 1 = 2 bytes,
     * 0xFF and 45, while 255 gives 0xFF and 0. Zero gives a single 0x00 byte, and a negative size
     * returns null.
     */
    private byte[] transSizeIntoFormat(int sei_body_size) {
        byte[] size = null;
        if (sei_body_size < 0) {
            size = null;
        } else if (sei_body_size == 0) {
            size = new byte[1];
            size[0] = 0x00;
        } else {
            size = new byte[sei_body_size/255 + 1];
            for (int i = 0; i < size.length; i++) {
                if (sei_body_size >= 255) {
                    size[i] = (byte)0xFF;
                    sei_body_size -= 255;
                } else if (sei_body_size >= 0) {
                    size[i] = (byte)sei_body_size;
                }
            }
        }
        return size;
    }

    void quit() {
        shouldQuit = true;
        interrupt();
    }

    @Override
    public void run() {
        while (!shouldQuit) {
            synchronized (syncDstVideoEncoder) {
                int eobIndex = -1;
                try {
                    // If this call throws, eobIndex stays -1, which equals INFO_TRY_AGAIN_LATER,
                    // so the pass acts as an empty poll.
                    eobIndex = dstVideoEncoder.dequeueOutputBuffer(eInfo, WAIT_TIME);
                } catch (Exception e) {
                }
                // Timestamps are this wall-clock reading minus startTime, in milliseconds, not the
                // codec's presentation time.
                long ct = System.currentTimeMillis();
                switch (eobIndex) {
                    case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                        LogTools.d("VideoSenderThread,MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:" + dstVideoEncoder.getOutputFormat().toString());
                        MediaFormat newFormat = dstVideoEncoder.getOutputFormat();
                        mSPSByteBuff = newFormat.getByteBuffer("csd-0");
                        if (mSPSByteBuff != null) {
                            // Position 4 skips the 4-byte start code in front of each parameter
                            // set, so only the NAL units are packed.
                            mSPSByteBuff.position(4);
                            mPPSByteBuff = newFormat.getByteBuffer("csd-1");
                            if (mPPSByteBuff != null) {
                                mPPSByteBuff.position(4);
                                RESFlvData resFlvData = Packager.RESDataPackager.getAVCDecoderConfigurationRecord(0, mSPSByteBuff, mPPSByteBuff);
                                dataCollector.collect(resFlvData, 6);
                            }
                        }
                        break;
                    case MediaCodec.INFO_TRY_AGAIN_LATER:
                        break;
                    case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                        LogTools.d("VideoSenderThread,MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED");
                        break;
                    default:
                        LogTools.d("VideoSenderThread,MediaCode,eobIndex=" + eobIndex);
                        // Codec-config and empty buffers are not sent, but the release below still
                        // returns them to the codec.
                        if (eInfo.flags != MediaCodec.BUFFER_FLAG_CODEC_CONFIG && eInfo.size != 0) {
                            ByteBuffer realData = dstVideoEncoder.getOutputBuffers()[eobIndex];
                            // A buffer that opens with an SPS (NAL type 7 after a 4- or 3-byte
                            // start code) is searched from index 5, and the buffer is advanced to
                            // 4 bytes past the position found. If nothing is found, the buffer is
                            // sent unchanged.
                            if ((realData.get(4) & 0x1F) == 7 || (realData.get(3) & 0x1F) == 7) {
                                int framePos = Packager.H264Packager.getFramePos(realData, 5);
                                if (framePos >=0) {
                                    realData.position(framePos + 4);
                                    realData.limit(eInfo.offset + eInfo.size);
                                }
                            } else {
                                realData.position(4 + eInfo.offset);
                                realData.limit(eInfo.offset + eInfo.size);
                            }
                            RESFlvData resFlvData = Packager.RESDataPackager.getFrameData(ct - startTime, realData);
                            if (resFlvData.isKeyframe()) {
                                // Key frames reuse the SPS and PPS stored at the last format
                                // change, so that change must come before the first key frame.
                                // Resetting position to 4 each time lets the same buffers be read
                                // again.
                                mSPSByteBuff.position(4);
                                byte[] spsData = new byte[mSPSByteBuff.remaining()];
                                mSPSByteBuff.get(spsData);
                                mPPSByteBuff.position(4);
                                byte[] ppsData = new byte[mPPSByteBuff.remaining()];
                                mPPSByteBuff.get(ppsData);
                                resFlvData = Packager.RESDataPackager.addSpsPpsToIFrame(ct - startTime, spsData, ppsData, resFlvData);
                            }
                            byte[] seiData = null;
                            // Only one queued SEI, the oldest, is attached per frame, so a burst
                            // of sendDataWithSeiFrame calls spreads over the following frames.
                            synchronized (mSeiDatas) {
                                if (mSeiDatas.size() > 0) {
                                    seiData = mSeiDatas.removeFirst();
                                }
                            }
                            if (seiData != null) {
                                resFlvData = Packager.RESDataPackager.addSEItoFlvData(seiData, resFlvData);
                                dataCollector.collect(resFlvData, 6);
                            } else {
                                dataCollector.collect(resFlvData, 6);
                            }
                        }
                        // Every real output index is released here whether or not it was sent, so
                        // the codec can reuse the buffer.
                        dstVideoEncoder.releaseOutputBuffer(eobIndex, false);
                        break;
                }
            }
            try {
                sleep(5);
            } catch (InterruptedException ie) {}
        }
        eInfo = null;
    }
}
