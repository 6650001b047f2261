package com.dormero.liveapp.modules.platform.wechat.api

import vellenor.lib.rxretrofit.api.BaseApi

abstract class WXApi : BaseApi() {

    override fun getBaseUrl() = "https://api.weixin.qq.com/"

    /**
     * Does nothing, so every WXApi subclass always targets the fixed base URL above.
     */
    override fun setBaseUrl(baseUrl: String) {}
}
