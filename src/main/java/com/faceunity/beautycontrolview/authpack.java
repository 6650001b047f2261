/*
 * Supplies a fixed 1129-byte array and reduces a byte array's SHA-1 digest to a 32-bit int.
 */
package com.faceunity.beautycontrolview;

import java.security.MessageDigest;

public class authpack {

    public static int sha1_32(byte[] bytecode) {
        try {
            MessageDigest dgs = MessageDigest.getInstance("SHA1");
            byte[] mdbytes = dgs.digest(bytecode);
            // Packs the first four digest bytes big-endian, so a first byte of 0x80 or above gives
            // a negative result.
            return ((mdbytes[0] & 0xFF) << 24) + ((mdbytes[1] & 0xFF) << 16)
                    + ((mdbytes[2] & 0xFF) << 8) + ((mdbytes[3] & 0xFF) << 0);
        } catch (Exception e) {
            // Any exception, including an unavailable SHA1 algorithm, yields 0.
            return 0;
        }
    }

    public static byte[] A() {
        // Licensed authentication data for the beauty SDK; the 1129 bytes go here.
        byte[] bytecode = new byte[1129];
        return bytecode;
    }
}
