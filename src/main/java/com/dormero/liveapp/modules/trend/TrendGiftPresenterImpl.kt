/*
 * Sends a gift to a post through the HTTP logic bound to the lifecycle owner and routes the
 * outcome to an optional callback.
 */
package com.dormero.liveapp.modules.trend

import androidx.lifecycle.LifecycleOwner

import com.dormero.liveapp.api.gift.SendPostGiftApi
import com.dormero.liveapp.bean.gift.post.SendPostGiftResult
import com.dormero.liveapp.common.http.MyHttpLogic
import com.dormero.liveapp.modules.trend.interfase.TrendGiftContract

import vellenor.lib.rxretrofit.exception.ApiException

class TrendGiftPresenterImpl(
    val lifecycleOwner: LifecycleOwner,
    var callback: TrendGiftContract.Callback?
) : TrendGiftContract.Presenter {

    override fun sendGift(token: String, postId: Int, giftId: Int) {
        val api = SendPostGiftApi(token, postId, giftId)
        val httpLogic = MyHttpLogic.getDefault(lifecycleOwner)
        httpLogic.request<SendPostGiftResult>(api) {
            // A successful response still carries a code. Only 0 counts as success, and any other
            // code is reported with its message.
            it.ifSuccess { result ->
                if (result.code == 0)
                    callback?.sendGiftSuccess(result.giftId, result.diamond)
                else
                    callback?.sendGiftError(result.code, result.msg)
            }
            // Only ApiException failures reach the callback, and they pass their code alone. Other
            // errors are not reported.
            it.ifError { e ->
                if (e is ApiException)
                    callback?.sendGiftError(e.code)
            }
        }
    }

}
