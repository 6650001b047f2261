/*
 * Requests deposit records page by page, sending the stored access token, count and cursor to
 * getDepositRecord.
 */
package com.dormero.liveapp.api.deposit

import com.dormero.liveapp.api.BaseMidApi
import com.dormero.liveapp.common.http.HttpPostService
import com.dormero.liveapp.util.SpUtil
import rx.Observable
import vellenor.lib.rxretrofit.api.ServiceCreator

/**
 * A data class, so copy(cursor = ...) can build the next page's request from this one.
 */
data class DepositRecordApi(
        val cursor: String = "",
        val count: Int = 15
) : BaseMidApi() {
    override fun getObservable(creator: ServiceCreator): Observable<*> {
        val accessToken = SpUtil.getStringValue("ACCESS_TOKEN", "")
        return creator.create(HttpPostService::class.java).getDepositRecord(accessToken, count, cursor)
    }
}
/**
 *  cursor — 上一条数据的游标，可选
 *  count — 要获取数据的条数
 */
