/*
 * Runs the Google Play purchase flow by joining the server's item list with Play Store product
 * details, creating a server order before each purchase and sending each purchased item to the
 * server for verification. Billing setup goes through SetupListener and QueryInventoryListener,
 * which mark the presenter ready, verify owned purchases and then ask for store details.
 * getStoreDataIfReady fetches store details only after both setup and the server list are done,
 * whichever finishes last. Results reach the UI through the nullable callback, which release
 * clears when the owner is destroyed.
 */
package com.dormero.liveapp.modules.deposit

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.dormero.liveapp.bean.PayForListResult
import com.dormero.liveapp.bean.PayOrderResult
import com.dormero.liveapp.bean.PocketInforResult
import com.dormero.liveapp.common.http.HttpSuccessListener
import com.dormero.liveapp.modules.common.Result
import com.dormero.liveapp.modules.deposit.datastore.ServerIAPDataStore
import com.dormero.liveapp.modules.deposit.interfase.GoogleStorePresenter
import com.dormero.liveapp.util.Logs
import com.dormero.liveapp.util.SpUtil
import com.dormero.liveapp.util.helper.GooglePlayHelper
import com.dormero.liveapp.util.helper.IabResult

import vellenor.lib.rxretrofit.exception.ApiException
import vellenor.lib.rxretrofit.listener.HttpOnNextListener

