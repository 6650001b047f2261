/*
 * Requests a page of hot videos by passing the stored access token, index and count to
 * getHotVideo.
 */
package com.dormero.liveapp.api

import com.dormero.liveapp.common.http.HttpPostService
import com.dormero.liveapp.util.SpUtil
import rx.Observable
import vellenor.lib.rxretrofit.api.ServiceCreator

class HotVideoApi : BaseMidApi() {
    /**
     * Read when getObservable runs, so changing it before the next call moves the page.
     */
    var index: Int = 0        //从第几个网红开始获取
    val count: Int = 19        //每次获取网红个数

    override fun getObservable(creator: ServiceCreator): Observable<*> {

        val accessToken = SpUtil.getStringValue("ACCESS_TOKEN", "")
        return creator.create(HttpPostService::class.java).getHotVideo(accessToken, index, count)
    }
}
