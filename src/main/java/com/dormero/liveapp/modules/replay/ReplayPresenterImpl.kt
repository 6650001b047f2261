/*
 * Sends one like for a replay: like() posts ActionLikeApi with the saved access token and live id,
 * and a zero reply code marks it done and notifies the callback, which is cleared when the owner
 * is destroyed.
 */
package com.dormero.liveapp.modules.replay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.dormero.liveapp.api.ActionLikeApi
import com.dormero.liveapp.bean.ActionLikeResult
import com.dormero.liveapp.common.http.HttpSuccessListener
import com.dormero.liveapp.common.http.MyHttpLogic
import com.dormero.liveapp.modules.replay.interfase.ReplayContract
import com.dormero.liveapp.util.SpUtil

class ReplayPresenterImpl(private val lifecycleOwner: LifecycleOwner,
                          private val liveId: Int,
                          var callback: ReplayContract.CallBack?) : ReplayContract.Presenter, LifecycleObserver {

    companion object {
        const val TAG = "replay"
    }

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    private var hasLike: Boolean = false

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy(owner: LifecycleOwner) {
        callback = null
    }

    override fun like() {
        // hasLike turns true only on a successful reply, so calls made before a reply arrives
        // still send requests.
        if (hasLike) return
        val api = ActionLikeApi()
        api.access_token = SpUtil.getStringValue("ACCESS_TOKEN", "")
        api.live_id = liveId
        MyHttpLogic.getDefault(lifecycleOwner).request(api, object :
                HttpSuccessListener<ActionLikeResult>() {
            override fun onNext(actionLikeResult: ActionLikeResult) {
                // A nonzero code leaves hasLike false, so a later call retries.
                if (actionLikeResult.code == 0) {
                    hasLike = true
                    callback?.likeSuccess()
                }
            }
        })
    }

}
