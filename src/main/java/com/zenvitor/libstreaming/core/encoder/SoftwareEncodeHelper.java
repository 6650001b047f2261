/*
 * Picks the software encoder for the configured mode and offers byte-level checks for finding SPS
 * and PPS NAL units in encoded H.264 output.
 */
package com.zenvitor.libstreaming.core.encoder;

import com.zenvitor.libstreaming.model.RESCoreParameters;
import com.zenvitor.libstreaming.rtmp.RESFlvDataCollector;

public class SoftwareEncodeHelper {

    public static Encoder createEncoder(RESCoreParameters coreParameters, RESFlvDataCollector dataCollector, long startTime, boolean isFlip) {
        // Mode 4 selects X264Encoder and mode 3 selects OpenH264Encoder. Any other mode yields
        // null, and SoftwareEncoder then skips every encoder call.
        if (coreParameters.encodeMode == 4) {
            return new X264Encoder(coreParameters, dataCollector, startTime, isFlip);
        } else if (coreParameters.encodeMode == 3) {
            return new OpenH264Encoder(coreParameters, dataCollector, startTime, isFlip);
        } else {
            return null;
        }
    }

    public static boolean isSps(byte[] frame) {
        // Reads the NAL type (low 5 bits) after a 4-byte start code at index 4, or after a 3-byte
        // one at index 3. Arrays shorter than 5 bytes never match.
        return frame.length >= 5 && ( ((byte)(frame[4] & 0x1F) == (byte)0x07 || ((byte)(frame[3] & 0x1F) == (byte)0x07)) );
    }


    public static boolean isPps(byte[] frame) {
        return frame.length >= 5 && ( (byte)(frame[4] & 0x1F) == (byte)0x08 || ((byte)(frame[3] & 0x1F) == (byte)0x08) );
    }

    // Extracts the NAL unit of the given type, accepting 4-byte and 3-byte start codes
    public static byte[] getParseData(byte[] frame, int nalType) {
        // Stopping 4 short of the end keeps frame[i+4] in range. For type 7 in 00 00 00 01 67 AA
        // BB 00 00 00 01 68 CC DD, start becomes 4 and the start code at 7 has type 8, so end is 6
        // and the result is 67 AA BB, header byte included. For type 8 no later start code
        // follows, so the copy runs to the end and gives 68 CC DD. A type that never appears
        // returns null.
        int limit  = frame.length - 4;
        int start = -1;
        int end = -1;
        for (int i = 0; i < limit; i++) {
            if (frame[i] == (byte)0x00 && frame[i+1] == (byte)0x00 && frame[i+2] == (byte)0x00 &&frame[i+3] == (byte)0x01) {
                if ((byte)(frame[i+4] & 0x1F) != nalType) {
                    if (start != -1) {
                        end =  i - 1;
                        break;
                    }
                } else {
                    start = i + 4;
                }
            } else if (frame[i] == (byte)0x00 && frame[i+1] == (byte)0x00 && frame[i+2] == (byte)0x01) {
                if ((byte)(frame[i+3] & 0x1F) != nalType) {
                    if (start != -1) {
                        end =  i - 1;
                        break;
                    }
                } else {
                    start = i + 3;
                }
            }
        }
        byte[] result = null;
        if (start != -1) {
            int length = end == -1 ? frame.length - 1 - start + 1 : end - start + 1;
            result = new byte[length];
            System.arraycopy(frame, start, result, 0, result.length);
        }
        return result;
    }

}
