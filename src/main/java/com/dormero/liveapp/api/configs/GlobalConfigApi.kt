/*
 * Requests global configs for one device type; unlike BannerApi and the other requests here, the
 * caller passes in the access token instead of it being read from SpUtil.
 */
package com.dormero.liveapp.api.configs

import com.dormero.liveapp.api.BannerApi.UserType
import com.dormero.liveapp.api.BaseMidApi
import com.dormero.liveapp.common.http.HttpPostService
import rx.Observable
import vellenor.lib.rxretrofit.api.ServiceCreator

/**
 * @UserType = [1:观众；2:主播]
 *
 */
data class GlobalConfigApi(
        val accessToken: String,
        @UserType
        val deviceType: Int
) : BaseMidApi() {
    override fun getObservable(creator: ServiceCreator): Observable<*> {

        return creator.create(HttpPostService::class.java).getGlobalConfigs(accessToken, deviceType)
    }
}
