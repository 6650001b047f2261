/*
 * Stand-in for ExoPlayer 2.1 (a renderer and a device; no registry serves it): DefaultLoadControl:
 * starts playback once 1 s is buffered and loads up to 20 s ahead. Only the members that
 * io.vellenor.videoplayer and the app call.
 */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DefaultAllocator;

public class DefaultLoadControl implements LoadControl {
    private final DefaultAllocator allocator = new DefaultAllocator(true, 64 * 1024);

    @Override
    public void onPrepared() {
    }

    @Override
    public void onTracksSelected(Renderer[] renderers, TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onStopped() {
    }

    @Override
    public void onReleased() {
    }

    @Override
    public Allocator getAllocator() {
        return allocator;
    }

    @Override
    public boolean shouldStartPlayback(long bufferedDurationUs, boolean rebuffering) {
        return bufferedDurationUs >= 1000000;
    }

    @Override
    public boolean shouldContinueLoading(long bufferedDurationUs) {
        return bufferedDurationUs < 20000000;
    }
}
