/*
 * One page of consumption records, plus the paging cursor exposed through CursorProvider.
 */
package com.dormero.liveapp.bean.consumption

import com.google.gson.annotations.SerializedName
import com.dormero.liveapp.bean.CursorProvider

import vellenor.lib.rxretrofit.api.BaseResultEntity

/**
 * The cursor property overrides CursorProvider's and is read from the JSON cursor key; list holds
 * this page's items.
 */
data class ConsumptionRecordResult(
        @SerializedName("cursor")
        override val cursor: String = "",
        @SerializedName("list")
        val list: List<ConsumptionRecordItem>
) : BaseResultEntity(), CursorProvider
