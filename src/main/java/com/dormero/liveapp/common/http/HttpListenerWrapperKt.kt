/*
 * Provides a pass-through HttpListenerWrapper that returns the given listener unchanged;
 * MyHttpLogic.Builder falls back to it when no wrapper is set.
 */
@file:JvmName("HttpListenerWrapperKt")

package com.dormero.liveapp.common.http

import vellenor.lib.rxretrofit.listener.HttpOnNextListener

/*
* 构建一个空对象
 */
fun empty(): HttpListenerWrapper {
    return object : HttpListenerWrapper {
        override fun <T> createListener(listener: HttpOnNextListener<T>?): HttpOnNextListener<T>? {
            return listener
        }
    }
}
