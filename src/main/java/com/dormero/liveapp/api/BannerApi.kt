/*
 * Requests banners for one type through HttpPostService.getBanner, sending the token SpUtil holds
 * under ACCESS_TOKEN, read each time getObservable runs rather than at construction.
 */
package com.dormero.liveapp.api

import com.dormero.liveapp.common.http.HttpPostService
import com.dormero.liveapp.util.SpUtil
import rx.Observable
import vellenor.lib.rxretrofit.api.ServiceCreator

data class BannerApi(val type: Int) : BaseMidApi() {
    @Retention(AnnotationRetention.SOURCE)
    annotation class UserType

    override fun getObservable(creator: ServiceCreator): Observable<*> {
        val accessToken = SpUtil.getStringValue("ACCESS_TOKEN", "")
        return creator.create(HttpPostService::class.java).getBanner(accessToken, type)
    }

    /**
     * Values for type; the UserType doc on GlobalConfigApi gives 1 and 2 the same meanings.
     */
    companion object {
        const val VIEWER = 1
        const val STREAMER = 2
    }
}
