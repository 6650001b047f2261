package io.vellenor.common.util;

/**
 * Guards against repeated taps and sends.
 */
public class FastClickUtil {
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime;
    private static long lastSendTime;
    private static long lastGetFollowLiveList;
    private static long lastGetHotLiveList;

    /**
     * True when the previous tap was less than half a second ago.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < MIN_CLICK_DELAY_TIME;
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }

    /**
     * True when the previous tap was less than {@code interval} milliseconds ago.
     */
    public static synchronized boolean isFastClick(long interval) {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < interval;
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }

    /**
     * True when the previous send was less than {@code interval} milliseconds ago.
     */
    public static synchronized boolean isFastSend(long interval) {
        long now = System.currentTimeMillis();
        boolean fast = now - lastSendTime < interval;
        if (!fast) {
            lastSendTime = now;
        }
        return fast;
    }

    public static void setLastGetFollowLiveList(long time) {
        lastGetFollowLiveList = time;
    }

    public static void setLastGetHotLiveList(long time) {
        lastGetHotLiveList = time;
    }
}
