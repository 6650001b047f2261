/*
 * Requests consumption records page by page, sending the stored access token, count and cursor to
 * getConsumptionRecord.
 */
package com.dormero.liveapp.api.consumption

import com.dormero.liveapp.api.BaseMidApi
import com.dormero.liveapp.common.http.HttpPostService
import com.dormero.liveapp.util.SpUtil
import rx.Observable
import vellenor.lib.rxretrofit.api.ServiceCreator

/**
 * Not a data class, so two instances with equal cursor and count are not equal, unlike
 * DepositRecordApi.
 */
class ConsumptionRecordApi(val cursor: String = "", val count: Int = 15) : BaseMidApi() {
    override fun getObservable(creator: ServiceCreator): Observable<*> {
        val accessToken = SpUtil.getStringValue("ACCESS_TOKEN", "")
        return creator.create(HttpPostService::class.java).getConsumptionRecord(accessToken, count, cursor)
    }
}

/*cursor — 上一条数据的游标，可选
                count — 要获取数据的条数*/
