/*
 * Gson-serialized pair of a post id and a gift id, written as post_id and gift_id.
 */
package com.dormero.liveapp.bean.gift.post

import com.google.gson.annotations.SerializedName

data class SendPostGiftData(
    @SerializedName("post_id")
    val postId: Int,
    @SerializedName("gift_id")
    val giftId: Int
)
