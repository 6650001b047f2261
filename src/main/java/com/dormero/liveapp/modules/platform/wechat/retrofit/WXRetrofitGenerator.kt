/*
 * Supplies RetrofitProvider with a Retrofit instance for WeChat calls, using Gson conversion and
 * RxJava adapters, keyed by the same base URL that WXApi reports and reused from the caller's
 * cache map under that key.
 */
package com.dormero.liveapp.modules.platform.wechat.retrofit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

import vellenor.lib.rxretrofit.api.BaseApi
import vellenor.lib.rxretrofit.http.RetrofitProvider

class WXRetrofitGenerator : RetrofitProvider.RetrofitGenerator<BaseApi> {

    /**
     * The property is read on every call, so both this key and WXApi's base URL follow the current
     * dormero.wechat value.
     */
    override fun getKey(baseApi: BaseApi): String = System.getProperty("dormero.wechat", "https://api.weixin.qq.com/")

    override fun generate(baseApi: BaseApi, cache: MutableMap<String, Retrofit>): Retrofit? {
        // Returning null turns down any API whose base URL differs, such as a non-WeChat service.
        if (baseApi.baseUrl != getKey(baseApi)) return null

        val key = getKey(baseApi)
        if (cache.containsKey(key)) {
            return cache[key]
        }

        val client = OkHttpClient.Builder()
        val retrofit = Retrofit.Builder()
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(baseApi.baseUrl)
                .build()

        if (!cache.containsKey(key)) {
            cache.put(key, retrofit)
        }

        return retrofit
    }
}
