/*
 * Holds the token-exchange response emitted by WXTokenApi; Gson maps each SerializedName key, and
 * any key missing from the JSON keeps its empty or zero default.
 */
package com.dormero.liveapp.modules.platform.wechat.model

import com.google.gson.annotations.SerializedName

/**
 * 返回值结果示例:
 * {
"access_token":"ACCESS_TOKEN",
"expires_in":7200,
"refresh_token":"REFRESH_TOKEN",
"openid":"OPENID",
"scope":"SCOPE",
 "unionid": "o6_bmasdasdsad6_2sgVt7hMZOPfL"
}*/
class TokenResult : WXBaseResult() {
    @SerializedName("access_token")
    val accessToken = ""

    @SerializedName("expires_in")
    val expires = 0

    @SerializedName("refresh_token")
    val refreshToken = ""

    @SerializedName("openid")
    val openId = ""

    @SerializedName("scope")
    val scope = ""

    @SerializedName("unionid")
    val uniondId = ""
}
