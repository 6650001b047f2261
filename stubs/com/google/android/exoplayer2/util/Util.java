/*
 * Stand-in for ExoPlayer 2.1 (a renderer and a device; no registry serves it): Util: the user
 * agent and the default buffer sizes by track type. Only the members that io.vellenor.videoplayer
 * and the app call.
 */
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class Util {
    private Util() {
    }

    /**
     * "app/version (Android release)"
     */
    public static String getUserAgent(Context context, String applicationName) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "?";
        }
        return applicationName + "/" + versionName + " (Android " + Build.VERSION.RELEASE + ")";
    }

    /**
     * In bytes: 8 MB for video (track type 2), 2 MB for audio (1), 128 KB for the others.
     */
    public static int getDefaultBufferSize(int trackType) {
        if (trackType == 2) return 8 * 1024 * 1024;
        if (trackType == 1) return 2 * 1024 * 1024;
        return 128 * 1024;
    }
}
