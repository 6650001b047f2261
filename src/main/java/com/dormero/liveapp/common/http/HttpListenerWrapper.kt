package com.dormero.liveapp.common.http

import vellenor.lib.rxretrofit.listener.HttpOnNextListener

/**
 * http listener wrapper
 */
interface HttpListenerWrapper {

    /**
     * create new listener wrapped the core logic listener
     * @param listener the core logic listener [HttpOnNextListener]
     * @param <T> the result type
     * @return new listener for http callback [HttpOnNextListener]
     */
    fun <T> createListener(listener: HttpOnNextListener<T>?): HttpOnNextListener<T>?
}
