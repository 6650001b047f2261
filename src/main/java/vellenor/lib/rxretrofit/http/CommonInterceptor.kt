/*
 * Rewrites each outgoing request before it proceeds. It appends default api_version and version
 * query parameters when they are absent, always appends platform and device model, and adds
 * referer, token and device-id headers when an application context exists. A CONNECT_TIMEOUT
 * request header that parses as an integer sets the connect timeout, in milliseconds, for this
 * call only.
 */
package vellenor.lib.rxretrofit.http

import android.content.Context
import android.os.Build
import android.text.TextUtils

import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.Response

import vellenor.lib.rxretrofit.R
import vellenor.lib.rxretrofit.RxRetrofitApp

/**
 * function: 拦截器
 */
class CommonInterceptor(private val defaultApiVer:Double, private val defaultAppVer: Int, private val deviceId:String, private val getToken:()->String)  : Interceptor {

    companion object {
        /**
         * 连接超时
         */
        const val CONNECT_TIMEOUT =  "CONNECT_TIMEOUT"

    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val builder = originalRequest.url().newBuilder()
        builder.scheme(originalRequest.url().scheme())
        val set = originalRequest.url().queryParameterNames()
        // Values already on the URL win. With defaultApiVer 3.0, a URL without api_version gains
        // api_version=3.0, because Double.toString keeps the decimal.
        if (!set.contains("api_version")) {
            builder.addEncodedQueryParameter("api_version", defaultApiVer.toString())
        }
        if (!set.contains("version")) {
            builder.addEncodedQueryParameter("version", defaultAppVer.toString())
        }
        // These two are added on every request, even if the URL already has parameters of the same
        // name.
        builder.addEncodedQueryParameter("platform", "Android")
        builder.addEncodedQueryParameter("device_model", Build.MODEL)
        builder.host(originalRequest.url().host())
        val requestBuilder = originalRequest
                .newBuilder()
                .method(originalRequest.method(), originalRequest.body())
                .url(builder.build())
        // Without an application no headers are added. Header names and the referer value come
        // from string resources, and getToken is invoked afresh on each request.
        val application: Context? = RxRetrofitApp.getInstance().application
        if (null != application) {
            requestBuilder.addHeader(application.getString(R.string.request_header_referer),
                                     application.getString(R.string.request_header_referer_value))
            requestBuilder.addHeader(application.getString(R.string.request_header_token),
                                     getToken.invoke())
            requestBuilder.addHeader(application.getString(R.string.request_header_device_id),
                                     deviceId)
        }

        // 处理超时问题
        var next = chain
        // A header of "5000" gives a 5000 ms connect timeout. Missing, empty or non-numeric values
        // keep the chain's timeout, because the parse error is swallowed. The header stays on the
        // request that is sent.
        val header = originalRequest.header(CONNECT_TIMEOUT)
        if (!TextUtils.isEmpty(header)) {
            try {
                val timeout = Integer.parseInt(header)
                next = chain.withConnectTimeout(timeout, TimeUnit.MILLISECONDS)
            } catch (e: Exception) {
            }

        }
        return next.proceed(requestBuilder.build())
    }
}
