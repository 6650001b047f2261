/*
 * Gson-parsed result that echoes gift_id and post_id; the private setters let only this class or
 * reflection write them.
 */
package com.dormero.liveapp.bean.gift.post

import com.google.gson.annotations.SerializedName

import vellenor.lib.rxretrofit.api.BaseResultEntity

class SendPostGiftResult : BaseResultEntity() {
    @SerializedName("gift_id")
    var giftId = 0
        private set

    @SerializedName("post_id")
    var postId = 0
        private set

    /**
     * Stays -1 when total_diamond is absent from the response.
     */
    @SerializedName("total_diamond")
    val diamond: Int = -1
}
