package com.zenvitor.libstreaming.tools;

/**
 * Big-endian writes of ints into byte arrays, as FLV and AVC headers store them.
 */
public class ByteArrayTools {

    public static void intToByteArrayFull(byte[] dst, int pos, int value) {
        dst[pos] = (byte) (value >> 24);
        dst[pos + 1] = (byte) (value >> 16);
        dst[pos + 2] = (byte) (value >> 8);
        dst[pos + 3] = (byte) value;
    }

    public static void intToByteArrayTwoByte(byte[] dst, int pos, int value) {
        dst[pos] = (byte) (value >> 8);
        dst[pos + 1] = (byte) value;
    }
}
