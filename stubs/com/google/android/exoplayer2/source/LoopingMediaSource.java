/*
 * Stand-in for ExoPlayer 2.1 (a renderer and a device; no registry serves it): LoopingMediaSource.
 * Only the members that io.vellenor.videoplayer and the app call.
 */
package com.google.android.exoplayer2.source;

public final class LoopingMediaSource implements MediaSource {
    public LoopingMediaSource(MediaSource childSource) {
    }
}
