package com.zenvitor.libstreaming.filter.softvideofilter;

/**
 * A CPU pass over NV21 frames of the encode size.
 */
public class BaseSoftVideoFilter {
    protected int SIZE_WIDTH;
    protected int SIZE_HEIGHT;
    protected int SIZE_Y;
    protected int SIZE_TOTAL;

    public void onInit(int VWidth, int VHeight) {
        SIZE_WIDTH = VWidth;
        SIZE_HEIGHT = VHeight;
        SIZE_Y = SIZE_HEIGHT * SIZE_WIDTH;
        SIZE_TOTAL = SIZE_Y * 3 / 2;
    }

    /**
     * Return true when targetBuff holds the filtered frame; false keeps orignBuff.
     */
    public boolean onFrame(byte[] orignBuff, byte[] targetBuff, long presentationTimeMs, int sequenceNum) {
        return false;
    }

    public void onDestroy() {
    }
}
