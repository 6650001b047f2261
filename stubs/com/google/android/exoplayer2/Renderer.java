/*
 * Stand-in for ExoPlayer 2.1 (a renderer and a device; no registry serves it): Renderer. Only the
 * members that io.vellenor.videoplayer and the app call.
 */
package com.google.android.exoplayer2;

public interface Renderer {
    int getTrackType();
}
