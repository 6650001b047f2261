/*
 * Handles the server's answer to verifying one purchase. Code 0 stores the new diamond total and
 * reports success, while any other code reports an error; in both cases the purchase is then
 * consumed. A network error only reports and logs, leaving the purchase unconsumed.
 */
package com.dormero.liveapp.modules.deposit

import com.android.billingclient.api.Purchase
import com.dormero.liveapp.bean.GooglePayResult
import com.dormero.liveapp.modules.common.Result
import com.dormero.liveapp.util.SpUtil
import vellenor.lib.rxretrofit.exception.ApiException
import vellenor.lib.rxretrofit.listener.HttpOnNextListener

internal class VerifyListener(val impl: GoogleStorePresenterImpl, private val purchase: Purchase) : HttpOnNextListener<GooglePayResult> {

    override fun onNext(result: GooglePayResult) {
        if (result.code != 0) {
            impl.callback?.verifyResult(Result.ErrorMsg(""))
            impl.log("vertification google faild, OrderId : " + purchase.orderId)

        } else {
            SpUtil.setIntValue("MY_DIAMONDS", result.total_diamond)
            impl.callback?.verifyResult(Result.Success(result))
            impl.log(" vertification google success, OrderId : " + purchase.orderId)
        }
        impl.googlePlayHelper.consumeAsync(purchase, ConsumeListener(this))
    }

    override fun onError(apiException: ApiException) {
       impl.callback?.verifyResult(Result.Error(apiException))
        impl.log("vertification google connect faild, order_id : " + purchase.orderId)
    }
}
