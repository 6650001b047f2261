/*
 * Wraps another RequestBody and forwards content type, length, writing, and the duplex and
 * one-shot flags to it unchanged. Its only effect is its type, which EncodeLogInterceptor checks
 * when choosing full-body logging.
 */
package vellenor.lib.rxretrofit.http

import java.io.IOException

import okhttp3.MediaType
import okhttp3.RequestBody

import okio.BufferedSink

class EncodeRequestBody(private val requestBody: RequestBody) : RequestBody() {
    override fun contentType(): MediaType? {
        return requestBody.contentType()
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        requestBody.writeTo(sink)
    }

    override fun isDuplex(): Boolean {
        return requestBody.isDuplex
    }

    @Throws(IOException::class)
    override fun contentLength(): Long {
        return requestBody.contentLength()
    }

    override fun isOneShot(): Boolean {
        return requestBody.isOneShot
    }


}
