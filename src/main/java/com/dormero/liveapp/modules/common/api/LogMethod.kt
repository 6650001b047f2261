/*
 * Sends msg as a LogApi request through the MyHttpLogic instance for the given lifecycle owner.
 * The request is tagged with the stored ACCOUNT value, the Android phone device type and the
 * device model.
 */
package com.dormero.liveapp.modules.common.api

import androidx.lifecycle.LifecycleOwner
import com.dormero.liveapp.api.LogApi
import com.dormero.liveapp.common.http.MyHttpLogic
import com.dormero.liveapp.util.SpUtil
import com.dormero.liveapp.util.Util
import io.vellenor.common.enums.DeviceType

class LogMethod {

    //添加日志
    fun log(lifecycleOwner: LifecycleOwner, msg: String) {
        val api = LogApi()
        api.account = SpUtil.getStringValue("ACCOUNT", "")
        api.error_info = msg
        api.device_type = DeviceType.Android_Phone.value()
        api.device_model = Util.getDeviceModel()
        MyHttpLogic.getDefault(lifecycleOwner).request(api)
    }
}
