/*
 * Seeds replay state from the live item at construction and updates the like state when a like
 * succeeds.
 */
package com.dormero.liveapp.modules.replay.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dormero.liveapp.bean.LiveItemBean

class ReplayViewModelImpl(live: LiveItemBean) : ReplayViewModel() {

    companion object {
        const val TAG = "replay"
    }

    override val isLoading: MutableLiveData<Boolean> = MutableLiveData(true)
    override val error: MutableLiveData<String> = MutableLiveData()
    override val endHintText: MutableLiveData<String> = MutableLiveData()
    /**
     * The profile fields are typed as read-only LiveData, so outside code cannot change them.
     */
    override val avatarUrl: LiveData<String> = MutableLiveData(live.pic_head_low)
    override val backgroundImageUrl: LiveData<String> = MutableLiveData(live.pic_head_high)
    override val nickName: LiveData<String> = MutableLiveData(live.nickname)
    override val isLiked: MutableLiveData<Boolean> = MutableLiveData(live.is_like())
    override val likeCount: MutableLiveData<Int> = MutableLiveData(live.like_count)

    /**
     * Marks the item as liked and adds one to the count, so 5 becomes 6. The count must not be
     * null here, because it is seeded from live.like_count.
     */
    override fun likeSuccess() {
        isLiked.value = true
        likeCount.value = likeCount.value!!.plus(1)
    }

}
