/*
 * Static helpers whose only shared state is a cached Typeface: time formatting, bitmap shrinking,
 * package, device and screen facts, soft keyboard hiding, MD5 hashing and the language code sent
 * to the server. The null-or-empty and numeric checks pass straight through to the imported
 * RTCUtil and Tools helpers.
 */
package com.dormero.liveapp.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.dormero.liveapp.BuildConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import vellenor.lib.rxretrofit.utils.RTCUtil;
import vellenor.lib.rxretrofit.utils.Tools;

public class Util {

    private static Typeface sTypeface;

    /**
     * Formats a server time in seconds as local date and time, e.g. "2024-05-01 20:30".
     */
    public static String TimeToString(long seconds) {
        // A new formatter on each call, because SimpleDateFormat is not thread-safe; seconds
        // become milliseconds for Date, and the device's default time zone applies.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(seconds * 1000L));
    }

    /**
     * Returns a new copy at a quarter of the size (at least 1 px a side), small enough to blur
     * quickly. The caller may recycle it; the source is left alone.
     */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        // Integer division by 4, clamped to 1: a 1080 by 1920 bitmap becomes 270 by 480, and a 3
        // px wide one becomes 1 px wide.
        int width = Math.max(1, bitmap.getWidth() / 4);
        int height = Math.max(1, bitmap.getHeight() / 4);
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        // createScaledBitmap can return the source itself when the size does not change, as with a
        // 1 by 1 bitmap; copying then keeps the result a separate bitmap.
        return scaled == bitmap ? bitmap.copy(bitmap.getConfig(), true) : scaled;
    }

    public static int getApplicationVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to the version code built into this build when the package manager cannot
            // find the app's own package.
            return BuildConfig.VERSION_CODE;
        }
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * The phone's IMEI when the app may read it, otherwise an empty string.
     */
    public static String getIMEI(Context context) {
        try {
            // Without READ_PHONE_STATE the IMEI is never asked for, and any exception from the
            // telephony call also ends in the empty string.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String imei = tm == null ? null : tm.getDeviceId();
                if (imei != null) {
                    return imei;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the system's status_bar_height dimension by name; 0 when that resource does not
        // exist.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * The app's title font from assets, loaded once.
     */
    public static Typeface getTypeface(Context context) {
        if (sTypeface == null) {
            // Loaded through the application context, so the cached font does not hold on to the
            // caller's activity.
            sTypeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "MYoyoHK-Medium.ttf");
        }
        return sTypeface;
    }

    public static int getWindowHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static int getWindowWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        // Without a focused view the decor view's window token is used, so the keyboard still
        // closes.
        hideSoftInput(activity, view != null ? view : activity.getWindow().getDecorView());
    }

    public static void hideSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    public static boolean isNullOrEmpty(String s) {
        return RTCUtil.isNullOrEmpty(s);
    }

    public static boolean isNumeric(String s) {
        return Tools.isNumeric(s);
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes, 32 characters.
     */
    public static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask turns a negative byte into 0 to 255 before formatting, so 0xF3 prints
                // as f3 and 0x05 as 05.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The language code the server and the web pages take: "zh_TW" for Chinese, "ms" for Malay,
     * "EN" for any other language of the device.
     */
    public static String reaschLanguage(Context context) {
        Configuration config = context.getResources().getConfiguration();
        // Only the language part is compared, so zh_CN and zh_TW devices both get zh_TW, and en_GB
        // falls to EN.
        String language = config.locale.getLanguage();
        if ("zh".equals(language)) {
            return "zh_TW";
        }
        if ("ms".equals(language)) {
            return "ms";
        }
        return "EN";
    }
}
