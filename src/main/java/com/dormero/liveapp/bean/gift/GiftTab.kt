/*
 * Gson-mapped gift tab: the JSON keys id, name, backgroundURL and list fill tabId, name, bgUrl and
 * gifts. Because every parameter has a default, Gson can use the no-argument constructor, so
 * missing keys keep these defaults.
 */
package com.dormero.liveapp.bean.gift

import app.io.vellenor.anim.bean.Gift

import com.google.gson.annotations.SerializedName

data class GiftTab(
    @SerializedName("id")
    val tabId: Int = 0,
    @SerializedName("name")
    val name: String = "name",
    @SerializedName("backgroundURL")
    val bgUrl: String = "",
    @SerializedName("list")
    val gifts: List<Gift> = ArrayList()
)
