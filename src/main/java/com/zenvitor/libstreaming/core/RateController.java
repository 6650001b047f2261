/*
 * Adapts the encoder bitrate held by a RESVideoClient to periodic StreamStatus reports. Once
 * start() is called, update() skips the first five valid samples, then picks a target from how
 * full the send buffer is: a cut when it is filling, or a move toward maxBitrate when it is fully
 * free. crowdAlert() records congestion against the current 50 KiB step in rcMap and cuts the rate
 * by 10%. adjustBitrate() applies every change and sets how many full-buffer samples must pass
 * before the next raise, growing exponentially with the congestion recorded just above the current
 * rate. stop() and restart() reset the counters and step map.
 */
package com.zenvitor.libstreaming.core;

import com.zenvitor.libstreaming.client.RESVideoClient;
import com.zenvitor.libstreaming.model.StreamStatus;

import java.util.HashMap;

public class RateController {
    //hard upper bit bound
    private final int HARD_UPPER_BITRATE_BOUND = 3500 * 1024;
    private boolean isStreaming = false;
    RESVideoClient videoClient = null;
    private int maxBitrate;
    private int minBitrate = 300 * 1024;
    private int maxLowerBitrate;
    private int maxUpperBitrate;
    private int realSetBitrate = 0;
    private int realFPS = 30;
    private int crowdBitrate;

    private boolean firstSuccessUpdate = true;

    private boolean bufferAlert = false;
    //current rate control step
    private final int rcGap = 50 * 1024;
    //when rc hits a step, then try last maybe-possible step {count} times, if {count} times successful, then rc to there
    private HashMap<Integer, Integer> rcMap = new HashMap<>();
    private int maxBitrateGap;


    private int raiseCountTime = 0;
    private int targetCountTime = 0;
    private final Object resetObject = new Object();
    private boolean isStart = false;
    private final int DEFAULT_BUFFER_TIME = 5;
    private long mBufferCount = 0;

    public RateController(RESVideoClient mVideoClient, int realSetBitrate, int realFPS, int maxBitrate) {
        this.videoClient = mVideoClient;
        this.realSetBitrate = realSetBitrate;
        this.realFPS = realFPS;
        init(maxBitrate);
    }

    private void init(int maxBitrate) {
        this.maxBitrate = maxBitrate;
        // Thresholds for the full-buffer branch: with maxBitrate 1000000 the upper is 1020000 and
        // the lower is 950000; between them no change is made.
        maxUpperBitrate = (int) (maxBitrate * 1.02);
        maxLowerBitrate = (int) (maxBitrate * 0.95);
        // Every rcGap multiple below three times maxBitrate gets a zero count, so lookups in that
        // range return 0, not null.
        maxBitrateGap = maxBitrate * 3;
        for (int i = 0; i < maxBitrateGap; i += rcGap)
            rcMap.put(i, 0);

        mBufferCount = 0;

    }

    public void setBitrateRange(int maxBitrate, int minBitrate) {
        this.maxBitrate = maxBitrate;
        this.minBitrate = minBitrate;
        maxUpperBitrate = (int) (maxBitrate * 1.02);
        maxLowerBitrate = (int) (maxBitrate * 0.95);
    }

