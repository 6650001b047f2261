/*
 * Base class for callers that only implement onNext; errors just print their stack trace, and a
 * null error does nothing.
 */
package com.dormero.liveapp.common.http

import vellenor.lib.rxretrofit.exception.ApiException
import vellenor.lib.rxretrofit.listener.HttpOnNextListener

abstract class HttpSuccessListener<T> : HttpOnNextListener<T> {
    override fun onError(e: ApiException?) {
        e?.run { this.printStackTrace() }
    }

}
