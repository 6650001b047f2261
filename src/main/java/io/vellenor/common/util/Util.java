package io.vellenor.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Small helpers shared by the common layer.
 */
public class Util {

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Two nulls are equal; a null never equals a string.
     */
    public static boolean equalsIgnoreCase(String a, String b) {
        if (a == null) {
            return b == null;
        }
        return a.equalsIgnoreCase(b);
    }

    /**
     * The versionName of the installed package, or "" when it can't be read.
     */
    public static String getApplicaionVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
