/*
 * Loads consumption records page by page for a contract callback, using a cursor returned by the
 * server. getData fetches the first page with an empty cursor and passes it to onRefreshData.
 * pullNextData sends the stored cursor and passes the page to onAddData. Both go through
 * getDataFromServer and share the isRefreshing flag, so only one request runs at a time.
 */
package com.dormero.liveapp.modules.comsumption

import androidx.lifecycle.LifecycleOwner
import com.dormero.liveapp.api.consumption.ConsumptionRecordApi
import com.dormero.liveapp.bean.consumption.ConsumptionRecordResult
import com.dormero.liveapp.common.http.MyHttpLogic
import com.dormero.liveapp.modules.common.Result
import com.dormero.liveapp.modules.comsumption.interfase.ConsumptionContract
import vellenor.lib.rxretrofit.api.BaseApi
import vellenor.lib.rxretrofit.exception.ApiException
import vellenor.lib.rxretrofit.listener.HttpOnNextListener

class ConsumptionPresenterImpl(
    lifecycleOwner: LifecycleOwner,
    callback: ConsumptionContract.CallBack?
) :
    ConsumptionContract.Presenter {

    /**
     * Set before each request and cleared in both onNext and onError, so any getData or
     * pullNextData call made while a request is in flight is ignored.
     */
    var isRefreshing: Boolean = false
        private set
    var lifecycleOwner: LifecycleOwner = lifecycleOwner
    var callback: ConsumptionContract.CallBack? = callback
    var cursor: String = ""
        private set


    override fun getData() {

        if (isRefreshing) return;
        isRefreshing = true
        getDataFromServer(lifecycleOwner, "") { result ->
            callback?.onRefreshData(result)
        }
    }

    override fun pullNextData() {
        // An empty cursor means no next page is known, either before the first success or because
        // the server returned "". For example, if the first page returns cursor "p2", the next
        // call sends "p2"; if that page returns "", later calls stop here.
        if (cursor.isEmpty()) return
        if (isRefreshing) return
        isRefreshing = true
        getDataFromServer(lifecycleOwner, cursor) { result ->
            callback?.onAddData(result)
        }
    }


    override fun release() {
        callback = null
    }


    private fun getDataFromServer(
        lifecycleOwner: LifecycleOwner,
        queryCursor: String,
        response: (Result<ConsumptionRecordResult>) -> Unit
    ) {

        // Runs before the request is sent, for every page, including refreshes.
        callback?.startRequestData()

        MyHttpLogic.getDefault(lifecycleOwner)
            .request(getApi(queryCursor), object : HttpOnNextListener<ConsumptionRecordResult> {

                override fun onNext(result: ConsumptionRecordResult?) {
                    isRefreshing = false
                    // A null result clears the flag but passes nothing to the callback.
                    result?.run {
                        if (code == 0) {
                            // Only a code of 0 moves the cursor forward; error replies keep the
                            // old one, so the same page can be asked for again.
                            this@ConsumptionPresenterImpl.cursor = this.cursor
                            response(Result.Success(this))
                        } else {
                            response(Result.ErrorMsg(this.msg))
                        }
                    }
                }

                override fun onError(e: ApiException) {
                    isRefreshing = false
                    response(Result.Error(e))
                }
            })

    }

    private fun getApi(queryCursor: String): BaseApi {
        return ConsumptionRecordApi(queryCursor)
    }
}
