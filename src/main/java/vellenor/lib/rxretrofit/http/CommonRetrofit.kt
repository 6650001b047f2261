/*
 * Generates Retrofit instances for BaseApi values whose base URL equals the configured one. For
 * any other base URL it returns null so RetrofitProvider can try its next generator. Matching
 * instances are cached in the shared map under their base URL. Each new instance gets the request
 * and common interceptors, a logging interceptor in debug builds, the configured connect timeout,
 * encode, Gson and scalars converters, and an RxJava call adapter.
 */
package vellenor.lib.rxretrofit.http

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

import vellenor.lib.rxretrofit.api.ApiConfig
import vellenor.lib.rxretrofit.api.BaseApi
import vellenor.lib.rxretrofit.encode.EncodeConverterFactory
import vellenor.lib.rxretrofit.encode.EncodeLogInterceptor
import vellenor.lib.rxretrofit.encode.RequestInterceptor

class CommonRetrofit(private val isDebug: Boolean, private val apiConfig: ApiConfig) : RetrofitProvider.RetrofitGenerator<BaseApi> {

    override fun generate(baseApi: BaseApi, cache: MutableMap<String, Retrofit>): Retrofit? {
        val defaultBaseUrl = apiConfig.baseUrl
        if (baseApi.getBaseUrl() != defaultBaseUrl) {
            return null
        }
        val key = getKey(baseApi)
        // A cached instance is reused, so interceptor and timeout settings apply only when the
        // first instance for this base URL is built.
        if (cache.containsKey(key) && isDefaultConfig(baseApi)) {
            return cache[key]
        }
        val clientBuilder = OkHttpClient.Builder()
        clientBuilder
            .addInterceptor(RequestInterceptor())
            .addInterceptor(CommonInterceptor(apiConfig.apiVer, apiConfig.appVersion, apiConfig.deviceId, apiConfig.getToken))
        if (isDebug) {
            clientBuilder.addInterceptor(EncodeLogInterceptor())
        }
        // connectionTime is read as seconds, so 15 gives a 15 s connect timeout.
        // CommonInterceptor's CONNECT_TIMEOUT header can override it per call in milliseconds.
        clientBuilder.connectTimeout(apiConfig.connectionTime.toLong(), TimeUnit.SECONDS)
        val retrofit = Retrofit.Builder()
            .client(clientBuilder.build())
            .addConverterFactory(EncodeConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .baseUrl(baseApi.getBaseUrl()!!).build()
        if (isDefaultConfig(baseApi)) {
            val defaultKey = getKey(baseApi)
            // An instance already stored under this key is not replaced.
            if (!cache.containsKey(defaultKey)) {
                cache[defaultKey] = retrofit
            }
        }
        return retrofit
    }

    override fun getKey(baseApi: BaseApi): String {
        return baseApi.getBaseUrl()
    }

    /**
     * 判断是默认配置
     *
     * @param api 网络api
     * @return true 为默认配置
     */
    private fun isDefaultConfig(api: BaseApi): Boolean {
        return api.getBaseUrl() == apiConfig.baseUrl
    }
}
