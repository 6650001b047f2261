/*
 * Stand-in for ExoPlayer 2.1 (a renderer and a device; no registry serves it): TrackSelection.
 * Only the members that io.vellenor.videoplayer and the app call.
 */
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {
}
