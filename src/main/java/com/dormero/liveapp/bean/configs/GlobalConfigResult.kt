/*
 * Maps the global configuration response from JSON with Gson, each field bound to its
 * SerializedName key. Every property has an initializer, which gives the class a no-argument
 * constructor, so keys missing from the JSON keep the defaults written here.
 */
package com.dormero.liveapp.bean.configs

import com.google.gson.annotations.SerializedName

import vellenor.lib.rxretrofit.api.BaseResultEntity

class GlobalConfigResult : BaseResultEntity() {

    /**
     * Private setters keep these four read-only to callers; only this class or Gson's reflection
     * writes them.
     */
    @SerializedName("active_index")
    var activeIndex: Int = 0
        private set

    @SerializedName("api_url")
    var apiUrl: ApiUrlResult? = null
        private set

    @SerializedName("enableIapV2")
    var enableIapV2: Boolean = false
        private set

    @SerializedName("enableSendPostGift")
    var enableSendPostGift: Boolean = false
        private set

    @SerializedName("update_msg")
    val updateMsg: String = ""

    @SerializedName("version_url")
    val versionUrl: String = ""

    @SerializedName("vellenor_im")
    val enableVellenorIM: Boolean = true

    @SerializedName("im_appkey")
    val imAppKey: String = "YOUR_IM_APP_KEY"

    @SerializedName("hide_version")
    val hideVersion: String = ""

    @SerializedName("android_hide_version")
    val androidHideVersion: String = "91"

    @SerializedName("recommend_post_switch")
    val recommendPostSwitch: Boolean = true

    @SerializedName("share_post_title")
    val sharePostTitle: String = ""

    @SerializedName("enableFaceunity")
    val enableFaceUnity: Boolean? = true

    /**
     * The initializer copies enableFaceUnity once at construction, before Gson writes any field,
     * so it starts as true; the getter turns a stored null into true.
     */
    @SerializedName("enableLiveActivityBanner")
    val enableLiveActivityBanner: Boolean? = enableFaceUnity
        get() = if (field == null) true else field

    /**
     * Holds the base addresses nested under the api_url object; keys absent from that object stay
     * empty strings.
     */
    class ApiUrlResult {
        @SerializedName("default_url")
        val defaultUrl: String = ""

        @SerializedName("pay_url")
        val payUrl: String = ""

        @SerializedName("pic_url")
        val picUrl: String = ""

        @SerializedName("h5_url")
        val h5Url: String = ""
    }

}
