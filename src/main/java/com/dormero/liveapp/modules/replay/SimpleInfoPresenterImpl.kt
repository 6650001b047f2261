/*
 * Sends the profile and follow requests for the fragment and hands each reply to the callback.
 * Both requests go through MyHttpLogic, which is tied to the given lifecycle owner.
 */
package com.dormero.liveapp.modules.replay

import androidx.lifecycle.LifecycleOwner
import com.dormero.liveapp.api.FollowApi
import com.dormero.liveapp.api.InforApi
import com.dormero.liveapp.bean.FollowStateResult
import com.dormero.liveapp.common.http.MyHttpLogic
import com.dormero.liveapp.modules.replay.interfase.SimpleInfoContract

class SimpleInfoPresenterImpl(
    private val lifecycleOwner: LifecycleOwner,
    private var callback: SimpleInfoContract.Callback?
): SimpleInfoContract.Presenter {
    override fun getInfo(account: String, token: String) {
        InforApi().also {
            it.access_token = token
            it.account = account
            MyHttpLogic.getDefault(lifecycleOwner).request(it){
                callback?.onInfoAvailable(it)
            }
        }
    }

    override fun followUser(follow: Boolean, account: String, token: String) {
        FollowApi().also {
            it.access_token = token
            // The server expects 1 to follow and 0 to unfollow.
            it.follow_type = if (follow) 1 else 0
            it.to_account = account
            MyHttpLogic.getDefault(lifecycleOwner).request<FollowStateResult>(it){
                // A successful reply reports the server's state; a failure restores the previous one.
                var succeeded = false
                it.ifSuccess {
                    succeeded = true
                    callback?.isFollow(it.follow_state==1)
                }
                // For example, if the user checks the toggle (follow=true) and the request fails,
                // isFollow(false) sets the toggle back to unchecked.
                if (!succeeded) {
                    callback?.isFollow(!follow)
                }
            }
        }
    }
}
