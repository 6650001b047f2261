/*
 * Offers a process CPU-rate query that reports no measurement.
 */
package com.dormero.liveapp.util;

public class DeviceInfoUtils {

    /**
     * @return always 0
     */
    public static int getProcessCpuRate() {
        return 0;
    }
}
