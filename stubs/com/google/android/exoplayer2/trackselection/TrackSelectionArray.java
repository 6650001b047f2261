/*
 * Stand-in for ExoPlayer 2.1 (a renderer and a device; no registry serves it):
 * TrackSelectionArray. Only the members that io.vellenor.videoplayer and the app call.
 */
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
    private final TrackSelection[] trackSelections;

    public TrackSelectionArray(TrackSelection... trackSelections) {
        this.trackSelections = trackSelections;
    }

    public TrackSelection get(int index) {
        return trackSelections[index];
    }
}
