/*
 * Stands in for Utils of the image picker library (com.anthony.imagepicker): the status bar height
 * and whether external storage is mounted.
 */
package com.anthony.imagepicker;

import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;

public class Utils {

    public static int getStatusHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static boolean existSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
