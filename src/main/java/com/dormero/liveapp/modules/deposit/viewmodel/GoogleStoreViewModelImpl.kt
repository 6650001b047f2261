/*
 * Holds the store screen's state. The server item list and the Play Store SKU details arrive
 * through separate callbacks, and a MediatorLiveData joins them into display models. Balance
 * values from a verification or a balance refresh are formatted into userCoin. Error results and
 * purchase end reasons become text in message, and isLock stays true from startPurchase until
 * endPurchase. The localized strings are read once from the Context when the object is built.
 */
package com.dormero.liveapp.modules.deposit.viewmodel

import android.content.Context

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.android.billingclient.api.SkuDetails
import com.dormero.liveapp.R
import com.dormero.liveapp.bean.GooglePayResult
import com.dormero.liveapp.bean.PayForListResult
import com.dormero.liveapp.modules.common.Result
import com.dormero.liveapp.modules.deposit.EndReason
import com.dormero.liveapp.modules.deposit.PurchaseItemModel

class GoogleStoreViewModelImpl(context: Context): GoogleStoreViewModel() {

    // 余额占位符
    private val coinStrHolder = context.getString(R.string.num_coin_placeholder)
    // 验证失败
    private val verifyErrorMsg = context.getString(R.string.diamond_not_received)
    //再次尝试 错误提示
    private val tryAgainError = context.getString(R.string.diamond_buy_wait)
    // 交易进行中
    private val processingMsg = context.getString(R.string.purchase_processing)
    //充值失败 提示
    private val purchaseFailureMsg = context.getString(R.string.diamond_buy_faild)

    private val serverData = MutableLiveData<List<PayForListResult.PayforItem>>()
    private val playStoreData = MutableLiveData<List<SkuDetails>>()

    override val purchaseItem = MediatorLiveData<List<PurchaseItemModel>>()
    override val userCoin = MutableLiveData<String>()
    override val message  = MutableLiveData<String>()
    /**
     * Starts true and is cleared only by a successful merge in init.
     */
    override val isLoading = MutableLiveData<Boolean>(true)
    override val isLock = MutableLiveData<Boolean>(false)

    init {
        // The merge runs only when playStoreData changes, so serverData must already be set;
        // otherwise the !! throws. Every server item also needs a SKU with the same id. For
        // example, server items "a" and "b" with SkuDetails only for "a" throw when "b" is mapped.
        purchaseItem.addSource(playStoreData) {
                    skuDetailsList ->
            purchaseItem.value = serverData.value!!.map {
                val skuDetail = skuDetailsList.find {skuDetail -> skuDetail.sku == it.third_id }!!
                PurchaseItemModel(
                        it.third_id,
                        it.buy_num.toString(),
                        skuDetail.price)
            }
            isLoading.value = false
        }
    }

    override fun verifyResult(result: Result<GooglePayResult>) {

        // On success the new total_diamond becomes the shown balance.
        result.ifSuccess {
            userCoin.value = String.format(coinStrHolder, it.total_diamond)
        }

        // Both error kinds show the same fixed text, not any server message.
        result.ifErrorMsg{
            message.value = verifyErrorMsg
        }

        result.ifError {
            message.value = verifyErrorMsg
        }
    }

    override fun purchaseServerDataResult(result: Result<List<PayForListResult.PayforItem>>) {

        result.ifSuccess {
            serverData.value = it
        }

        result.ifErrorMsg {
            message.value = it
        }

    }

    override fun purchaseGoogleStoreDataResult(result: Result<List<SkuDetails>>) {

        result.ifSuccess {
            playStoreData.value = it
        }

        result.ifErrorMsg {
            message.value = it
        }

    }

    override fun pocketInfoResult(result: Result<Int>) {
        result.ifSuccess {
            userCoin.value = String.format(coinStrHolder, it)
        }

        result.ifErrorMsg {
            message.value = it
        }
    }

    override fun startPurchase() {
        isLock.value = true
    }

    override fun endPurchase(reason: EndReason) {
        // The lock is released before the reason is examined, whatever that reason is.
        isLock.value = false

        // A null order or a user cancel ends silently, while a server error message is shown as
        // given.
        when(reason) {
            is EndReason.OrderReturnNull,
            is EndReason.OrderUserCancel-> { }
            is EndReason.CreateOrderErrorMsg-> { message.value = reason.msg }
            is EndReason.CreateOrderException-> { message.value = tryAgainError }
            is EndReason.OrderAlreadyOwned-> { message.value = processingMsg }
            is EndReason.OrderOtherFailure-> { message.value = purchaseFailureMsg }
            else -> { }
        }

    }

    companion object {
        const val TAG = "GPay"
    }

}
