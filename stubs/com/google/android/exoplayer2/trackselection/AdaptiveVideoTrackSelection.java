/*
 * Stand-in for ExoPlayer 2.1 (a renderer and a device; no registry serves it):
 * AdaptiveVideoTrackSelection and its Factory. Only the members that io.vellenor.videoplayer and
 * the app call.
 */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public final class AdaptiveVideoTrackSelection implements TrackSelection {

    public static final class Factory {
        public Factory(BandwidthMeter bandwidthMeter) {
        }
    }
}
