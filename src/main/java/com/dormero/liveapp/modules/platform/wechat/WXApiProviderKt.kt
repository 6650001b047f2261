/*
 * Extension functions on IWXAPI for WeChat login. auth sends an authorization request whose
 * response reaches the callback through WXApiProvider. getToken and getInfo make HTTP requests
 * through MyHttpLogic for the access token and the user info, and deliver a Result to their
 * callbacks.
 */
@file:JvmName("WXApiProviderKt")

package com.dormero.liveapp.modules.platform.wechat

import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.dormero.liveapp.common.http.DefaultBaseListener
import com.dormero.liveapp.common.http.MyHttpLogic
import com.dormero.liveapp.modules.common.Result
import com.dormero.liveapp.modules.platform.wechat.api.info.InfoApi
import com.dormero.liveapp.modules.platform.wechat.api.token.WXTokenApi
import com.dormero.liveapp.modules.platform.wechat.model.InfoResult
import com.dormero.liveapp.modules.platform.wechat.model.TokenResult

fun IWXAPI.getToken(appId: String, secret: String, code: String, callback: (result: Result<TokenResult>) -> Unit) {
    MyHttpLogic
        .Builder()
        .setWrapperListener(DefaultBaseListener(false))
        .build()
        .request(WXTokenApi(appId, secret, code), callback)
}

fun IWXAPI.getInfo(token: String, openId: String, callback: (result: Result<InfoResult>) -> Unit) {
    MyHttpLogic
        .Builder()
        .setWrapperListener(DefaultBaseListener(false))
        .build()
        .request(InfoApi(token, openId), callback)
}

fun IWXAPI.auth(callback: (SendAuth.Resp) -> Unit) {
    // The callback is held globally, so a later auth call replaces an earlier one. It runs only
    // when a SendAuth response passes through the wrapped handleIntent.
    WXApiProvider.authCallback = callback
    val req = SendAuth.Req()
    // The snsapi_userinfo scope requests access to the user's profile. The fixed state value is
    // echoed back in the response.
    req.scope = "snsapi_userinfo"
    req.state = "start_login"
    this.sendReq(req)
}
