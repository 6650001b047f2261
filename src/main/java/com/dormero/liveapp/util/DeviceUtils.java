/*
 * Builds a device label from manufacturer and model joined by an underscore, and keeps "failed" if
 * that throws.
 */
package com.dormero.liveapp.util;

import android.os.Build;

public class DeviceUtils {

    public static String getDevice() {

        String device = "failed";

        try {
            device = Build.MANUFACTURER + "_" + Build.MODEL;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return device;
    }
}
