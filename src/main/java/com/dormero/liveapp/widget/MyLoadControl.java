/*
 * An ExoPlayer LoadControl that sizes its byte target from the selected tracks and starts playback
 * after 50 ms of buffered media. The one allocator is shared across callbacks: onTracksSelected
 * sets its target, shouldContinueLoading compares allocated bytes with it, and stop and release
 * reset it.
 */
package com.dormero.liveapp.widget;

import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.util.Util;

public class MyLoadControl implements LoadControl {

    /**
     * trimOnReset is true, so reset() frees memory. Each allocation segment is 64 KiB.
     */
    private DefaultAllocator allocator = new DefaultAllocator(true, 64 * 1024);

    private int targetBufferSize;

    @Override
    public void onPrepared() {
    }

    @Override
    public void onTracksSelected(Renderer[] renderers, TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        // Sums the default buffer size for each renderer that has a track selected, while
        // renderers without a selection add nothing. For example, with only audio and video
        // selected, the target is the sum of those two defaults.
        int targetBufferSize = 0;
        for (int i = 0; i < renderers.length; i++) {
            if (trackSelections.get(i) != null) {
                targetBufferSize += Util.getDefaultBufferSize(renderers[i].getTrackType());
            }
        }
        allocator.setTargetBufferSize(targetBufferSize);
        // Kept for shouldContinueLoading. Before any track selection it is 0, so loading does not
        // continue.
        this.targetBufferSize = targetBufferSize;
    }

    @Override
    public void onStopped() {
        allocator.reset();
    }

    @Override
    public void onReleased() {
        allocator.reset();
    }

    @Override
    public Allocator getAllocator() {
        return allocator;
    }

    @Override
    public boolean shouldStartPlayback(long bufferedDurationUs, boolean rebufferedEdum) {
        // Durations are in microseconds, so 50000 means 50 ms. The rebuffer flag is ignored, so
        // the same threshold applies to the first start and after a stall.
        return bufferedDurationUs >= 50000;
    }

    @Override
    public boolean shouldContinueLoading(long l) {
        // Loading pauses once the allocated bytes reach the target buffer size.
        return allocator.getTotalBytesAllocated() < targetBufferSize;
    }

}
