/*
 * Packs H.264 video into FLV video tag bodies for RTMP, as RESFlvData objects. FLVPackager writes
 * the 5-byte video header (and the 2-byte audio header), H264Packager builds the decoder
 * configuration record from SPS and PPS and finds start codes, and RESDataPackager ties them
 * together. A body is laid out as header, then a 4-byte length, then NAL bytes. SEI or SPS/PPS can
 * be spliced in after the header, ahead of an existing frame's length. Each result sets dts, tag
 * type 9, frame type and whether it may be dropped.
 */
package com.zenvitor.libstreaming.core;

import com.zenvitor.libstreaming.rtmp.RESFlvData;
import com.zenvitor.libstreaming.tools.ByteArrayTools;

import java.nio.ByteBuffer;

public class Packager {

    /**
     * Formats each byte as two-digit uppercase hex inside brackets, e.g. {0x00, 0x1F} gives "[
     * 0x00 0x1F ]".
     */
    private String print(byte[] data) {

        StringBuilder sb = new StringBuilder();
        sb.append("[ ");
        for (byte datum : data) {
            sb.append(String.format("0x%02X ", datum));
        }
        sb.append("]");
        return sb.toString();
    }

    public static class FLVPackager {
        public static final int FLV_TAG_LENGTH = 11;
        public static final int FLV_TAG_FOOTER_LENGTH = 4;
        public static final int FLV_VIDEO_TAG_LENGTH = 5;
        public static final int NALU_HEADER_LENGTH = 4;
        public static final int FLV_AUDIO_TAG_LENGTH = 2;

        /**
         * Writes 5 bytes at pos, and for non-sequence-header packets 4 more holding readDataLength
         * as the NALU length, so dst needs at least pos + 9 bytes in that case.
         */
        public static void fillFlvVideoTag(byte[] dst, int pos, boolean isAVCSequenceHeader, boolean isIDR, int readDataLength) {
            //frame type 4 bit
            //CodecID 4bit
            dst[pos] = isIDR ? (byte) 0x17 : (byte) 0x27;
            //AVC packet type: 0 = sequence header, 1 = NALU; then 3 bytes composition time
            dst[pos + 1] = isAVCSequenceHeader ? (byte) 0x00 : (byte) 0x01;
            // Composition time is always zero, so presentation time equals dts.
            dst[pos + 2] = 0x00;
            dst[pos + 3] = 0x00;
            dst[pos + 4] = 0x00;

            // A sequence header carries the configuration record directly and gets no length
            // prefix, so readDataLength is ignored then.
            if (!isAVCSequenceHeader) {
                //NALU HEADER
                ByteArrayTools.intToByteArrayFull(dst, pos + 5, readDataLength);
            }
        }

        /**
         * The first byte is a fixed audio header byte; the second is 0 for the sequence header and
         * 1 otherwise.
         */
        public static void fillFlvAudioTag(byte[] dst, int pos, boolean isAACSequenceHeader) {
            dst[pos] = (byte) 0xAE;
            dst[pos + 1] = isAACSequenceHeader ? (byte) 0x00 : (byte) 0x01;
        }
    }

    public static class H264Packager {
        /**
         * NAL unit type values, compared against the low five bits of a NAL header byte.
         */
        public static final int FRAME_TYPE_IDR = 0x05;
        public static final int FRAME_TYPE_SPS = 0x07;
        public static final int FRAME_TYPE_PPS = 0x08;
        public static final int FRAME_TYPE_SEI = 0x06;
        public static final int FRAME_TYPE_NONIDR = 0x01;

        /**
         * SPS and PPS must hold bare NAL units without start codes, and SPS needs at least 4
         * remaining bytes because bytes 1 to 3 are read back from it. Both buffers are consumed,
         * since the bulk get advances their positions. Example: spsLength 10 and ppsLength 4 give
         * 25 bytes, with SPS at 8..17, the PPS count at 18, the PPS length at 19..20 and PPS at
         * 21..24.
         */
        public static byte[] generateAVCDecoderConfigurationRecord(ByteBuffer SPS, ByteBuffer PPS) {

            int spsLength = SPS.remaining();
            int ppsLength = PPS.remaining();
            int length = 11 + spsLength + ppsLength; // 8 + spsLength + 3 + ppsLength
            byte[] AVCDecoderConfigurationRecord = new byte[length];
            SPS.get(AVCDecoderConfigurationRecord, 8, spsLength);
            PPS.get(AVCDecoderConfigurationRecord, 8 + spsLength + 3, ppsLength);
            AVCDecoderConfigurationRecord[0] = 0x01;
            // Index 9 is SPS byte 1 because SPS was copied at offset 8; bytes 1 to 3 of the record
            // therefore mirror SPS bytes 1 to 3.
            AVCDecoderConfigurationRecord[1] = AVCDecoderConfigurationRecord[9];
            AVCDecoderConfigurationRecord[2] = AVCDecoderConfigurationRecord[10];
            AVCDecoderConfigurationRecord[3] = AVCDecoderConfigurationRecord[11];
            AVCDecoderConfigurationRecord[4] = (byte) 0xFF;
            AVCDecoderConfigurationRecord[5] = (byte) 0xE1;
            ByteArrayTools.intToByteArrayTwoByte(AVCDecoderConfigurationRecord, 6, spsLength);
            AVCDecoderConfigurationRecord[8 + spsLength] = 0x01;
            ByteArrayTools.intToByteArrayTwoByte(AVCDecoderConfigurationRecord, 8 + spsLength + 1, ppsLength);
            return AVCDecoderConfigurationRecord;
        }

