/*
 * Checks the byte layout that Packager.RESDataPackager gives FLV video tags built from H.264
 * units. That covers the sequence header from SPS and PPS, single frames, frames with an SEI in
 * front, and keyframes carrying SPS and PPS. Expected bytes are built by joining header pieces and
 * the fixed payloads with bytes, and compared with the produced buffer. The tests also check tag
 * type, timestamp, keyframe flag and whether a tag may be dropped.
 */
package com.zenvitor.libstreaming.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenvitor.libstreaming.rtmp.RESFlvData;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class PackagerTest {
    /**
     * SPS bytes 1 to 3 reappear in the sequence header as its profile, compatibility and level,
     * and its length of 6 appears as the 2-byte field 0, 6.
     */
    private static final byte[] SPS = {0x67, 0x42, (byte) 0xC0, 0x1E, 0x11, 0x22};
    private static final byte[] PPS = {0x68, (byte) 0xCE, 0x3C, (byte) 0x80};
    private static final byte[] IDR = {0x65, 1, 2, 3};

    @Test
    public void spsAndPpsBecomeAnAvcSequenceHeaderTag() {
        RESFlvData tag = Packager.RESDataPackager.getAVCDecoderConfigurationRecord(0, ByteBuffer.wrap(SPS), ByteBuffer.wrap(PPS));

        // In FLV, 0x17 marks an AVC keyframe. The following 0 is the sequence-header packet type,
        // and three zero bytes are the composition time.
        byte[] expected = bytes(
                new byte[]{0x17, 0, 0, 0, 0},
                // version, profile, compatibility and level from the SPS, 4-byte lengths, one SPS
                new byte[]{1, 0x42, (byte) 0xC0, 0x1E, (byte) 0xFF, (byte) 0xE1, 0, 6}, SPS,
                new byte[]{1, 0, 4}, PPS);
        // Only the first tag.size bytes are compared, as the buffer may be longer than the tag.
        assertArrayEquals(expected, Arrays.copyOf(tag.byteBuffer, tag.size));
        // 9 is the FLV video tag type.
        assertEquals(9, tag.flvTagType);
        assertFalse(tag.droppable);
    }

    @Test
    public void framesGetTheirTypeLengthAndDropRule() {
        RESFlvData key = Packager.RESDataPackager.getFrameData(40, ByteBuffer.wrap(IDR));
        // A frame tag is 0x17, packet type 1, a three-byte zero composition time, then the unit
        // with a 4-byte big-endian length of 4. The dts is the timestamp passed in.
        assertArrayEquals(bytes(new byte[]{0x17, 1, 0, 0, 0, 0, 0, 0, 4}, IDR), key.byteBuffer);
        assertEquals(40, key.dts);
        assertTrue(key.isKeyframe());
        assertFalse(key.droppable);

        RESFlvData inter = Packager.RESDataPackager.getFrameData(80, ByteBuffer.wrap(new byte[]{0x41, 9}));
        // A non-key unit gets 0x27 in place of 0x17 and is marked droppable, while the keyframe is
        // not.
        assertArrayEquals(new byte[]{0x27, 1, 0, 0, 0, 0, 0, 0, 2, 0x41, 9}, inter.byteBuffer);
        assertFalse(inter.isKeyframe());
        assertTrue(inter.droppable);
    }

    @Test
    public void anSeiGoesAheadOfTheFrameAndKeepsItsDropRule() {
        RESFlvData inter = Packager.RESDataPackager.getFrameData(80, ByteBuffer.wrap(new byte[]{0x41, 9}));

        // The SEI is given with a 3-byte start code, which is stripped: 7 bytes in leave 4 bytes,
        // written with a 4-byte length ahead of the frame's own length-prefixed unit.
        RESFlvData tag = Packager.RESDataPackager.addSEItoFlvData(new byte[]{0, 0, 1, 0x06, 5, 1, (byte) 0x80}, inter);

        byte[] expected = bytes(new byte[]{0x27, 1, 0, 0, 0},
                new byte[]{0, 0, 0, 4, 0x06, 5, 1, (byte) 0x80},
                new byte[]{0, 0, 0, 2, 0x41, 9});
        assertArrayEquals(expected, Arrays.copyOf(tag.byteBuffer, tag.size));
        // The combined tag keeps the droppable flag of the inter frame it wraps.
        assertTrue(tag.droppable);
    }

    @Test
    public void keyframesCarryTheSpsAndPpsAheadOfTheFrame() {
        RESFlvData key = Packager.RESDataPackager.getFrameData(40, ByteBuffer.wrap(IDR));

        RESFlvData tag = Packager.RESDataPackager.addSpsPpsToIFrame(40, SPS, PPS, key);

        // SPS (6), PPS (4) and IDR (4) each get a 4-byte length and share one keyframe tag header.
        byte[] expected = bytes(new byte[]{0x17, 1, 0, 0, 0},
                new byte[]{0, 0, 0, 6}, SPS,
                new byte[]{0, 0, 0, 4}, PPS,
                new byte[]{0, 0, 0, 4}, IDR);
        assertArrayEquals(expected, Arrays.copyOf(tag.byteBuffer, tag.size));
        assertTrue(tag.isKeyframe());
        assertFalse(tag.droppable);
    }

    /**
     * Joins the parts in order into one array.
     */
    private static byte[] bytes(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }
}
