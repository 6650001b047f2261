/*
 * Error fields that InfoResult and TokenResult inherit; errCode stays 0 when errcode is absent.
 */
package com.dormero.liveapp.modules.platform.wechat.model

import com.google.gson.annotations.SerializedName

open class WXBaseResult {

    @SerializedName("errcode")
    val errCode = 0

    @SerializedName("errmsg")
    val errMsg = ""
}
