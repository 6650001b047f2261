/*
 * Wraps the server requests of the in-app purchase flow: creating a recharge order, verifying a
 * Google Play purchase, reading the balance and fetching the list of purchasable items, plus
 * forwarding log text. Each request method builds an API object and stamps it with the access
 * token stored in SpUtil under "ACCESS_TOKEN", using an empty string when none is stored. It then
 * hands that object and the caller's listener to MyHttpLogic, bound to the given lifecycle owner.
 * The methods return nothing, so results arrive only through the listener, and the class keeps no
 * state beyond its shared LogMethod.
 */
package com.dormero.liveapp.modules.deposit.datastore

import androidx.lifecycle.LifecycleOwner

import com.android.billingclient.api.Purchase
import com.dormero.liveapp.api.GooglePayApi
import com.dormero.liveapp.api.PayListApi
import com.dormero.liveapp.api.PayOrderApi
import com.dormero.liveapp.api.PocketInforApi
import com.dormero.liveapp.bean.GooglePayResult
import com.dormero.liveapp.bean.PayForListResult
import com.dormero.liveapp.bean.PayOrderResult
import com.dormero.liveapp.bean.PocketInforResult
import com.dormero.liveapp.common.http.MyHttpLogic
import com.dormero.liveapp.modules.common.api.LogMethod
import com.dormero.liveapp.util.SpUtil

import okhttp3.HttpUrl

import vellenor.lib.rxretrofit.listener.HttpOnNextListener

class ServerIAPDataStore {


    private val logMethod = LogMethod()

    /**
     * 创建购买订单
     */
    fun createPurchaseOrder(lifecycleOwner: LifecycleOwner, serverOrderId: String, listener: HttpOnNextListener<PayOrderResult>) {
        val payOrderHttpMethod = PayOrderApi()
        payOrderHttpMethod.access_token = SpUtil.getStringValue("ACCESS_TOKEN", "")
        payOrderHttpMethod.recharge_id = serverOrderId
        // Sent as the string "3", the same value launchPurchaseFlow in GoogleStorePresenter uses
        // as its default payment_code.
        payOrderHttpMethod.payment_code = 3.toString()

        MyHttpLogic
                .getDefault(lifecycleOwner, false)
                .request(payOrderHttpMethod, listener)
    }


    /**
     * 校验订单
     */
    fun verifyPurchaseOrder(lifecycleOwner: LifecycleOwner, purchase : Purchase, listener: HttpOnNextListener<GooglePayResult>) {
        // The Purchase goes straight into the API object; only the token is added here.
        val googlePayHttpMethod = GooglePayApi(purchase)
        googlePayHttpMethod.access_token = SpUtil.getStringValue("ACCESS_TOKEN", "")

        MyHttpLogic.Companion
                .getDefault(lifecycleOwner)
                .request(googlePayHttpMethod, listener)
    }

    /**
     * log
     */
    fun log(lifecycleOwner: LifecycleOwner, msg: String) {
        // Delegates to the single LogMethod instance held by this store.
        logMethod.log(lifecycleOwner, msg)
    }

    /**
     * 刷新余额
     */
    fun getPocket(lifecycleOwner: LifecycleOwner, listener: HttpOnNextListener<PocketInforResult>) {
        val pocketInforApi = PocketInforApi()
        pocketInforApi.access_token = SpUtil.getStringValue("ACCESS_TOKEN", "")

        MyHttpLogic.getDefault(lifecycleOwner)
                .request(pocketInforApi, listener)
    }

    fun getPurchaseItem(lifecycleOwner: LifecycleOwner, listener: HttpOnNextListener<PayForListResult>){
        val payListApi = PayListApi()
        payListApi.access_token = SpUtil.getStringValue("ACCESS_TOKEN", "")
        // The item list is requested for the "android" device type.
        payListApi.device_type = "android"

        // If the base URL is null or HttpUrl.parse rejects it, no request is sent and the listener
        // is never called, so the caller receives no result at all.
        if (payListApi.getBaseUrl() != null && HttpUrl.parse(payListApi.getBaseUrl()) != null) {
            MyHttpLogic.getDefault(lifecycleOwner)
                    .request(payListApi, listener)
        }
    }
}