    public void update(StreamStatus status) {
        // A null status, a zero fps sample or a controller that is not started changes nothing,
        // not even the warm-up counter.
        if (status == null || status.videoFps == 0 || !isStart)
            return;

        if (firstSuccessUpdate) {
            firstSuccessUpdate = false;
        }

        //跳过最初几次状态更新
        if (mBufferCount++ < DEFAULT_BUFFER_TIME) {
            return;
        }

        int target = 0;
        if (status.bufferFreePercent <= 0.50f) {
            //缓存占用超过50% 则降级设置为原来的75%
            if (status.videoBitrate > minBitrate) {
                // Dividing before multiplying truncates: 1000001 / 4 * 3 gives 750000.
                target = realSetBitrate / 4 * 3;
            } else if (realSetBitrate > minBitrate) {
                target = realSetBitrate / 4 * 3;
            }
        } else if (status.bufferFreePercent <= 0.75f) {
            //缓存占用25%-50% 则降级设置为原来的75%
            if (status.videoBitrate > minBitrate) {
                target = realSetBitrate / 4 * 3;
            } else if (realSetBitrate > minBitrate) {
                target = realSetBitrate / 4 * 3;
            }
        } else if (status.bufferFreePercent <= 0.9f) {
            if (status.videoBitrate > minBitrate) {
                target = realSetBitrate / 10 * 9;
            } else if (realSetBitrate > minBitrate) {
                target = realSetBitrate / 4 * 3;
            }
            //缓存占用10%-25% 降级设为原来的90%
        } else if (status.bufferFreePercent < 1.0f) {
            if (status.videoBitrate > minBitrate) {
                //缓存占用不足10% 降级设为原来的95%
                int upperBound = realSetBitrate / 20 * 19;
                target = upperBound;
            }
        } else if (status.bufferFreePercent == 1.0f) {
            // Consumes the flag set by crowdAlert(), so the first full-buffer sample after a
            // congestion cut cannot raise the rate.
            if (bufferAlert) {
                bufferAlert = false;
                return;
            }

            // raiseCountTime counts full-buffer samples since the last adjustment; adjustBitrate()
            // sets targetCountTime to a power of two.
            if (raiseCountTime >= targetCountTime) {
                if (status.videoBitrate > maxUpperBitrate) {
                    // With maxBitrate 1000000, a measured 1200000 and a set 1100000, the scale is
                    // 1.2 and the target is 916666.
                    float bitrateScale = (float) status.videoBitrate / (float) maxBitrate;
                    int b = (int) ((float) realSetBitrate / bitrateScale);
                    target = b;
                } else if (status.videoBitrate < maxLowerBitrate) {
                    int upperBound = realSetBitrate / 10 * 11;
                    target = upperBound;
                    // Once the wait has reached 16, a set rate below 512000 rises by a full rcGap
                    // rather than 10%: 400000 becomes 451200, not 440000.
                    if (((targetCountTime >= 16) && (realSetBitrate / 10) < rcGap))
                        target = realSetBitrate + rcGap;
                }
                raiseCountTime = 0;
            } else {
                raiseCountTime++;
            }
        }

        // realSetBitrate is recorded as the cap, but the client is not called.
        if (target > HARD_UPPER_BITRATE_BOUND) {
            realSetBitrate = HARD_UPPER_BITRATE_BOUND;
            return;
        }

        if (target != 0) {
            adjustBitrate(target);
        }
    }

    public void crowdAlert(int alertMode) {
        int count = 0;
        if (alertMode == 1) {
            // Mode 1 rounds the set rate down to a step and remembers it; other modes reuse that
            // step, which starts at 0 and so returns below.
            count = realSetBitrate / rcGap * rcGap;
            crowdBitrate = count;
        } else {
            count = crowdBitrate;
        }
        if (count <= 150 * 1024)
            return;
        if (rcMap.get(count) == null) {
            rcMap.put(count, 1);
        } else {
            // Capping each step at 6 limits targetCountTime to 2^12.
            if (rcMap.get(count) < 6)
                rcMap.put(count, rcMap.get(count) + 1);
        }
        //碰撞之后降低到原来的九折
        int upperBound = realSetBitrate / 10 * 9;
        adjustBitrate(upperBound);
        bufferAlert = true;
    }

    public void adjustBitrate(int target) {
        boolean isBitAlter = false;
        synchronized (resetObject) {
            videoClient.reSetVideoBitrate(target);
            if (target > realSetBitrate)
                isBitAlter = true;
            realSetBitrate = target;
            raiseCountTime = 0;
        }

        // With a set rate of 1000000, the step is 972800, so the counts at 1024000 and 1075200 are
        // summed; a sum of 0 gives a wait of 1.
        int crrtBitrate = realSetBitrate / rcGap * rcGap;
        int tempGap = crrtBitrate + rcGap;
        if (rcMap.get(tempGap) == null)
            rcMap.put(tempGap, 0);
        if (rcMap.get(tempGap + rcGap) == null)
            rcMap.put(tempGap + rcGap, 0);
        targetCountTime = (int) Math.pow(2, (rcMap.get(tempGap) + rcMap.get(tempGap + rcGap)));

        //if the bitrate was raised, reset the step six gaps below
        if (isBitAlter) {
            // A successful raise clears the congestion count six steps below, unless that step is
            // at or below 150 KiB.
            tempGap = crrtBitrate - rcGap * 6;
            if (tempGap > 150 * 1024)
                rcMap.put(tempGap, 0);
        }
    }

    public void start() {
        this.isStart = true;
    }

    public void pause() {
        isStart = false;
    }

    public void restart(int bitRate) {
        // stop() resets rcMap from the old range; init() adds zero entries for the new range
        // without clearing, and the rate is then set to bitRate.
        stop();
        init(bitRate);
        realSetBitrate = bitRate;
        start();
    }

    public void stop() {
        isStart = false;
        rcMap.clear();
        for (int i = 0; i < maxBitrateGap; i += rcGap) {
            rcMap.put(i, 0);//初始化
        }
        // The rate returns to maxBitrate, which restart() then overrides.
        realSetBitrate = maxBitrate;
        targetCountTime = 0;
        raiseCountTime = 0;
        mBufferCount = 0;
        bufferAlert = false;
    }
}
