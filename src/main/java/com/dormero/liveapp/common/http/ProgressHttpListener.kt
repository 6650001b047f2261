/*
 * Wraps a listener so the ProgressAction is closed on every success or error callback before the
 * inner listener, which may be null, is called. MyHttpLogic shows the progress itself and applies
 * this wrapper outermost.
 */
package com.dormero.liveapp.common.http

import com.dormero.liveapp.common.inter.ProgressAction

import vellenor.lib.rxretrofit.exception.ApiException
import vellenor.lib.rxretrofit.listener.HttpOnNextListener

class ProgressHttpListener(private val progress: ProgressAction) : HttpListenerWrapper {

    override fun <T> createListener(listener: HttpOnNextListener<T>?): HttpOnNextListener<T>? {
        return object : HttpOnNextListener<T> {
            override fun onNext(t: T) {
                progress.close()
                listener?.onNext(t)
            }

            override fun onError(e: ApiException?) {
                progress.close()
                listener?.onError(e)
            }
        }
    }
}
