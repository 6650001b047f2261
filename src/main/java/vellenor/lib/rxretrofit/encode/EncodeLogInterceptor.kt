/*
 * Logs HTTP traffic at one of two levels. Requests whose body is an EncodeRequestBody get
 * full-body logging, and all others get basic request-line logging. Both loggers are built once
 * and reused, and the chosen logger is the one that proceeds the chain.
 */
package vellenor.lib.rxretrofit.encode

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import vellenor.lib.rxretrofit.http.EncodeRequestBody

class EncodeLogInterceptor : Interceptor {

    private val encodeLog: HttpLoggingInterceptor = HttpLoggingInterceptor().apply {
        setLevel(HttpLoggingInterceptor.Level.BODY)
    }

    private val commonLog: HttpLoggingInterceptor = HttpLoggingInterceptor().apply {
        setLevel(HttpLoggingInterceptor.Level.BASIC)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val response: Response
        response = if (chain.request().body() is EncodeRequestBody) {
            encodeLog.intercept(chain)
        } else {
            commonLog.intercept(chain)
        }
        return response
    }
}
