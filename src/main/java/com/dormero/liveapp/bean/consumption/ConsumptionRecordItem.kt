/*
 * One spending entry in a consumption list, read from JSON by Gson.
 */
package com.dormero.liveapp.bean.consumption

import com.google.gson.annotations.SerializedName

/**
 * The JSON amount key fills numCoin and itemName fills usageName; timestamp is kept as a raw Long.
 */
data class ConsumptionRecordItem(
        @SerializedName("id")
        val id: Int,
        @SerializedName("timestamp")
        val timestamp: Long,
        @SerializedName("avatarURL")
        val avatarUrl: String,
        @SerializedName("nickname")
        val nickname: String,
        @SerializedName("amount")
        val numCoin: Int,
        @SerializedName("itemName")
        val usageName: String
)
