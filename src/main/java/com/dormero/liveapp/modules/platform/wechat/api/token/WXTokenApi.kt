/*
 * Wraps the code-for-token exchange: the app id, secret and code fixed at construction go
 * unchanged to WXService.getToken, whose stream emits a TokenResult for the caller.
 */
package com.dormero.liveapp.modules.platform.wechat.api.token

import com.dormero.liveapp.modules.platform.wechat.api.WXApi
import com.dormero.liveapp.modules.platform.wechat.api.WXService
import com.dormero.liveapp.modules.platform.wechat.model.TokenResult

import rx.Observable

import vellenor.lib.rxretrofit.api.ServiceCreator

class WXTokenApi(private val appId: String,
                 private val secret: String,
                 private val code: String) : WXApi() {

    override fun getObservable(creator: ServiceCreator): Observable<TokenResult> =
            creator.create(WXService::class.java).getToken(appId, secret, code)
}
