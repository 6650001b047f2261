/*
 * Builds the request that loads the gift box for a token and gift type, delegating the call to the
 * post service created by the supplied ServiceCreator.
 */
package com.dormero.liveapp.api.gift

import com.dormero.liveapp.api.BaseMidApi
import com.dormero.liveapp.bean.gift.GiftBoxResult
import com.dormero.liveapp.common.http.HttpPostService
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import rx.Observable
import vellenor.lib.rxretrofit.api.ServiceCreator

/**
 * 礼物箱
 */
class GiftBoxApi(val token: String, val type: String) : BaseMidApi() {
    /**
     * Kept only in source, so nothing at runtime limits type to the constants below.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class GiftType

    companion object {
        const val GIFT_TYPE_LIVE = "live"
        const val GIFT_TYPE_POST = "post"
        const val GIFT_TYPE_REPLAY = "replay"
    }

    override fun getObservable(creator: ServiceCreator): Observable<*> {
        return creator.create(HttpPostService::class.java).getGift(token, type)
    }
}
