/*
 * Reports an error text to the server as a LogApi request. The request carries the saved account,
 * the device type and the device model, and is sent through MyHttpLogic on the shared ThreadPool.
 */
package com.dormero.liveapp.util;

import com.dormero.liveapp.api.LogApi;
import com.dormero.liveapp.common.http.MyHttpLogic;

import io.vellenor.common.enums.DeviceType;

public class LogUtils {
    public static void sendLogToServer(String errorInfo) {
        try {
            LogApi logApi = new LogApi();
            logApi.setAccount(SpUtil.getStringValue("ACCOUNT", ""));
            logApi.setError_info(errorInfo);
            logApi.setDevice_type(DeviceType.Android_Phone.value());
            logApi.setDevice_model(Util.getDeviceModel());
            MyHttpLogic.responseOn(ThreadPool.getInstance()).request(logApi);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
