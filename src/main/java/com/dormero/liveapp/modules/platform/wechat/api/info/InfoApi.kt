/*
 * Builds the request for a WeChat user's profile by passing the token and openId to
 * WXService.getInfo through the creator that BaseApi supplies.
 */
package com.dormero.liveapp.modules.platform.wechat.api.info

import com.dormero.liveapp.modules.platform.wechat.api.WXApi
import com.dormero.liveapp.modules.platform.wechat.api.WXService

import rx.Observable

import vellenor.lib.rxretrofit.api.ServiceCreator

class InfoApi(private val token: String, private val openId: String) : WXApi() {
    override fun getObservable(creator: ServiceCreator): Observable<*> =
            creator.create(WXService::class.java).getInfo(token, openId)
}