        /**
         * Returns the index of the first 0x00 of the earliest start code whose following NAL type
         * equals framePos, or -1 if none. Indexing is absolute from 0. The bound stops 4 short of
         * remaining() so that i + 4 stays in range. Example: 00 00 00 01 65 with framePos 5
         * returns 0, because 0x65 & 0x1F is 5.
         */
        public static int getFramePos(ByteBuffer buffer, int framePos) {
            int offset = -1;
            for (int i = 0; i < buffer.remaining() - 4; i++) {
                //h264 header
                if ((buffer.get(i) == 0x00 && buffer.get(i + 1) == 0x00 && buffer.get(i + 2) == 0x00 && buffer.get(i + 3) == 0x01 && (buffer.get(i + 4) & 0x1f) == framePos)
                        || (buffer.get(i) == 0x00 && buffer.get(i + 1) == 0x00 && buffer.get(i + 2) == 0x01 && (buffer.get(i + 3) & 0x1f) == framePos)) {
                    offset = i;
                    break;
                }
            }
            return offset;
        }

    }

    public static class RESDataPackager {
        public static RESFlvData getAVCDecoderConfigurationRecord(long pts, ByteBuffer sps, ByteBuffer pps) {
            // The header is filled as an IDR sequence header, so no length prefix is written and
            // the record follows the 5 header bytes at once.
            byte[] AVCDecoderConfigurationRecord = H264Packager.generateAVCDecoderConfigurationRecord(sps, pps);
            if (AVCDecoderConfigurationRecord == null)
                return null;
            int packetLen = FLVPackager.FLV_VIDEO_TAG_LENGTH + AVCDecoderConfigurationRecord.length;
            byte[] finalBuff = new byte[packetLen];
            FLVPackager.fillFlvVideoTag(finalBuff, 0, true, true, AVCDecoderConfigurationRecord.length);
            System.arraycopy(AVCDecoderConfigurationRecord, 0, finalBuff, FLVPackager.FLV_VIDEO_TAG_LENGTH, AVCDecoderConfigurationRecord.length);

            RESFlvData resFlvData = new RESFlvData();
            resFlvData.droppable = false;
            resFlvData.byteBuffer = finalBuff;
            resFlvData.size = packetLen;
            // pts is narrowed from long to int.
            resFlvData.dts = (int) pts;
            resFlvData.flvTagType = 9; // FLV video tag
            resFlvData.videoFrameType = H264Packager.FRAME_TYPE_SPS;
            return resFlvData;
        }

        /**
         * frameBuffer must begin with the NAL header byte and no start code, because the type is
         * read from its first byte. Example: a 1000-byte frame gives 1009 bytes, where header
         * bytes 0..4 are followed by length 1000 at 5..8 and the frame from 9.
         */
        public static RESFlvData getFrameData(long pts, ByteBuffer frameBuffer) {

            int frameLen = frameBuffer.remaining();
            int packetLen = FLVPackager.FLV_VIDEO_TAG_LENGTH + FLVPackager.NALU_HEADER_LENGTH + frameLen;
            byte[] finalBuff = new byte[packetLen];
            frameBuffer.get(finalBuff, FLVPackager.FLV_VIDEO_TAG_LENGTH + FLVPackager.NALU_HEADER_LENGTH,
                    frameLen);
            int frameType = finalBuff[FLVPackager.FLV_VIDEO_TAG_LENGTH + FLVPackager.NALU_HEADER_LENGTH] & 0x1F;
            FLVPackager.fillFlvVideoTag(finalBuff, 0, false, frameType == H264Packager.FRAME_TYPE_IDR, frameLen);

            RESFlvData resFlvData = new RESFlvData();
            // Only IDR frames are marked non-droppable, since later frames depend on them.
            if (frameType == H264Packager.FRAME_TYPE_IDR) {
                resFlvData.droppable = false;
            } else {
                resFlvData.droppable = true;
            }
            resFlvData.byteBuffer = finalBuff;
            resFlvData.size = packetLen;
            resFlvData.dts = (int) pts;
            resFlvData.flvTagType = 9; // FLV video tag
            resFlvData.videoFrameType = frameType;

            return resFlvData;
        }

