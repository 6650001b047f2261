/*
 * Base for byte-buffer audio filters: onInit records a size and its half for subclasses, and
 * onFrame returns false here.
 */
package com.zenvitor.libstreaming.filter.softaudiofilter;

public class BaseSoftAudioFilter {

    protected int SIZE, SIZE_HALF;

    public void onInit(int size) {
        SIZE = size;
        // Integer division, so a size of 1025 gives 512.
        SIZE_HALF = SIZE / 2;
    }

    public void onDestroy() {

    }

    /**
     * 返回true 就渲染输出
     */
    public boolean onFrame(byte[] orignBuffer, byte[] targetBuffer, long sequenceNum, int length) {
        return false;
    }


}
