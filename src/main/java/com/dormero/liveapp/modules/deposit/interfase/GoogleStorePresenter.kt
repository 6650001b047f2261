/*
 * Defines the contract between the Google Play store screen's presenter and its view model. The
 * presenter loads the server item list, looks up Play Store SKU details for server ids, refreshes
 * the balance, starts billing, and launches and verifies purchases. Results come back through
 * Callback as Result values, while startPurchase and endPurchase bracket a purchase. Being a
 * LifecycleObserver, the presenter can be registered on a lifecycle.
 */
package com.dormero.liveapp.modules.deposit.interfase

import androidx.lifecycle.LifecycleObserver

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.dormero.liveapp.bean.GooglePayResult
import com.dormero.liveapp.bean.PayForListResult
import com.dormero.liveapp.modules.common.Result
import com.dormero.liveapp.modules.deposit.EndReason
import com.dormero.liveapp.util.helper.GooglePlayHelper

interface GoogleStorePresenter : LifecycleObserver {

    fun getServerPurchaseData()

    /**
     * The ids come from the server list; the view model matches the returned SkuDetails to server
     * items by third_id.
     */
    fun getGooglePlayStoreData(serverIdList: List<String>)

    fun getPocket()

    fun log(msg: String)

    fun startGooglePlayBilling()

    fun verifyGooglePay(purchase : Purchase)

    fun launchPurchaseFlow(
            serverId: String,
            activityProvider: GooglePlayHelper.ActivityProvider,
            payment_code: String = 3.toString())

    interface Callback {

        // 验证订单是否成功
        fun verifyResult(result: Result<GooglePayResult>)

        // 获取商品列表
        fun purchaseServerDataResult(result: Result<List<PayForListResult.PayforItem>>)

        // 获取Google商品列表
        fun purchaseGoogleStoreDataResult(result: Result<List<SkuDetails>>)

        // 刷新余额
        fun pocketInfoResult(result: Result<Int>)

        // The view model sets isLock to true here.
        fun startPurchase()

        // Clears the lock; the reason decides which message, if any, is shown.
        fun endPurchase(reason: EndReason)

    }

}
