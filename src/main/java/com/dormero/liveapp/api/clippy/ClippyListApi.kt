/*
 * Requests a cursor-paged list of clippy messages for one sourceFrom, with 15 items per page
 * unless count says otherwise.
 */
package com.dormero.liveapp.api.clippy

import com.dormero.liveapp.api.BaseMidApi
import com.dormero.liveapp.common.http.HttpPostService
import com.dormero.liveapp.util.SpUtil
import rx.Observable
import vellenor.lib.rxretrofit.api.ServiceCreator

data class ClippyListApi(
        val sourceFrom: Int,
        val cursor: String = "",
        val count: Int = 15
) : BaseMidApi() {
    override fun getObservable(creator: ServiceCreator): Observable<*> {
        val accessToken = SpUtil.getStringValue("ACCESS_TOKEN", "")
        // Arguments follow getClippyMessage's order, with count before cursor, not the
        // constructor's order.
        return creator.create(HttpPostService::class.java).getClippyMessage(accessToken, sourceFrom, count, cursor)
    }
}
