/*
 * Combines PCM byte buffers. getMixData reads each buffer as little-endian signed 16-bit samples,
 * then weights, sums and clamps them into one buffer. getExternalAudioDataByte drains a queue of
 * byte arrays into one block of fixed size and pads any shortfall with zeros. Both methods change
 * the list they are given.
 */
package com.zenvitor.libstreaming.music;

import java.util.ArrayList;

public class AudioMixHelper {

    public static byte[] getMixData(ArrayList<AudioMixData> buffers) {
        if (buffers == null || buffers.size() <= 0) return null;
        if (buffers.get(0).getAudioData() == null) return null;

        // 以第一个缓冲的长度为准，丢弃长度不同的缓冲
        int length = buffers.get(0).getAudioData().length;

        // Walking backwards keeps removals from shifting indices not yet visited; entry 0 always
        // survives because it matches its own length.
        for (int i = buffers.size() - 1; i >= 0; i--) {
            if (buffers.get(i).getAudioData() == null || length != buffers.get(i).getAudioData().length) {
                buffers.remove(i);
            }
        }

        byte[] data = new byte[length];

        // HACK，s16, 两个字节
        for (int i = 0; i < length; i += 2) {
            int value = 0;
            int right;
            for (int j = 0; j < buffers.size(); j++) {
                // Byte i is the low half and byte i+1 the high half; the short cast sign-extends,
                // so bytes 0x00,0xFF give 0xFF00 = -256.
                right = (buffers.get(j).getAudioData())[i + 1] & 0xff;
                right <<= 8;
                right = (short) (right | ((buffers.get(j).getAudioData())[i] & 0xff));
                // The compound assignment truncates the float product back to int, e.g. -256 * 0.5
                // = -128.
                right *= buffers.get(j).getWeight();
                value += right;
            }

            // Clamps the weighted sum to the signed 16-bit range before it is split back into
            // bytes.
            if (value > 32767) {
                value = 32767;
            } else if (value < -32768) {
                value = -32768;
            }

            // Writes low byte then high byte; -128 (0x...FF80) becomes 0x80, 0xFF.
            data[i] = (byte) (value & 0x0000FF);
            data[i + 1] = (byte) ((value & 0x00FF00) >> 8);
        }
        return data;
    }

    public static byte[] getExternalAudioDataByte(ArrayList<byte[]> buffers, int datalength) {
        try {
            int filledDataLength = 0;
            byte[] data = new byte[datalength];
            byte[] filledData = null;
            // Example: datalength 10 and queued lengths 6 and 8 copy all 6 bytes, then 4 of the 8.
            // The remaining 4 bytes replace the head entry for the next call.
            while (filledDataLength < datalength) {

                int lastLength = 0;

                if (buffers.size() != 0) {
                    filledData = buffers.get(0);
                    // Null entries are dropped and skipped without using up any of the output.
                    if (filledData == null) {
                        buffers.remove(0);
                        continue;
                    }
                } else
                    break;

                if (datalength - filledDataLength >= filledData.length) {
                    lastLength += filledData.length;
                } else lastLength = datalength - filledDataLength;

                System.arraycopy(filledData, 0, data, filledDataLength, lastLength);
                filledDataLength += lastLength;

                if (lastLength < filledData.length) {
                    byte[] remain = new byte[filledData.length - lastLength];
                    System.arraycopy(filledData, lastLength, remain, 0, filledData.length - lastLength);
                    filledData = remain;
                    buffers.set(0, remain);
                    break;
                } else {
                    buffers.remove(0);
                    filledData = null;
                }
            }

            // An empty queue ends the loop early; the unfilled tail is zeroed so callers always
            // get datalength bytes.
            if (filledDataLength < datalength) {
                for (int i = filledDataLength; i < datalength; i++) {
                    data[i] = (byte) (0x00);
                }
            }
            return data;
        } catch (Exception e) {
            return null;
        }
    }
}
