/*
 * Stand-in for ExoPlayer 2.1 (a renderer and a device; no registry serves it):
 * DefaultDataSourceFactory. Only the members that io.vellenor.videoplayer and the app call.
 */
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {
    public DefaultDataSourceFactory(Context context, String userAgent, BandwidthMeter bandwidthMeter) {
    }
}
