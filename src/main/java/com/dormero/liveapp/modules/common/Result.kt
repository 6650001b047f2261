/*
 * Sealed result type: Success carries the data, Error an exception and ErrorMsg a message. Each
 * ifX helper runs its block only when the instance is that case.
 */
package com.dormero.liveapp.modules.common

sealed class Result<out T> {
    class Success<T>(val data: T) : Result<T>()
    class Error(val e: Exception) : Result<Nothing>()
    class ErrorMsg(val msg: String) : Result<Nothing>()

    inline fun ifSuccess(block: (T) -> Unit) {
        if (this is Success) {
            block(data)
        }
    }

    inline fun ifError(block: (Exception) -> Unit) {
        if (this is Error) {
            block(e)
        }
    }

    inline fun ifErrorMsg(block: (String) -> Unit) {
        if (this is ErrorMsg) {
            block(msg)
        }
    }
}
