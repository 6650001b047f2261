/*
 * One page of deposit records, plus its paging cursor.
 */
package com.dormero.liveapp.bean.deposit

import com.google.gson.annotations.SerializedName
import com.dormero.liveapp.bean.CursorProvider

import vellenor.lib.rxretrofit.api.BaseResultEntity

/**
 * Same shape as ConsumptionRecordResult: cursor satisfies CursorProvider, and list carries
 * DepositRecordItem entries.
 */
data class DepositRecordResult(
        @SerializedName("cursor")
        override val cursor: String = "",
        @SerializedName("list")
        val list: List<DepositRecordItem>
) : BaseResultEntity(), CursorProvider