        /**
         * Returns flvData itself when SEI is null. Otherwise it builds a new packet: header,
         * 4-byte SEI length, SEI without its first three bytes, then the original body from byte 5
         * on. Example: a 20-byte SEI inserts 4 + 17 bytes. Timing, frame type and droppability are
         * copied from flvData.
         */
        public static RESFlvData addSEItoFlvData(byte[] SEI, RESFlvData flvData) {
            if (SEI == null)
                return flvData;
            RESFlvData seiFlvData = new RESFlvData();
            int packetLen = FLVPackager.NALU_HEADER_LENGTH + SEI.length - 3 + flvData.byteBuffer.length;
            byte[] finalBuff = new byte[packetLen];
            byte[] naluSize = new byte[FLVPackager.NALU_HEADER_LENGTH]; // 大端，高字节序
            ByteArrayTools.intToByteArrayFull(naluSize, 0, SEI.length - 3);
            System.arraycopy(flvData.byteBuffer, 0, finalBuff, 0, FLVPackager.FLV_VIDEO_TAG_LENGTH);
            System.arraycopy(naluSize, 0, finalBuff, FLVPackager.FLV_VIDEO_TAG_LENGTH, FLVPackager.NALU_HEADER_LENGTH);
            System.arraycopy(SEI, 3, finalBuff, FLVPackager.FLV_VIDEO_TAG_LENGTH + FLVPackager.NALU_HEADER_LENGTH, SEI.length - 3);
            // The original's length prefix and frame follow the inserted SEI, so both NAL units
            // sit in one tag.
            System.arraycopy(flvData.byteBuffer, FLVPackager.FLV_VIDEO_TAG_LENGTH, finalBuff, FLVPackager.FLV_VIDEO_TAG_LENGTH + FLVPackager.NALU_HEADER_LENGTH + SEI.length - 3, flvData.size - FLVPackager.FLV_VIDEO_TAG_LENGTH);

            seiFlvData.byteBuffer = finalBuff;
            seiFlvData.size = packetLen;
            seiFlvData.dts = flvData.dts;
            seiFlvData.flvTagType = 9; // FLV video tag
            seiFlvData.videoFrameType = flvData.videoFrameType;
            seiFlvData.droppable = flvData.droppable;
            return seiFlvData;
        }

        /**
         * Puts length-prefixed SPS and PPS units between the original 5-byte header and its
         * length-prefixed frame. Example: a 10-byte SPS, a 4-byte PPS and a 1009-byte packet give
         * 14 + 8 + 1009 = 1031 bytes. The header bytes are copied unchanged, but dts comes from
         * pts, and the result is always IDR and non-droppable.
         */
        public static RESFlvData addSpsPpsToIFrame(long pts, byte[] sps, byte[] pps, RESFlvData flvData) {
            byte[] spsBody = new byte[FLVPackager.NALU_HEADER_LENGTH + sps.length];
            ByteArrayTools.intToByteArrayFull(spsBody, 0, sps.length);
            System.arraycopy(sps, 0, spsBody, FLVPackager.NALU_HEADER_LENGTH, sps.length);

            byte[] ppsBody = new byte[FLVPackager.NALU_HEADER_LENGTH + pps.length];
            ByteArrayTools.intToByteArrayFull(ppsBody, 0, pps.length);
            System.arraycopy(pps, 0, ppsBody, FLVPackager.NALU_HEADER_LENGTH, pps.length);

            int finalBufferLength = spsBody.length + ppsBody.length + flvData.size;
            byte[] finalBuff = new byte[finalBufferLength];
            System.arraycopy(flvData.byteBuffer, 0, finalBuff, 0, FLVPackager.FLV_VIDEO_TAG_LENGTH);
            System.arraycopy(spsBody, 0, finalBuff, FLVPackager.FLV_VIDEO_TAG_LENGTH, spsBody.length);
            System.arraycopy(ppsBody, 0, finalBuff, FLVPackager.FLV_VIDEO_TAG_LENGTH + spsBody.length, ppsBody.length);
            System.arraycopy(flvData.byteBuffer, FLVPackager.FLV_VIDEO_TAG_LENGTH, finalBuff, FLVPackager.FLV_VIDEO_TAG_LENGTH + spsBody.length + ppsBody.length, flvData.byteBuffer.length - FLVPackager.FLV_VIDEO_TAG_LENGTH);
            RESFlvData resFlvData = new RESFlvData();
            resFlvData.droppable = false;
            resFlvData.byteBuffer = finalBuff;
            resFlvData.size = finalBuff.length;
            resFlvData.dts = (int) pts;
            resFlvData.flvTagType = 9; // FLV video tag
            resFlvData.videoFrameType = H264Packager.FRAME_TYPE_IDR;
            return resFlvData;
        }
    }

}
