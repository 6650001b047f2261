/*
 * Builds one Retrofit per download base URL, as derived by AppUtil.getBasUrl, and caches it under
 * that URL in the shared map. Later downloads from the same base URL reuse it with the first
 * download's connect timeout. Only an RxJava call adapter is added, with no converters.
 */
package vellenor.lib.rxretrofit.http

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory

import vellenor.lib.rxretrofit.downlaod.DownInfo
import vellenor.lib.rxretrofit.utils.AppUtil

class GiftRetrofit : RetrofitProvider.RetrofitGenerator<DownInfo> {

    override fun generate(baseApi: DownInfo, cache: MutableMap<String, Retrofit>): Retrofit? {
        val key = getKey(baseApi)
        if (cache.containsKey(key)) {
            return cache[key]
        }

        val clientBuilder = OkHttpClient.Builder()
        // getConnectonTime is read as seconds.
        clientBuilder.connectTimeout(baseApi.getConnectonTime().toLong(), TimeUnit.SECONDS)
        val retrofit = Retrofit.Builder()
            .client(clientBuilder.build())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .baseUrl(AppUtil.getBasUrl(baseApi.getUrl())!!)
            .build()
        cache[key] = retrofit
        return retrofit
    }

    override fun getKey(baseApi: DownInfo): String {
        return AppUtil.getBasUrl(baseApi.getUrl())
    }
}
