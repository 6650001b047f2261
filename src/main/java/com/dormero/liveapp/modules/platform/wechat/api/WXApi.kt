package com.dormero.liveapp.modules.platform.wechat.api

import vellenor.lib.rxretrofit.api.BaseApi

abstract class WXApi : BaseApi() {

    // The system property dormero.wechat, when set, names another OAuth server (such as a local one).
    override fun getBaseUrl(): String = System.getProperty("dormero.wechat", "https://api.weixin.qq.com/")

    /**
     * Does nothing, so every WXApi subclass always targets the fixed base URL above.
     */
    override fun setBaseUrl(baseUrl: String) {}
}
