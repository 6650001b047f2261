/*
 * Reports the device's active network as a short string. getConnectionStringType asks
 * getConnectionType for an int code and maps 1 to "wifi", 2 to "4g" and 0 to "not_connected".
 * getConnectionType reads the active network's NetworkCapabilities on API 23 and above, and the
 * older NetworkInfo type on earlier versions.
 */
package com.dormero.liveapp.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

public class NetworkInfoUtils {
    /**
     * Internal codes returned by getConnectionType and compared only inside this class.
     */
    private static int TYPE_WIFI = 1;
    private static int TYPE_MOBILE = 2;
    private static int TYPE_NOT_CONNECTED = 0;

    // 获得当前的网络连接类型
    public static String getConnectionStringType(Context context) {
        // "error" is returned only if getConnectionType throws, because otherwise it returns one
        // of the three codes.
        String connectionType = "error";
        try {
            int conn = getConnectionType(context);
            if (conn == TYPE_WIFI) {
                connectionType = "wifi";
            } else if (conn == TYPE_MOBILE) {
                // Any cellular network is reported as "4g", whatever its generation.
                connectionType = "4g";
            } else if (conn == TYPE_NOT_CONNECTED) {
                connectionType = "not_connected";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return connectionType;
    }

    /**
     * 判断当前的网络连接状态
     */
    private static int getConnectionType(Context cxt) {
        // The result starts as not connected, so a missing ConnectivityManager, a missing active
        // network, or a transport other than Wi-Fi or cellular (such as Ethernet) all give 0.
        int netType = TYPE_NOT_CONNECTED;
        ConnectivityManager connectivityManager = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (connectivityManager != null) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                if (capabilities != null) {
                    // Wi-Fi is checked first, so a network that reports both transports counts as
                    // Wi-Fi.
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        netType = TYPE_WIFI;
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        netType = TYPE_MOBILE;
                    }
                }
            }
        } else {
            if (connectivityManager != null) {
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetInfo != null) {
                    if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        netType = TYPE_WIFI;
                    } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        netType = TYPE_MOBILE;
                    }
                }
            }
        }

        return netType;
    }
}
