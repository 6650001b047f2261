/*
 * A read-only count and duration; no constructor or setter sets them, so they default to 0.
 */
package com.dormero.liveapp.bean;

public class GiftInfo {
    private int count;
    private int duration;

    public int getCount() {
        return count;
    }

    public int getDuration() {
        return duration;
    }
}
