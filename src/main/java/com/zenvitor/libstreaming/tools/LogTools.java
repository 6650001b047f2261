/*
 * Thin wrappers that send debug and error messages to the Android log under one fixed tag.
 */
package com.zenvitor.libstreaming.tools;

import android.util.Log;

public class LogTools {
    private static final String TAG = "libstreaming";

    public static void d(String content) {
        Log.d(TAG, content);
    }

    public static void e(String content) {
        Log.e(TAG, content);
    }
}
