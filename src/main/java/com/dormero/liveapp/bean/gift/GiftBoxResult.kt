/*
 * Gson-parsed response extending BaseResultEntity; tabs stays an empty list when the JSON has no
 * tabs key.
 */
package com.dormero.liveapp.bean.gift

import com.google.gson.annotations.SerializedName

import vellenor.lib.rxretrofit.api.BaseResultEntity

class GiftBoxResult : BaseResultEntity() {
    @SerializedName("tabs")
    val tabs: List<GiftTab> = ArrayList()
}
