/*
 * Pairs user-info and follow requests, each taking an account and token, with a callback that
 * receives the info result or the follow state.
 */
package com.dormero.liveapp.modules.replay.interfase

import com.dormero.liveapp.bean.InforResult
import com.dormero.liveapp.modules.common.Result

interface SimpleInfoContract {
    interface Callback {
        fun onInfoAvailable(result: Result<InforResult>)
        fun isFollow(followState:Boolean)
    }

    interface Presenter {
        fun getInfo(account:String,token:String)
        fun followUser(follow: Boolean,account: String,token: String)
    }

}
