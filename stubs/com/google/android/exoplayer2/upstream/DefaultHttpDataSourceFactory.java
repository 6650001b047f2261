/*
 * Stand-in for ExoPlayer 2.1 (a renderer and a device; no registry serves it):
 * DefaultHttpDataSourceFactory. Only the members that io.vellenor.videoplayer and the app call.
 */
package com.google.android.exoplayer2.upstream;

public final class DefaultHttpDataSourceFactory implements DataSource.Factory {
    public DefaultHttpDataSourceFactory(String userAgent, BandwidthMeter bandwidthMeter) {
    }
}
