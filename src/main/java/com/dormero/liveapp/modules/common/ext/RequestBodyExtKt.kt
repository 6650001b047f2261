/*
 * Wraps an InputStream as an OkHttp request body whose bytes are streamed to the sink when it is
 * written.
 */
@file:JvmName("RequestBodyExtKt")

package com.dormero.liveapp.modules.common.ext

import java.io.InputStream

import okhttp3.MediaType
import okhttp3.RequestBody

import okio.BufferedSink
import okio.Okio

fun create(contentType: MediaType?, inputStream: InputStream): RequestBody =
    object : RequestBody() {
        // -1 tells OkHttp the length is unknown.
        override fun contentLength(): Long = -1L

        override fun contentType(): MediaType? = contentType

        override fun writeTo(sink: BufferedSink) {
            // Reads the stream to its end, so a second write gets no data.
            sink.writeAll(Okio.source(inputStream))
        }
    }
