/*
 * One coin purchase entry, read from JSON by Gson.
 */
package com.dormero.liveapp.bean.deposit

import com.google.gson.annotations.SerializedName

/**
 * buy_num fills numCoin and add_time fills purchaseTime.
 */
data class DepositRecordItem(
        @SerializedName("id")
        val id: Int,
        @SerializedName("buy_num")
        val numCoin: Int,
        @SerializedName("add_time")
        val purchaseTime: Long
)