class GoogleStorePresenterImpl(val lifecycleOwner: LifecycleOwner,
                               internal val googlePlayHelper: GooglePlayHelper,
                               var callback: GoogleStorePresenter.Callback?): GoogleStorePresenter,
        GooglePlayHelper.OnIabPurchaseFinishedListener {

    companion object {
        const val TAG = "GPay"
    }

    /**
     * Set by SetupListener once billing setup succeeds; getStoreDataIfReady waits for it.
     */
    internal var isIAPReady = false
    /**
     * Keyed by third_id; these keys are sent to Play as product ids and looked up again by storeId
     * in launchPurchaseFlow.
     */
    private var serverItems: MutableMap<String, PayForListResult.PayforItem> = HashMap()
    private var storeItems: MutableMap<String, SkuDetails> = HashMap()

    private val serverDataStore: ServerIAPDataStore = ServerIAPDataStore()

    override fun startGooglePlayBilling() {
        googlePlayHelper.startSetup(SetupListener(this))
    }


    /**
     * VerifyListener reports the server's answer and then consumes the purchase.
     */
    override fun verifyGooglePay(purchase: Purchase) {
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
            return
        }
        serverDataStore.verifyPurchaseOrder(lifecycleOwner, purchase, VerifyListener(this, purchase))
    }

    override fun getServerPurchaseData() {
        serverDataStore.getPurchaseItem(lifecycleOwner, object : HttpOnNextListener<PayForListResult> {
            override fun onNext(data: PayForListResult) {
                if (data.code != 0) {
                    return
                }
                val serverList = data.list ?: return
                // Only the entry whose type is 3 is used; without it nothing is stored or
                // reported.
                val googleData = serverList.find { it.type == 3 } ?: return
                val list = googleData.list ?: return
                // The map is rebuilt from scratch, so items missing from the latest response are
                // dropped.
                synchronized(serverItems) {
                    serverItems.clear()
                    for (item in list) {
                        serverItems.put(item.third_id, item)
                    }
                }
                callback?.purchaseServerDataResult(Result.Success(list))
                getStoreDataIfReady()
            }

            override fun onError(apiException: ApiException) {
                apiException.printStackTrace()
            }
        })
    }

    override fun getGooglePlayStoreData(id: List<String>) {
        googlePlayHelper.getSkuDetails(id) { result, inventory ->
            if (!result.isSuccess) {
                return@getSkuDetails
            }
            // Throws IllegalArgumentException if a success result comes with no product list.
            requireNotNull(inventory)
            storeItems.clear()
            for (item in inventory) {
                storeItems.put(item.sku, item)
            }
            callback?.purchaseGoogleStoreDataResult(Result.Success(inventory))
        }
    }

   override fun log(msg: String) {
       Logs.d("GPayHelper", "sendLog: $msg")
       serverDataStore.log(lifecycleOwner,msg)
    }

    override fun getPocket() {
        Logs.d(TAG, "call getPocket")
        serverDataStore.getPocket(lifecycleOwner, object : HttpSuccessListener<PocketInforResult>(){
            override fun onNext(data: PocketInforResult) {
                if (data.code != 0) {
                    return
                }
                // Caches the balance under the same key VerifyListener writes after a successful
                // verification.
                SpUtil.setIntValue("MY_DIAMONDS", data.total_diamond)
                callback?.pocketInfoResult(Result.Success(data.total_diamond))
            }
        })
    }

    /**
     * storeId must be a key in both serverItems and storeItems, so the server list and store
     * details must have loaded first.
     */
    override fun launchPurchaseFlow(storeId: String, provider: GooglePlayHelper.ActivityProvider, payType: String) {
        callback?.startPurchase()
        val serverItem = serverItems[storeId]!!
        val storeItem = storeItems[storeId]!!
        Logs.d(TAG, "create order: " + serverItem.id)
        // A server order is created first; the Play purchase opens only if the server answers with
        // code 0, and its result comes back to onIabPurchaseFinished.
        serverDataStore.createPurchaseOrder(lifecycleOwner, serverItem.id.toString(), object : HttpOnNextListener<PayOrderResult> {
            override fun onNext(data: PayOrderResult) {
                if (data.code != 0) {
                    val msg = data.msg
                    callback?.endPurchase(EndReason.CreateOrderErrorMsg(msg))
                    return
                }
                try {
                    val skus = ArrayList<SkuDetails>()
                    skus += storeItem
                    googlePlayHelper.launchPurchaseFlow(provider, skus, this@GoogleStorePresenterImpl)
                } catch (e: Exception) {
                    callback?.endPurchase(EndReason.CreateOrderException(e))
                }
            }

            override fun onError(apiException: ApiException) {
                apiException.printStackTrace()
                callback?.endPurchase(EndReason.CreateOrderException(apiException))
            }
        })

    }

    /**
     * Runs on ON_DESTROY when this presenter observes the owner's lifecycle; clearing callback
     * keeps later async results from reaching the UI.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun release() {
        callback = null
        googlePlayHelper.dispose()
    }

    /**
     * Store details are fetched at most once while storeItems stays filled: only when setup is
     * done, server items are known and nothing is cached yet.
     */
    internal fun getStoreDataIfReady() {
        if (isIAPReady && serverItems.isNotEmpty() && storeItems.isEmpty()) {
            getGooglePlayStoreData(serverItems.keys.toList())
        }
    }


    /**
     * Response 7 ends as OrderAlreadyOwned, a failure with response 1 as OrderUserCancel, other
     * failures as OrderOtherFailure, and a success without a list as OrderReturnNull.
     */
    override fun onIabPurchaseFinished(result: IabResult, info: List<Purchase>?) {
        Logs.d(TAG, "Purchase finished: " + result + ", purchase: " + info)

        try {
            if(result.response== 7) {
                callback?.endPurchase(EndReason.OrderAlreadyOwned)
                return
            }
            if (result.isFailure) {
                if(result.response== 1){
                    callback?.endPurchase(EndReason.OrderUserCancel)
                }else {
                    Logs.d(TAG, "Error purchasing: $result")
                    callback?.endPurchase(EndReason.OrderOtherFailure)
                }
                return
            }
            if (info == null) {
                callback?.endPurchase(EndReason.OrderReturnNull)
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.endPurchase(EndReason.OrderFinishButException)
            return
        }

        if (info.size > 1) {
            Logs.w(TAG, "onIabPurchaseFinished", "Purchase size: ${info.size}, but only one item can be purchased.")
        }

        Logs.d(TAG, "Purchase successful.")
        val purchase = info[0]
        // Only the first purchase is handled; one not in the PURCHASED state is not verified, yet
        // the flow still ends with Success.
        when(purchase.purchaseState){
            Purchase.PurchaseState.PURCHASED ->{
                verifyGooglePay(purchase)
                log("Purchase state:  mResponse =" + result.response + ",message = " + result.message + ", purchase = " + purchase)
            }
        }

        callback?.endPurchase(EndReason.Success)
    }
}
