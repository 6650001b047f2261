/*
 * Declares the two sides of the consumption-record list: a presenter that loads the first and
 * following pages and is released, and a callback told when requests start and results arrive.
 */
package com.dormero.liveapp.modules.comsumption.interfase

import com.dormero.liveapp.bean.consumption.ConsumptionRecordResult
import com.dormero.liveapp.modules.common.Result

interface ConsumptionContract {

    interface Presenter {
        fun getData()
        fun pullNextData()
        fun release()
    }

    interface CallBack {
        fun startRequestData()                  //開始請求資料
        fun onRefreshData(result: Result<ConsumptionRecordResult>)   //重新整理資料
        fun onAddData(result: Result<ConsumptionRecordResult>)       //讀取更多資料
    }
}
